package com.valmefen.library.widget.shadow

/**
 * Sides on which a shadow view drops its shadow inset (the padding on that side becomes 0).
 * Parsed from the `shadowClipDirect` attribute ("left|top", …).
 */
enum class ShadowClipDirect(val type: String) {
    NONE("none"),
    LEFT("left"),
    TOP("top"),
    RIGHT("right"),
    BOTTOM("bottom");

    companion object {

        fun String?.toShadowClipDirectType(): ShadowClipDirect {
            return values().firstOrNull { it.type == this?.trim() } ?: NONE
        }
    }
}
