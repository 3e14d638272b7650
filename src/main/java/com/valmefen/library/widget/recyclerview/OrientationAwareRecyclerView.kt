/*
 * On each move, compares the total horizontal and vertical distance from the down point and
 * declines to intercept when the layout manager cannot scroll along the larger axis. In every
 * other case, and whenever there is no layout manager, the decision goes to RecyclerView.
 */
package com.valmefen.library.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Does not intercept a move gesture whose main direction the layout manager cannot scroll,
 * so that the gesture is left to the child views.
 */
class OrientationAwareRecyclerView : RecyclerView {

    private var cancelOnDown: Boolean = false
    private var lastX = -1f
    private var lastY = -1f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Without a layout manager no direction can be checked, so RecyclerView decides.
        val lm = layoutManager ?: return super.onInterceptTouchEvent(e)

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y
                if (cancelOnDown) {
                    val upEvent = MotionEvent.obtain(e)
                    upEvent.action = MotionEvent.ACTION_UP
                    return super.onInterceptTouchEvent(upEvent)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val x = e.x
                val y = e.y

                // lastX/lastY are set only on ACTION_DOWN, so distances are measured from the down
                // point, not from the previous move.
                val dx = abs(x - lastX)
                val dy = abs(y - lastY)
                val shouldBailOut =
                    if (dy > dx)
                        !lm.canScrollVertically()
                    else {
                        !lm.canScrollHorizontally()
                    }
                if (shouldBailOut) {
                    // Applies to this event only; each later move is tested again.
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
