/*
 * Bundles optional spinner popup settings (container width, container max height, item text size,
 * always-shown scroll bar, item line limit), each with a default.
 */
package com.valmefen.library.widget.popup.option

data class InterparkSpinnerOption(
    val containerWidth: Int? = null,

    val containerMaxHeight: Int? = null,

    val itemTextSize: Int?=15,

    val isShowAlwaysScrollBar: Boolean = false,

    val itemMaxLines: Int? = 100

)
