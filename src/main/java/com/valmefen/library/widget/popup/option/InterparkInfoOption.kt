/*
 * Holds an info popup's top margin, which Builder.setInfo copies as given.
 */
package com.valmefen.library.widget.popup.option

data class InterparkInfoOption(
    val topMargin: Int? = 0
)
