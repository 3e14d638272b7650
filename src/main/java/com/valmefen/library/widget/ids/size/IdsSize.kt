/*
 * Keeps width and height as raw JSON strings and converts each to an Int through widthHeight on
 * every read, since neither getter stores its result.
 */
package com.valmefen.library.widget.ids.size

import com.google.gson.annotations.SerializedName
import com.valmefen.library.widget.ids.widthHeight

data class IdsSize(
    @field:SerializedName("width")
    val idsWidth: String?,

    @field:SerializedName("height")
    val idsHeight: String?
) {
    val height: Int
        get() = idsHeight.widthHeight()

    val width: Int
        get() = idsWidth.widthHeight()

}
