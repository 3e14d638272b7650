package com.valmefen.library.widget.ids.background

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.toSafetyFloat

/** Background of an IDS view as the design JSON gives it (sizes in dp, colours as hex). */
data class IdsBackground(
    @field:SerializedName("shape") val idsShape: String? = null,
    @field:SerializedName("cornerRadius") val idsCornerRadius: String? = null,
    @field:SerializedName("backgroundColor") val backgroundColor: String? = null,
    @field:SerializedName("borderWidth") val idsBorderWidth: String? = null,
    @field:SerializedName("borderColor") val borderColor: String? = null,
    @field:SerializedName("gravity") val idsGravity: String? = null,
) {
    /** "oval" gives an oval, anything else a rectangle. */
    val shape: Int
        get() = if (idsShape == "oval") GradientDrawable.OVAL else GradientDrawable.RECTANGLE

    /** "left"/"right" align the content to that side; anything else centres it. */
    val gravity: Int
        get() = when (idsGravity) {
            "left" -> Gravity.START or Gravity.CENTER_VERTICAL
            "right" -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> Gravity.CENTER
        }

    fun getCornerRadius(context: Context): Float = DeviceUtil.dpToPx(context, idsCornerRadius.toSafetyFloat()).toFloat()

    fun getBorderWidth(context: Context): Int = DeviceUtil.dpToPx(context, idsBorderWidth.toSafetyFloat())
}
