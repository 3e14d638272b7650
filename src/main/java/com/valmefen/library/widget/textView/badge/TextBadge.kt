/*
 * Holds one text badge's label, styling, size, padding, spacing and optional click handler as
 * mutable BadgeData overrides, with defaults for all but the label.
 */
package com.valmefen.library.widget.textView.badge

import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R

/**
 * labelTextColor and background default to resource IDs, not color values; data class equality
 * also compares clickEvent, so badges holding separate lambdas are unequal.
 */
data class TextBadge(
    override var labelText: CharSequence,
    override var labelTextSize: Int = 11,
    override var labelTextColor: Int = R.color.interlib_grey_666,
    override var labelTextFont: Int? = InterparkFont.FontType.NOTO_BOLD.code,
    override var background: Int? = R.drawable.interlib_transparent_white,
    override var width: Int? = null,
    override var height: Int? = null,
    override var topPadding: Float = 0F,
    override var bottomPadding: Float = 0F,
    override var leftPadding: Float = 0F,
    override var rightPadding: Float = 0F,
    override var gapMargin: Int = 0,
    override var clickEvent: (() -> Unit)? = null
) : BadgeData() {

    // Only the label text is included in the string form
    override fun toString(): String = "TextBadge(labelText=$labelText)"
}
