/*
 * A LinearLayout that, from every constructor, inflates the interlib_progress layout as its own
 * children and then installs a listener that consumes all touches reaching it.
 */
package com.valmefen.library.widget.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valmefen.library.widget.R

class InterparkProgress : LinearLayout {

    constructor (
        context: Context?
    ) : super(context) {
        inflateLayout()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        inflateLayout(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateLayout(attrs, defStyleAttr)
    }

    /**
     * The attrs and defStyleAttr arguments are accepted but not read.
     */
    fun inflateLayout(
        attrs: AttributeSet? = null,
        defStyleAttr: Int? = null
    ) {
        // If inflation throws, the stack trace is printed and construction goes on: the view stays
        // empty and the touch listener is not installed.
        try{
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.interlib_progress, this, true)
            // Consumes every touch so views behind the progress don't receive it.
            setOnTouchListener { _, _ ->
                true
            }
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }
}
