/*
 * Lists the kinds of input error; only NUMBER_FORMAT is defined.
 */
package com.valmefen.library.widget.textView.edittext

enum class InputErrorType {
    NUMBER_FORMAT
}
