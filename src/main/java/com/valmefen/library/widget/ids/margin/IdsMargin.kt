/*
 * Holds optional top, bottom, left and right margins as unparsed strings.
 */
package com.valmefen.library.widget.ids.margin

data class IdsMargin(
    val top: String? = null,
    val bottom: String? = null,
    val left: String? = null,
    val right: String? = null,
)
