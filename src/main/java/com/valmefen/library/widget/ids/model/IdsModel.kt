/*
 * Describes a design payload read by Gson: an update date plus a "design" object, exposed as ids,
 * that carries an optional list of icon-text-button models.
 */
package com.valmefen.library.widget.ids.model

import com.google.gson.annotations.SerializedName
import com.valmefen.library.widget.button.IconTextButton

data class IdsModel(
    @field:SerializedName("updateDate") val updateDate: String? = null,
    @field:SerializedName("design") val ids: Ids? = null
) {

    data class Ids(
        @field:SerializedName("iconTextButton")
        val iconTextButtonList: List<IconTextButton.IconTextButtonModel>? = null,
    )

}
