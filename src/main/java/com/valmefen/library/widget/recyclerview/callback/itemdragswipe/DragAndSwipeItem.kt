package com.valmefen.library.widget.recyclerview.callback.itemdragswipe

/**
 * Drag/swipe rules for one adapter position of ItemDragAndSwipeCallback. Rows move only over
 * rows of the same [viewType]; a row may be dropped on another when its [setItemType] holds the
 * other's [itemType].
 */
data class DragAndSwipeItem(
    val viewType: Int? = null,
    val enableDragging: Boolean = true,
    val enableSwiping: Boolean = true,
    val itemType: Int? = null,
    val setItemType: List<String>? = null
)
