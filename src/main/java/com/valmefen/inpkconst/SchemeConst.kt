/*
 * String keys for scheme actions: calendar, opening or closing a pop-up, and back.
 */
package com.valmefen.inpkconst

object SchemeConst {
    const val CALENDAR = "calendar"
    const val CLOSE_POP_UP = "closepopup"
    const val POP_UP = "popup"
    const val BACK = "back"
}
