package com.valmefen.library.widget.textView.edittext

/** The text of an input changed (trimmed, possibly encoded, depending on the control). */
interface OnInputChangeListener {
    fun onChange(input: String?)
}

/** The input gained or lost focus. */
interface OnInputFocusListener {
    fun onFocus(hasFocus: Boolean)
}

/** The input was rejected, e.g. a non-number in a number field. */
interface OnInputErrorListener {
    fun onError(errorType: InputErrorType)
}

/** An expandable search bar opened (true) or collapsed (false). */
interface OnSearchExpandListener {
    fun onExpand(isExpanded: Boolean)
}
