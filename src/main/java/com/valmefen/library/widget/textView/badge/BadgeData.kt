package com.valmefen.library.widget.textView.badge

/** What a badge shows: label, its style, size, paddings and the click action. */
abstract class BadgeData {
    abstract var labelText: CharSequence
    abstract var labelTextSize: Int
    abstract var labelTextColor: Int
    abstract var labelTextFont: Int?
    abstract var background: Int?
    abstract var width: Int?
    abstract var height: Int?
    abstract var topPadding: Float
    abstract var bottomPadding: Float
    abstract var leftPadding: Float
    abstract var rightPadding: Float
    abstract var gapMargin: Int
    abstract var clickEvent: (() -> Unit)?
}
