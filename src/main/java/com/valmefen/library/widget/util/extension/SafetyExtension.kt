package com.valmefen.library.widget.util.extension

/*
 * Conversions that never throw: numbers convert directly, texts are parsed (trimmed, a decimal
 * text is truncated for Int/Long), anything else or an unparsable text gives the default.
 */

fun Any?.toSafetyInt(default: Int = 0): Int = when (this) {
    is Number -> toInt()
    is CharSequence -> toString().trim().let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: default
    else -> default
}

fun Any?.toSafetyLong(default: Long = 0L): Long = when (this) {
    is Number -> toLong()
    is CharSequence -> toString().trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: default
    else -> default
}

fun Any?.toSafetyFloat(default: Float = 0f): Float = when (this) {
    is Number -> toFloat()
    is CharSequence -> toString().trim().toFloatOrNull() ?: default
    else -> default
}

fun Any?.toSafetyString(default: String = ""): String = this?.toString() ?: default
