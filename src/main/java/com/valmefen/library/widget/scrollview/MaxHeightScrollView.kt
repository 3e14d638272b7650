/*
 * Caps the view's height: onMeasure replaces the parent's height spec with an AT_MOST spec, and
 * setting maxHeight requests a new layout so the cap applies at once.
 */
package com.valmefen.library.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * ScrollView that never grows past [maxHeight] pixels (0 = no limit).
 */
class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentMode = MeasureSpec.getMode(heightMeasureSpec)
        // Example: a parent spec of EXACTLY 800px with maxHeight 500 gives AT_MOST 500, so shorter
        // content shrinks the view; an UNSPECIFIED parent gives AT_MOST 500 directly.
        val limit = if (parentMode == MeasureSpec.UNSPECIFIED) maxHeight else minOf(maxHeight, MeasureSpec.getSize(heightMeasureSpec))
        val spec = if (maxHeight > 0) MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
