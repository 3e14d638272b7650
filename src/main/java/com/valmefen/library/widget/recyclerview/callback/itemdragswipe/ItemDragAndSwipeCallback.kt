/*
 * Adds drag-to-reorder and swipe-to-reveal-buttons behavior to a RecyclerView by extending
 * ItemTouchHelper.Callback. The two-argument constructor attaches an ItemTouchHelper and a touch
 * listener to the list. An optional DragAndSwipeItem list, indexed by adapter position, decides
 * which rows may move or swipe and which drops onMove allows, and onMoved keeps that list in step
 * with each move. While a row is swiped left, onChildDraw builds and caches its buttons per
 * position and draws them in the space it opens. onSwiped records the open row in swipingPosition
 * and underlayButtons, which the touch listener uses to route taps to the buttons or to close the
 * row through pendingNotifyPositions and an adapter refresh.
 */
package com.valmefen.library.widget.recyclerview.callback.itemdragswipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valmefen.library.widget.R
import com.valmefen.library.widget.util.DeviceUtil
import java.util.Collections
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap

open class ItemDragAndSwipeCallback : ItemTouchHelper.Callback {
    private var recyclerView: RecyclerView? = null
    private var itemHorizontalPadding: Int = 0
    private var itemVerticalPadding: Int = 0
    private var leftPadding: Int = 0
    private var topPadding: Int = 0
    private var rightPadding: Int = 0
    private var bottomPadding: Int = 0
    /**
     * Buttons of the row currently held open; set from the cache in onSwiped and searched by the
     * single-tap handler.
     */
    private var underlayButtons: ArrayList<SwipeUnderlayButton>? = null
    private var gestureDetector: GestureDetector? = null
    private var dragListener                                             : ItemDragListener? = null
    private var swipeListener                                            : ItemSwipeListener? = null
    /**
     * Per-position drag and swipe rules; null means every row may drag and swipe, otherwise a row
     * with no entry is locked.
     */
    private var dragAndSwipeItems                                        : MutableList<DragAndSwipeItem>? = null
    private var longPressDragEnabled                                     : Boolean = true
    private var viewSwipeEnabled                                         : Boolean = true
    /**
     * Fraction of the row width a swipe must pass to count as swiped, returned as is by
     * getSwipeThreshold.
     */
    private var swipeThreshold                                           : Float = 0.7f
    private var swipeEscapeVelocity                                      : Float = 0.1f
    private var moveThreshold                                            : Float = 0.1f
    private var swipeMoveFlags                                           : Int = ItemTouchHelper.START
    private var dragMoveFlags                                            : Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN
    /**
     * Buttons built for each adapter position during a swipe, so instantiateUnderlayButton runs
     * once per position until onSwiped clears the map.
     */
    private var underlayButtonsCache: ConcurrentHashMap<Int, ArrayList<SwipeUnderlayButton>> =
        ConcurrentHashMap()
    private var pendingNotifyPositions: Queue<Int>? = null
    /**
     * Adapter position of the row left open by the last swipe, or negative when none is open; a
     * negative value makes the touch listener do nothing.
     */
    private var swipingPosition                                          : Int = -1

    /**
     * Attaches nothing and leaves the queue, detector and button list null, so those null-safe
     * calls do nothing until state is set some other way.
     */
    constructor() : super()

    /**
     * @param context               context
     * @param recyclerView          recyclerView
     * @param itemHorizontalPadding Horizontal spacing between the item and the items
     * @param itemVerticalPadding   Vertical spacing between the item and the items
     * @param leftPadding           Left spacing between the Swipe and background
     * @param topPadding            Top spacing between the Swipe and background
     * @param rightPadding          Right spacing between the Swipe and background
     * @param bottomPadding         Bottom spacing between the Swipe and background
     */
    constructor(
        context: Context,
        recyclerView: RecyclerView?,
        itemHorizontalPadding: Int? = null,
        itemVerticalPadding: Int? = null,
        leftPadding: Int = 0,
        topPadding: Int = 0,
        rightPadding: Int = 0,
        bottomPadding: Int = 0,
    ) : super() {
        this.recyclerView = recyclerView
        // Registered before ItemTouchHelper attaches, so taps and presses outside the open row are
        // seen without consuming them.
        this.recyclerView?.setOnTouchListener(touchListener)
        this.itemHorizontalPadding =
            if (itemHorizontalPadding != null) DeviceUtil.dpToPx(context, itemHorizontalPadding) else 0
        this.itemVerticalPadding =
            if (itemVerticalPadding != null) DeviceUtil.dpToPx(context, itemVerticalPadding) else 0
        this.leftPadding = DeviceUtil.dpToPx(context, leftPadding)
        this.topPadding = DeviceUtil.dpToPx(context, topPadding)
        this.rightPadding = DeviceUtil.dpToPx(context, rightPadding)
        this.bottomPadding = DeviceUtil.dpToPx(context, bottomPadding)
        this.underlayButtons = ArrayList()
        this.gestureDetector = GestureDetector(context, gestureListener)
        // Each dp value is converted to pixels once here; a null item padding means no extra
        // spacing in the swipe width formula.
        this.underlayButtonsCache = ConcurrentHashMap()
        // queue that ignores positions already pending
        this.pendingNotifyPositions = object : LinkedList<Int>() {
            // Returning false for a position already queued keeps notifyPendingChanges from
            // refreshing the same row twice.
            override fun add(element: Int): Boolean {
                return if (this.contains(element)) false else super.add(element)
            }
        }
        // Must run last, since the helper immediately calls back into this object, which needs
        // recyclerView and the other fields set.
        attachItemTouchHelper()
    }

    interface ItemDragListener {
        fun onItemDragStart(holder: RecyclerView.ViewHolder?)

        fun onChildDrawDragView(c: Canvas, viewHolder: RecyclerView.ViewHolder)

        fun onItemDragMoving(
            sourceHolder: RecyclerView.ViewHolder?,
            targetHolder: RecyclerView.ViewHolder?,
            fromPos: Int,
            toPos: Int,
        )

        fun onItemDragEnd(holder: RecyclerView.ViewHolder?)
    }

    interface ItemSwipeListener {
        fun onItemSwipeStart(holder: RecyclerView.ViewHolder?)

        fun onItemSwiping(holder: RecyclerView.ViewHolder)

        fun onItemSwipeEnd(holder: RecyclerView.ViewHolder?)

        fun onItemSwipeClickUnderButton(holder: RecyclerView.ViewHolder, buttonId: String, position: Int)
    }

    private val gestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Offers the tap to each button in order until one returns true from onClick; the tap is
        // reported as handled even if no button claims it.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            underlayButtons?.let { list ->
                val size = list.size
                for (i in 0 until size) {
                    if (list[i].onClick(list[i].buttonId, e.x, e.y)) {
                        break
                    }
                }
            }
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener: View.OnTouchListener = View.OnTouchListener { _, e ->
        // 스와이프 된 뷰 밖에서 손을 떼거나 했을 경우 백업에 저장 후 스와이핑 포지션을 -1 로 변경하고 클리어
        if (swipingPosition < 0) return@OnTouchListener false
        // Raw screen coordinates are compared with the row's global visible rect, so the test
        // holds regardless of list scroll offset.
        val point = Point(e.rawX.toInt(), e.rawY.toInt())
        val swipedViewHolder: RecyclerView.ViewHolder? =
            recyclerView?.findViewHolderForAdapterPosition(swipingPosition)
        val swipedView = swipedViewHolder?.itemView
        val rect = Rect()
        // If the open row's holder is not found, the rect stays empty and any touch counts as
        // outside, which closes the row.
        swipedView?.getGlobalVisibleRect(rect)
        if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_MOVE) {
            // Only the vertical span is tested: a touch anywhere across the open row's height goes
            // to the tap detector, any other row height closes it.
            if (rect.top < point.y && rect.bottom > point.y) {
                gestureDetector?.onTouchEvent(e)
            } else {
                // Queues the open row, clears swipingPosition, reports swipe end, then refreshes
                // the row so it is redrawn in its unswiped state.
                pendingNotifyPositions?.add(swipingPosition)
                swipingPosition = -1
                dispatchSwipeEnd(swipedViewHolder)
                notifyPendingChanges(swipedViewHolder)
            }
        }
        // Always false, so RecyclerView and ItemTouchHelper still process every event.
        return@OnTouchListener false
    }

    /**
     * attach ItemTouchHelper
     */
    private fun attachItemTouchHelper() {
        // The helper is not stored; it stays attached through the RecyclerView.
        val itemTouchHelper = ItemTouchHelper(this)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * draw underlay buttons
     *
     * @param c canvas
     * @param itemView item view
     * @param buffer buffer
     * @param pos swiping position
     * @param dX dx
     */
    private fun drawUnderlayButtons(
        c: Canvas,
        itemView: View,
        buffer: List<SwipeUnderlayButton>,
        pos: Int,
        dX: Float,
    ) {
        // Buttons are laid out right to left from the row's right edge, each getting an equal
        // share of the revealed width; with dX -300 and three buttons each spans 100 px.
        var right = itemView.right.toFloat()
        // dX is negative for a leftward swipe, so negating it gives a positive total width.
        val dButtonWidth = (-1 * dX) / buffer.size
        for (button in buffer) {
            val left = right - dButtonWidth
            button.onDraw(
                c,
                left,
                itemView.top.toFloat(),
                right,
                itemView.bottom.toFloat(),
                leftPadding,
                topPadding,
                rightPadding,
                bottomPadding,
                pos,
            )
            right = left
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The tags set in onSelectedChanged mark whether this row was dragged or swiped, so each
        // end callback fires once per gesture and the tag is reset afterward.
        if (viewHolder.itemView.getTag(R.id.interlib_dragging_support) != null && viewHolder.itemView.getTag(R.id.interlib_dragging_support) as Boolean) {
            dragListener?.onItemDragEnd(viewHolder)
            viewHolder.itemView.setTag(R.id.interlib_dragging_support, false)
        }
        if (viewHolder.itemView.getTag(R.id.interlib_swiping_support) != null && viewHolder.itemView.getTag(R.id.interlib_swiping_support) as Boolean) {
            dispatchSwipeEnd(viewHolder)
            viewHolder.itemView.setTag(R.id.interlib_swiping_support, false)
        }
    }

    private fun isPositionDraggable(position: Int): Boolean {
        // With no rule list every row is draggable; with a list, a position beyond its end is not.
        if (dragAndSwipeItems == null) return true
        val dragAndSwipeItem = getDragAndSwipeItem(position)
        return dragAndSwipeItem?.enableDragging ?: false
    }

    private fun getDragAndSwipeItem(position: Int): DragAndSwipeItem? {
        return dragAndSwipeItems?.getOrNull(position)
    }

    /**
     * Null both when no list is set and when the position has no entry.
     */
    private fun getItemTypeAt(position: Int): Int? {
        if (dragAndSwipeItems == null) return null
        val dragAndSwipeItem = getDragAndSwipeItem(position)
        return dragAndSwipeItem?.itemType
    }

    /**
     * Returns -1 when there is no list, no entry or no viewType, so such positions all compare
     * equal in onMove.
     */
    private fun getViewTypeAt(position: Int): Int {
        if (dragAndSwipeItems != null) run {
            val dragAndSwipeItem = getDragAndSwipeItem(position) ?: return@run
            return dragAndSwipeItem.viewType ?: return@run
        }
        return -1
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return moveThreshold
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        // Without a rule list every row uses the configured drag and swipe directions; with one, a
        // row past its end gets no flags and cannot move or swipe.
        if (dragAndSwipeItems == null) {
            return makeMovementFlags(dragMoveFlags, swipeMoveFlags)
        }
        val position = viewHolder.adapterPosition
        val dragAndSwipeItem = dragAndSwipeItems?.getOrNull(position)
        return if (dragAndSwipeItem == null) {
            makeMovementFlags(0, 0)
        } else if (dragAndSwipeItem.enableDragging && dragAndSwipeItem.enableSwiping) { // both
            makeMovementFlags(dragMoveFlags, swipeMoveFlags)
        } else if (dragAndSwipeItem.enableDragging && !dragAndSwipeItem.enableSwiping) { // drag only
            makeMovementFlags(dragMoveFlags, 0)
        } else if (!dragAndSwipeItem.enableDragging && dragAndSwipeItem.enableSwiping) { // swipe only
            makeMovementFlags(0, swipeMoveFlags)
        } else {
            makeMovementFlags(0, 0)
        }
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // Scales the platform default; with 0.1 a fling needs a tenth of the usual speed to
        // dismiss.
        return swipeEscapeVelocity * defaultValue
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return swipeThreshold
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        // Five times the default speed cap on swipe velocity.
        return defaultValue * 5f
    }

    /**
     * Checking if two items can swap
     * example items
     * room1 == room2
     * bedType1 contains bedType2
     *
     * @param position1 position
     * @param position2 position
     * @return true if two items can swap
     */
    private fun canItemsSwap(position1: Int, position2: Int): Boolean {
        // True only when both entries have an itemType, both have a setItemType, and the first
        // one's setItemType contains, after toInt, the second one's itemType; the second one's set
        // is checked for null but never searched.
        val dragAndSwipeItem1 = getDragAndSwipeItem(position1)
        val dragAndSwipeItem2 = getDragAndSwipeItem(position2)
        if (dragAndSwipeItem1 == null || dragAndSwipeItem2 == null || dragAndSwipeItem1.itemType == null || dragAndSwipeItem2.itemType == null) {
            return false
        }
        // both items must define setItemType
        if (dragAndSwipeItem1.setItemType != null && dragAndSwipeItem2.setItemType != null) {
            getDragAndSwipeItem(position1)?.setItemType?.let { setItems ->
                for (item in setItems) {
                    getDragAndSwipeItem(position2)?.itemType?.let { itemType ->
                        if (item.toInt() == itemType) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Instantiate a new buttons.
     *
     * @param viewHolder           swiped view holder
     * @param swipeUnderlayButtons Buffer
     */
    open fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        swipeUnderlayButtons: ArrayList<SwipeUnderlayButton>,
    ) {
    }

    /**
     * Swipe flags from getMovementFlags take effect only while this returns true.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return viewSwipeEnabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    @Synchronized
    private fun notifyPendingChanges(viewHolder: RecyclerView.ViewHolder?) {
        // Drains the whole queue; the -1 fallback and the position check skip negative entries
        // such as a swipingPosition of -1 queued by onSwiped.
        while (pendingNotifyPositions?.isEmpty() == false) {
            val position = pendingNotifyPositions?.poll() ?: -1
            if (position > -1) {
                // Rebinding the row resets its translation, which closes the revealed buttons.
                recyclerView?.adapter?.notifyItemChanged(position)
            }
        }
    }

    private fun swapItems(fromPos: Int, toPos: Int) {
        // Moves the entry at fromPos to toPos by adjacent swaps, shifting the rest by one; from 1
        // to 4 swaps (1,2),(2,3),(3,4). This keeps the rules indexed by current adapter positions.
        if (dragAndSwipeItems == null) return
        if (fromPos < toPos) { // move down
            for (i in fromPos until toPos) {
                Collections.swap(dragAndSwipeItems!!, i, i + 1)
            }
        } else { // move up
            for (i in fromPos downTo toPos + 1) {
                Collections.swap(dragAndSwipeItems!!, i, i - 1)
            }
        }
    }

    private fun dispatchSwipeEnd(viewHolder: RecyclerView.ViewHolder?) {
        swipeListener?.onItemSwipeEnd(viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        var dx = dX
        // A negative position means the holder has no adapter position; this records it so the
        // touch listener stops handling a row, and returns without drawing.
        val position = viewHolder.adapterPosition
        val itemView = viewHolder.itemView
        if (position < 0) {
            swipingPosition = position
            return
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Buttons are built and drawn only for leftward swipes; a rightward offset is passed
            // through unchanged.
            if (dx < 0f) {
                val newButtons = ArrayList<SwipeUnderlayButton>()
                var buffer: ArrayList<SwipeUnderlayButton>
                if (!underlayButtonsCache.containsKey(position)) {
                    instantiateUnderlayButton(viewHolder, newButtons)
                    for (button in newButtons) {
                        // Each listener captures this holder, so a click reports the holder that
                        // was on screen when the buttons were first built.
                        button.setOnClickListener { buttonId, pos -> swipeListener?.onItemSwipeClickUnderButton(viewHolder, buttonId, pos) }
                    }
                    underlayButtonsCache[position] = newButtons
                    buffer = newButtons
                } else {
                    buffer = underlayButtonsCache[position] ?: newButtons
                }
                // Rescales the finger offset so the row slides about one row height per button at
                // full swipe: height 100, width 1000, two buttons and dX -500 give -100. An empty
                // button list gives 0, so the row does not move.
                val swipeTranslationX = dX * ((itemView.height + itemVerticalPadding).toFloat() / (itemView.width - itemHorizontalPadding)) * buffer.size
                drawUnderlayButtons(c, itemView, buffer, position, swipeTranslationX)
                dx = swipeTranslationX
            }
        } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Lets the drag listener draw extra content for the dragged row before the helper
            // translates it.
            dragListener?.onChildDrawDragView(c, viewHolder)
        }
        // Called with the rescaled offset, so the row's visible translation matches the space
        // given to the buttons.
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dx,
            dY,
            actionState,
            isCurrentlyActive,
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Without rules any drop target is accepted.
        if (dragAndSwipeItems == null) {
            return true
        }
        val fromPos = source.adapterPosition
        val toPos = target.adapterPosition
        val fromViewType: Int = getViewTypeAt(fromPos)
        val toViewType: Int = getViewTypeAt(toPos)
        // Moving down checks the target and the row below it; moving up checks the target and the
        // row above it. Positions past the list get view type -1 and count as not draggable.
        if (fromPos < toPos) { // move down
            val beforeToViewType = getViewTypeAt(toPos + 1)
            // When the target and its neighbor share the dragged row's view type and neither is
            // draggable, the drop is allowed only if canItemsSwap is false for them; e.g. if both
            // have type 5 and the target's setItemType holds the neighbor's itemType, the drop is
            // refused.
            if ((fromViewType == toViewType && toViewType == beforeToViewType) && !(isPositionDraggable(
                    toPos,
                ) || isPositionDraggable(toPos + 1))
            ) {
                return !canItemsSwap(toPos, toPos + 1)
            } else if (!(toViewType == beforeToViewType) && !(isPositionDraggable(toPos) || isPositionDraggable(
                    toPos + 1,
                ))
            ) {
                return false
            }
        } else { // move up
            val afterToViewType = getViewTypeAt(toPos - 1)
            if ((fromViewType == toViewType && toViewType == afterToViewType) && !(isPositionDraggable(
                    toPos,
                ) || isPositionDraggable(toPos - 1))
            ) {
                return !canItemsSwap(toPos, toPos - 1)
            } else if (!(toViewType == afterToViewType) && !(isPositionDraggable(toPos) || isPositionDraggable(
                    toPos - 1,
                ))
            ) {
                return false
            }
        }
        return true
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int,
    ) {
        // Only the rule list is reordered here; the listener gets both holders and positions.
        swapItems(fromPos, toPos)
        dragListener?.onItemDragMoving(source, target, fromPos, toPos)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                dragListener?.onItemDragStart(viewHolder)
                // Tag read later by clearView to know a drag end must be reported.
                viewHolder?.itemView?.setTag(R.id.interlib_dragging_support, true)
            }

            ItemTouchHelper.ACTION_STATE_SWIPE -> {
                swipeListener?.onItemSwipeStart(viewHolder)
                // Tag read later by clearView to know a swipe end must be reported.
                viewHolder?.itemView?.setTag(R.id.interlib_swiping_support, true)
            }
        }
        // The base class is called after the tags are set, for every action state including idle.
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        swipeListener?.onItemSwiping(viewHolder)
        val position = viewHolder.adapterPosition
        val oldSwipingPosition = swipingPosition
        // A different row was open before, so it is queued to be refreshed and closed.
        if (oldSwipingPosition != position) {
            pendingNotifyPositions?.add(oldSwipingPosition)
        }
        swipingPosition = position
        // Keeps the new open row's buttons for tap routing; the list survives clearing the map
        // because underlayButtons holds its own reference.
        if (underlayButtonsCache.containsKey(position)) {
            underlayButtons = underlayButtonsCache[swipingPosition]
        } else {
            // With no cached buttons, taps find none; this also empties the list object itself,
            // which may have come from an earlier cache entry.
            underlayButtons?.clear()
        }
        // Drops every cached button list, so any later swipe rebuilds its buttons through
        // instantiateUnderlayButton.
        underlayButtonsCache.clear()
        notifyPendingChanges(viewHolder)
    }

    /**
     * Copies the given rules into an internal list. Once set, the class stays in rules mode:
     * passing null leaves an empty list, which gives every row zero movement flags.
     */
    fun setDragAndSwipeEnableList(dragAndSwipeItems: List<DragAndSwipeItem>?) {
        if (this.dragAndSwipeItems == null) {
            this.dragAndSwipeItems = ArrayList()
        }
        this.dragAndSwipeItems?.clear()
        if (dragAndSwipeItems != null) {
            this.dragAndSwipeItems?.addAll(dragAndSwipeItems)
        }
    }

    /**
     * Read by getMovementFlags on each query, so a change applies to the next gesture.
     */
    fun setDragMoveFlags(dragMoveFlags: Int) {
        this.dragMoveFlags = dragMoveFlags
    }

    fun setItemDragCallback(dragListener: ItemDragListener) {
        this.dragListener = dragListener
    }

    fun setItemSwipeCallback(swipeListener: ItemSwipeListener) {
        this.swipeListener = swipeListener
    }

    fun setLongPressDragEnabled(isEnabled: Boolean) {
        this.longPressDragEnabled = isEnabled
    }

    fun setMoveThreshold(moveThreshold: Float) {
        this.moveThreshold = moveThreshold
    }

    fun setSwipeEscapeVelocity(swipeEscapeVelocity: Float) {
        this.swipeEscapeVelocity = swipeEscapeVelocity
    }

    fun setSwipeMoveFlags(swipeMoveFlags: Int) {
        this.swipeMoveFlags = swipeMoveFlags
    }

    fun setSwipeThreshold(swipeThreshold: Float) {
        this.swipeThreshold = swipeThreshold
    }

    fun setViewSwipeEnabled(isEnabled: Boolean) {
        this.viewSwipeEnabled = isEnabled
    }

    companion object {
        const val ANIMATION_DURATION = 300L
    }
}
