package com.valmefen.library.widget.tab

/**
<HorizontalScrollView> (hsScrollTab)
   └ <LinearLayout> (llTabList)
          ├ <interlib_item_scroll_tab> (아이템 1)
          ├ <interlib_item_scroll_tab> (아이템 2)
          └ <interlib_item_scroll_tab> (아이템 3)
 */
data class ScrollTabItem(
    var id: String? = null,
    var name: String? = null,
    var link: String? = null
)
