package com.valmefen.library.widget.recyclerview.pager

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * pageSpace 만큼 보정하여 스냅하는 PagerSnapHelper
 * (제일 앞, 제일 뒤 아이템은 기본 PagerSnapHelper 동작)
 */

class InterparkPagerSnapHelper(private val recyclerView: RecyclerView) : PagerSnapHelper() {

    init {
        attachToRecyclerView(recyclerView)
    }

    private var pageSpace: Int = -1

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {

        // Throws ClassCastException for any other LayoutManager.
        layoutManager as LinearLayoutManager

        //ViewHolder의 position
        val position = recyclerView.getChildAdapterPosition(targetView)

        //제일 처음 혹은 제일 마지막 아이템 페이징 할 때는 마지막 애니메이션 필요 없음
        if (position == 0 || position == layoutManager.itemCount - 1) {
            // First and last items use default centring, so the list edge is not offset.
            return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        }

        //스크롤 해야할 거리를 계산한 후, 애니메이션
        val out = IntArray(2)
        // Lands the target's centre pageSpace px left of the RecyclerView centre. For example,
        // width 1000, pageSpace 40, target centre 600 gives 600 - 460 = 140.
        out[0] =
            ((targetView.left + targetView.width / 2) - (recyclerView.width / 2 - pageSpace))
        // Horizontal paging only; no vertical correction.
        out[1] = 0
        return out
    }

    fun setPageSpace(pageSpace: Int) {
        this.pageSpace = pageSpace
    }
}
