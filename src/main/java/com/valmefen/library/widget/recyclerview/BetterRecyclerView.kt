/*
 * A RecyclerView with two extra behaviours that share the top-view fields. First, a custom
 * intercept check decides with its own touch slop whether a move should start a scroll, then lets
 * RecyclerView confirm it. Second, while the list is scrolled to the top, over-scroll deltas
 * resize mTopView between mNormalHeight and mMaxHeight. On ACTION_UP, ResetAnimation shrinks the
 * top view back to its normal height. mTopView, mNormalHeight and mMaxHeight must be set by the
 * caller before the stretch does anything.
 */
package com.valmefen.library.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView

open class BetterRecyclerView : RecyclerView {

    companion object {
        const val INVALID_POINTER_ID = -1
    }

    /**
     * Pointer whose movement is measured on ACTION_MOVE; it is set on ACTION_DOWN and
     * ACTION_POINTER_DOWN.
     */
    private var activePointerId = INVALID_POINTER_ID
    private var lastMotionX: Int = 0
    private var lastMotionY: Int = 0
    /**
     * Kept in step with RecyclerView's own slop by setScrollingTouchSlop, so the early check
     * matches the one super applies.
     */
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * While this is null, overScrollBy changes no heights and never calls super.
     */
    var mTopView: View? = null

    /**
     * Lower and upper bounds of the top view's layout height during the stretch; both start at 0.
     */
    var mNormalHeight: Int = 0
    var mMaxHeight: Int = 0

    // Shrinks the stretched top view back to its normal height when the finger is lifted.
    private val topViewTouchListener = object : TouchEventListener {
        override fun onTouchEvent(ev: MotionEvent) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    mTopView?.let { view ->
                        if (view.height > mNormalHeight) {
                            val resetAnimation = ResetAnimation(view, mNormalHeight)
                            resetAnimation.duration = 300
                            view.startAnimation(resetAnimation)
                        }
                    }
                }
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        ctx: Context,
        attrs: AttributeSet?
    ) : super(ctx, attrs)

    /**
     * Coordinates are rounded to the nearest pixel (+0.5f) so they compare with the integer touch
     * slop.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val action = MotionEventCompat.getActionMasked(e)
        val pointerIndex: Int

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pointerIndex = 0
                activePointerId = e.getPointerId(pointerIndex)
                lastMotionX = (e.x + 0.5f).toInt()
                lastMotionY = (e.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerIndex = MotionEventCompat.getActionIndex(e)
                activePointerId = e.getPointerId(pointerIndex)
                lastMotionX = (MotionEventCompat.getX(e, pointerIndex) + 0.5f).toInt()
                lastMotionY = (MotionEventCompat.getY(e, pointerIndex) + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                pointerIndex = e.findPointerIndex(activePointerId)

                // A negative index means the tracked pointer is not in this event, so the move is
                // not intercepted.
                if (pointerIndex < 0) {
                    return false
                }

                val x = (e.getX(pointerIndex) + 0.5f).toInt()
                val y = (e.getY(pointerIndex) + 0.5f).toInt()

                // Once dragging has begun, RecyclerView decides alone; before that, this block
                // applies its own direction and slop test.
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    val dx: Int = x - lastMotionX
                    val dy: Int = y - lastMotionY
                    val canScrollHorizontally = layoutManager?.canScrollHorizontally() ?: false
                    val canScrollVertically = layoutManager?.canScrollVertically() ?: false
                    // For example, with touchSlop 8, dx 12, dy 20 and a horizontal-only layout
                    // manager, 12 > 8 but 12 < 20 and vertical scrolling is impossible, so no
                    // horizontal start.
                    val startHorizontalScroll = canScrollHorizontally && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)
                    // A vertical start wins over the horizontal result, but only for a
                    // single-pointer gesture (e.pointerCount < 2).
                    val startScroll = if (canScrollVertically && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)
                    ) {
                        e.pointerCount < 2
                    } else {
                        startHorizontalScroll
                    }

                    // Even when the slop test passes, interception happens only if super also
                    // agrees; otherwise control reaches return false.
                    if (startScroll && super.onInterceptTouchEvent(e)) {
                        return true
                    }
                } else {
                    return super.onInterceptTouchEvent(e)
                }
            }
            else -> return super.onInterceptTouchEvent(e)
        }

        return false
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // The listener sees every event first, so ACTION_UP starts the shrink; the result still
        // comes from super.
        topViewTouchListener.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    // Stretches or shrinks the top view between its normal and max height while over-scrolling at the top.
    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Height changes only while the list is at the top (scrollY == 0). Example: normal 200,
        // max 400, height 380, deltaY -30 gives 410 > 400, so it is clamped to 400. With deltaY
        // +50 from 230, 180 < 200 gives 200.
        mTopView?.let {
            if (scrollY == 0) {
                if (deltaY < 0 && it.layoutParams.height + Math.abs(deltaY) > mMaxHeight) {
                    it.layoutParams.height = mMaxHeight
                } else if (deltaY < 0 && it.layoutParams.height + Math.abs(deltaY) <= mMaxHeight) {
                    it.layoutParams.height = it.layoutParams.height + Math.abs(deltaY)
                } else if (deltaY > 0 && it.layoutParams.height - Math.abs(deltaY) < mNormalHeight) {
                    it.layoutParams.height = mNormalHeight
                } else if (deltaY > 0 && it.layoutParams.height - Math.abs(deltaY) >= mNormalHeight) {
                    it.layoutParams.height = it.layoutParams.height - Math.abs(deltaY)
                }
            }
        }

        // Pushes the changed layoutParams height to layout; nothing is requested when deltaY is 0.
        if (deltaY != 0 && scrollY == 0) {
            mTopView?.let {
                it.requestLayout()
            }
        }

        // Real over-scroll is passed to super only once the top view is back at its normal height,
        // so the stretch and the list's own over-scroll do not run together.
        mTopView?.let {
            if (it.layoutParams?.height == mNormalHeight) {
                super.overScrollBy(
                    deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                    isTouchEvent
                )
            }
        }

        // Returns true every time, whichever branch ran.
        return true
    }

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)

        val configuration = ViewConfiguration.get(context)
        // Other slop constants leave touchSlop unchanged.
        when (slopConstant) {
            TOUCH_SLOP_DEFAULT -> touchSlop = configuration.scaledTouchSlop
            TOUCH_SLOP_PAGING -> touchSlop = configuration.scaledPagingTouchSlop
        }
    }

    /**
     * Animates the view's layout height from its current height to targetHeight.
     */
    inner class ResetAnimation(mView: View, targetHeight: Int) : Animation() {
        var mView: View
        var targetHeight: Int
        var originalHeight: Int = 0
        var extraHeight: Int = 0

        init {
            this.mView = mView
            this.targetHeight = targetHeight
            // Uses the measured height at construction time, not layoutParams.height.
            originalHeight = mView.height
            extraHeight = this.targetHeight - originalHeight
        }

        public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // extraHeight is targetHeight − originalHeight. With target 200 and original 300,
            // extraHeight is −100: time 0 gives 300, time 0.5 gives 250, and time 1 gives 200.
            val newHeight = (targetHeight - extraHeight * (1 - interpolatedTime)).toInt()
            mView.layoutParams.height = newHeight
            mView.requestLayout()
        }
    }

    interface TouchEventListener {
        fun onTouchEvent(ev: MotionEvent)
    }

}
