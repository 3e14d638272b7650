package com.valmefen.library.openid.data.repository

/**
 * A server result code as a number, 0 when it is none. The library's code imports this from
 * widget.util.extension, which does not define it yet.
 */
internal fun String?.toSafetyInt(): Int = this?.trim()?.toIntOrNull() ?: 0
