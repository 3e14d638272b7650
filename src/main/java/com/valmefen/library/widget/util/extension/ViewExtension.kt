package com.valmefen.library.widget.util.extension

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.util.DeviceUtil

/** Transition played when this activity closes (call right after finish()). */
fun Activity.applyActivityCloseAnim(@AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim)
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, exitAnim)
    }
}

@ColorInt
fun Context.getCompatColor(@ColorRes colorResId: Int): Int = ContextCompat.getColor(this, colorResId)

fun View?.hideKeyboard() {
    this ?: return
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

fun View?.showKeyboard() {
    this ?: return
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

private fun String.parseColorOrNull(): Int? =
    try { Color.parseColor(if (startsWith("#")) this else "#$this") } catch (e: IllegalArgumentException) { null }

/**
 * Text colour from a colour resource id or a hex text ("#333333" or "333333"); anything else, or an
 * unparsable text, uses [defaultColor] (hex text).
 */
fun TextView?.setColor(color: Any?, defaultColor: String) {
    this ?: return
    val value = when (color) {
        is Int -> ContextCompat.getColor(context, color)
        is String -> color.parseColorOrNull()
        else -> null
    } ?: defaultColor.parseColorOrNull() ?: Color.BLACK
    setTextColor(value)
}

fun TextView?.setTextFont(fontType: InterparkFont.FontType?, defaultFontType: InterparkFont.FontType) {
    this ?: return
    InterparkFont.getFont(context, fontType ?: defaultFontType)?.let { typeface = it }
}

/** Text size in dp; null uses [defaultDp]. */
fun TextView?.setTextSize(dp: Int?, defaultDp: Int) {
    this?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (dp ?: defaultDp).toFloat())
}

/** A string resource id or any text; null clears the text. */
fun TextView?.setText(text: Any?) {
    this ?: return
    when (text) {
        is Int -> setText(text)
        is CharSequence -> setText(text)
        null -> setText("")
        else -> setText(text.toString())
    }
}

/** Sets the gravity; null keeps the current one. */
fun TextView?.setGrvity(gravity: Int?) {
    if (this != null && gravity != null) this.gravity = gravity
}

fun View?.setHorizontalPadding(left: Int, right: Int) {
    this?.setPadding(left, paddingTop, right, paddingBottom)
}

fun View?.setVerticalPadding(top: Int, bottom: Int) {
    this?.setPadding(paddingLeft, top, paddingRight, bottom)
}

/**
 * Background of the current background colour (white when it has none) with the given corner
 * radii in dp; null corners are square.
 */
fun View.setDrawableBackground(
    topLeftCorners: Float? = null,
    topRightCorners: Float? = null,
    bottomRightCorners: Float? = null,
    bottomLeftCorners: Float? = null
) {
    val color = when (val bg = background) {
        is ColorDrawable -> bg.color
        is GradientDrawable -> bg.color?.defaultColor ?: Color.WHITE
        else -> Color.WHITE
    }
    fun px(dp: Float?) = DeviceUtil.dpToPx(context, dp ?: 0f).toFloat()
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadii = floatArrayOf(
            px(topLeftCorners), px(topLeftCorners), px(topRightCorners), px(topRightCorners),
            px(bottomRightCorners), px(bottomRightCorners), px(bottomLeftCorners), px(bottomLeftCorners)
        )
    }
}
