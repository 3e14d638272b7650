/*
 * Lists the corners and sides a shadow radius can target, each tied to a lowercase string key, and
 * maps such keys back to constants.
 */
package com.valmefen.library.widget.shadow

/**
 * Shadow Radius 타입
 *
 * @property type String
 */
enum class ShadowRadiusType(val type: String) {
    ALL("all"),
    TOP("top"),
    BOTTOM("bottom"),
    LEFT("left"),
    RIGHT("right"),
    TOP_LEFT("top_left"),
    TOP_RIGHT("top_right"),
    BOTTOM_LEFT("bottom_left"),
    BOTTOM_RIGHT("bottom_right");

    companion object {

        /**
         * Matches type exactly and case-sensitively; null or any unknown text, such as "Top",
         * yields ALL.
         */
        fun String?.toShadowRadiusType(): ShadowRadiusType {
            return when (this) {
                TOP.type -> TOP
                BOTTOM.type -> BOTTOM
                LEFT.type -> LEFT
                RIGHT.type -> RIGHT
                TOP_LEFT.type -> TOP_LEFT
                TOP_RIGHT.type -> TOP_RIGHT
                BOTTOM_LEFT.type -> BOTTOM_LEFT
                BOTTOM_RIGHT.type -> BOTTOM_RIGHT
                ALL.type -> ALL
                else -> ALL
            }
        }
    }

}
