/*
 * Turns a JSON-described text element into typed values for display: text, colour, size, font,
 * margins, an optional icon and visibility. Gson fills the raw fields as strings or an Int, and
 * each getter converts its field when called. The direction and font getters fall back to fixed
 * values for unknown input. Margins come from the nested IdsMargin, and the icon id is looked up
 * through a caller-supplied Context.
 */
package com.valmefen.library.widget.ids.textview

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.ids.IconDirection
import com.valmefen.library.widget.ids.getDrawableResId
import com.valmefen.library.widget.ids.margin.IdsMargin
import com.valmefen.library.widget.ids.size.IdsSize
import com.valmefen.library.widget.util.extension.isY
import com.valmefen.library.widget.util.extension.toSafetyFloat
import com.valmefen.library.widget.util.extension.toSafetyInt

data class IdsTextView(
    @field:SerializedName("size") val idsSize: IdsSize? = null,
    @field:SerializedName("text") val text: String? = null,
    @field:SerializedName("textColor") val textColor: String? = null,
    @field:SerializedName("textSize") private val idsTextSizeDp: String? = null,
    @field:SerializedName("fontType") private val idsFontType: String? = null,
    @field:SerializedName("margin") val idsMargin: IdsMargin? = null,
    @field:SerializedName("iconResId") private val idsIconResId: String? = null,
    @field:SerializedName("iconDirection") private val serverIconDirection: Int? = null,
    @field:SerializedName("iconPadding") private val idsIconPadding: String? = null,
    @field:SerializedName("visibleYN") private val idsVisibleYN: String? = null,
) {

    /**
     * Compares all ten constructor properties, private ones included, and returns false for any
     * other class; the generated data-class hashCode uses the same properties, so equal objects
     * still hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IdsTextView

        if (idsSize != other.idsSize) return false
        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (idsTextSizeDp != other.idsTextSizeDp) return false
        if (idsFontType != other.idsFontType) return false
        if (idsMargin != other.idsMargin) return false
        if (idsIconResId != other.idsIconResId) return false
        if (serverIconDirection != other.serverIconDirection) return false
        if (idsIconPadding != other.idsIconPadding) return false
        if (idsVisibleYN != other.idsVisibleYN) return false

        return true
    }

    /**
     * Matches the numeric direction against the ids of LEFT, TOP and BOTTOM in that order; null or
     * any other number yields RIGHT.
     */
    fun getIconDirection(): IconDirection {
        return when (serverIconDirection) {
            IconDirection.LEFT.id -> IconDirection.LEFT
            IconDirection.TOP.id -> IconDirection.TOP
            IconDirection.BOTTOM.id -> IconDirection.BOTTOM
            else -> IconDirection.RIGHT
        }
    }

    fun getIconPadding(): Int = idsIconPadding.toSafetyInt()

    /**
     * The context may be null and is handed straight to getDrawableResId, whose nullable result is
     * returned unchanged.
     */
    fun getIconResId(context: Context?): Int? {
        return context.getDrawableResId(idsIconResId)
    }

    /**
     * Each margin getter reads one side of idsMargin; when idsMargin itself is null, the safe call
     * passes null into toSafetyFloat.
     */
    fun getMarginBottom(): Float = idsMargin?.bottom.toSafetyFloat()

    fun getMarginLeft(): Float = idsMargin?.left.toSafetyFloat()

    fun getMarginRight(): Float = idsMargin?.right.toSafetyFloat()

    fun getMarginTop(): Float = idsMargin?.top.toSafetyFloat()

    /**
     * Matching is exact and case-sensitive, so "Noto_Bold", null or any unknown key gives
     * NOTO_REGULAR, the same as "noto_regular".
     */
    fun getTextFont(): InterparkFont.FontType {
        return when (idsFontType) {
            "noto_bold" -> InterparkFont.FontType.NOTO_BOLD
            "noto_light" -> InterparkFont.FontType.NOTO_LIGHT
            "noto_medium" -> InterparkFont.FontType.NOTO_MEDIUM
            "noto_regular" -> InterparkFont.FontType.NOTO_REGULAR
            "pretendard_400" -> InterparkFont.FontType.PRETENDARD_400
            "pretendard_500" -> InterparkFont.FontType.PRETENDARD_500
            "pretendard_600" -> InterparkFont.FontType.PRETENDARD_600
            "pretendard_700" -> InterparkFont.FontType.PRETENDARD_700
            else -> InterparkFont.FontType.NOTO_REGULAR
        }
    }

    /**
     * A null value or a non-integer string such as "12.5" gives 10.
     */
    fun getTextSize(): Int = idsTextSizeDp?.toIntOrNull() ?: 10

    fun isVisible(): Boolean = idsVisibleYN.isY()


}
