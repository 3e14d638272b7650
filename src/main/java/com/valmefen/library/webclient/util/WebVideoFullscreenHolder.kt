/*
 * A black FrameLayout that holds the fullscreen video view and consumes every touch reaching it,
 * so taps do not pass through to views underneath.
 */
package com.valmefen.library.webclient.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.valmefen.library.webclient.R

@SuppressLint("ViewConstructor")
class WebVideoFullscreenHolder(context: Context) : FrameLayout(context) {
    override fun onTouchEvent(evt: MotionEvent): Boolean {
        return true
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black))
    }
}
