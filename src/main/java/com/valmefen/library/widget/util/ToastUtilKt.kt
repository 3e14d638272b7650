/*
 * Restyles a Toast's text by walking the direct children of its view and giving each TextView
 * centred gravity and the chosen font; light and regular are shortcuts for two fonts.
 */
@file:JvmName("ToastUtilKt")

package com.valmefen.library.widget.util

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.valmefen.library.interparkfont.InterparkFont

fun Toast.customFont(font: InterparkFont.FontType): Toast
{
    // If the view is null or not a ViewGroup, nothing changes and the same Toast is returned.
    val toastView = this.view as? ViewGroup
    toastView?.let {
        for (i in 0 until toastView.childCount) {
            val child = toastView.getChildAt(i)

            (child as? TextView)?.apply {
                gravity = Gravity.CENTER

                val typeface = InterparkFont.getFont(context, font)
                setTypeface(typeface)
            }
        }
    }
    return this
}

fun Toast.light() = customFont(InterparkFont.FontType.NOTO_LIGHT)
fun Toast.regular() = customFont(InterparkFont.FontType.NOTO_REGULAR)
