/*
 * Wraps whatever adapter is set in LoopPagerAdapter, which maps each displayed position back to a
 * real one. setAdapter starts on position 1, the first real page. A listener registered in init
 * waits for the scroll to go idle, then moves without animation from either end copy to the real
 * page it copies. Changes in the real adapter are forwarded so the pager re-reads the count.
 */
package com.valmefen.library.widget.pager

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that wraps around: with two or more pages the adapter is shown as
 * [last, 0 … last, 0], and settling on either copy at the ends jumps to the real page. Positions
 * (currentItem, page LayoutParams) are those of the wrapped adapter.
 */
open class LoopViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var loopAdapter: LoopPagerAdapter? = null

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_IDLE) jumpFromEdge()
            }
        })
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        loopAdapter = adapter?.let { LoopPagerAdapter(it) }
        super.setAdapter(loopAdapter)
        // For 3 real pages the count is 5 and position 1 shows real page 0. With 0 or 1 page no
        // copies exist and the pager stays where ViewPager puts it.
        if ((loopAdapter?.realCount ?: 0) > 1) setCurrentItem(1, false)
    }

    private fun jumpFromEdge() {
        val realCount = loopAdapter?.realCount ?: return
        if (realCount < 2) return
        // With 3 real pages, position 0 copies real page 2 and jumps to 3, while position 4 copies
        // real page 0 and jumps to 1.
        when (currentItem) {
            0 -> setCurrentItem(realCount, false)
            realCount + 1 -> setCurrentItem(1, false)
        }
    }

    private class LoopPagerAdapter(val realAdapter: PagerAdapter) : PagerAdapter() {
        val realCount: Int
            get() = realAdapter.count

        init {
            realAdapter.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() = notifyDataSetChanged()
            })
        }

        /**
         * Adding realCount before the last % keeps the result non-negative. For 3 pages, position
         * 0 gives ((-1 % 3) + 3) % 3 = 2, and position 4 gives 3 % 3 = 0.
         */
        fun toRealPosition(position: Int): Int =
            if (realCount < 2) position else ((position - 1) % realCount + realCount) % realCount

        override fun getCount(): Int = if (realCount > 1) realCount + 2 else realCount

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            realAdapter.instantiateItem(container, toRealPosition(position))

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) =
            realAdapter.destroyItem(container, toRealPosition(position), `object`)

        /**
         * Shifts a real index by one to that page's first displayed slot. Negative codes such as
         * POSITION_NONE and POSITION_UNCHANGED pass through unchanged.
         */
        override fun getItemPosition(`object`: Any): Int =
            realAdapter.getItemPosition(`object`).let { if (it >= 0 && realCount > 1) it + 1 else it }

        override fun isViewFromObject(view: android.view.View, `object`: Any): Boolean =
            realAdapter.isViewFromObject(view, `object`)

        override fun startUpdate(container: ViewGroup) = realAdapter.startUpdate(container)

        override fun finishUpdate(container: ViewGroup) = realAdapter.finishUpdate(container)

        override fun getPageTitle(position: Int): CharSequence? = realAdapter.getPageTitle(toRealPosition(position))
    }
}
