/*
 * A NumberPicker that sets the typeface from InterparkFont.getRegular on each EditText child added
 * through any of its three addView overloads. Each overload lets the framework add the child first
 * and then styles it, so the layout and indexing behaviour of NumberPicker is unchanged.
 */
package com.valmefen.library.widget.picker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import com.valmefen.library.interparkfont.InterparkFont
import timber.log.Timber

class InterparkNumberPicker : NumberPicker {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Views that are not EditText are left alone. If loading the font throws, the error is logged
     * and the field keeps whatever typeface it already had.
     */
    fun applyTypeface(view: View) {
        if (view is EditText) {
            var typeface: Typeface? = null
            try {
                typeface = InterparkFont.getRegular(context)
            } catch (e: Exception) {
                Timber.e("Unable to load typeface: ${e.message}")
            }

            if (typeface != null) {
                view.typeface = typeface
            }
        }
    }

    override fun addView(child: View) {
        super.addView(child)
        applyTypeface(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        applyTypeface(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        applyTypeface(child)
    }
}
