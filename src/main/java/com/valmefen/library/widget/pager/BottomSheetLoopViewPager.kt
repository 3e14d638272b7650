/*
 * Redirects child lookups from the bottom sheet behavior to the visible page. getChildAt inspects
 * its immediate caller, and only findScrollingChild in BaseBottomSheetBehavior is redirected,
 * through findCurrentPageView, which matches each child's reflected page position against
 * currentItem.
 */
package com.valmefen.library.widget.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import java.lang.reflect.Field

internal class BottomSheetLoopViewPager : LoopViewPager {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // ViewPager.LayoutParams' page position field, read via reflection
    val positionField: Field = ViewPager.LayoutParams::class.java.getDeclaredField("position")
        .apply { isAccessible = true }

    /**
     * Returns the first non-decor child whose stored position equals currentItem, or null if none
     * does; children without ViewPager.LayoutParams are skipped.
     */
    fun findCurrentPageView(): View? {
        for (index in 0 until childCount) {
            val child = super.getChildAt(index)
            val position = (child.layoutParams as? ViewPager.LayoutParams)?.let { lp ->
                positionField.getInt(lp)
            } ?: continue
            if (!((child.layoutParams as? ViewPager.LayoutParams)?.isDecor ?: true) && currentItem == position) {
                return child
            }
        }
        return null
    }

    override fun getChildAt(index: Int): View {
        // Element 1 of the stack trace is the method that called getChildAt.
        val caller = Throwable().stackTrace.getOrNull(1)

        //BottomSheetBehavior가 findScrollingChild에서 현재 보이는 페이지의  첫번째 아이템을 받아오도록 재정의
        if (caller?.className == "com.valmefen.library.widget.bottomsheet.BaseBottomSheetBehavior"
            && caller.methodName == "findScrollingChild"
        ) {
            // With the current page at child 2, index 0 yields child 2, index 2 yields child 0,
            // and any other index yields child 2.
            return findCurrentPageView()?.let { view ->
                var result = view
                if (index != 0) {
                    val itsView = super.getChildAt(index)
                    if (itsView == view) {
                        result = super.getChildAt(0)
                    }
                }
                result
            } ?: super.getChildAt(index)
        }
        return super.getChildAt(index)
    }
}
