/*
 * Shows a horizontally scrolling strip of tabs and reports taps to the caller. setScrollTab
 * inflates one item view per ScrollTabItem into llTabList inside hsScrollTab and attaches a click
 * handler to each. A tap goes to onTabClick, which restyles the tabs through selectTab, computes a
 * scroll target that centers the tapped view, stores it in scrollPosition and passes it to the
 * caller's lambda through tabSelectListener. Style fields must be set by initTabStyle, which init
 * does before setScrollTab, because inflation reads them. Global layout listeners set scrollable,
 * and scrollToCenter does nothing while it is false.
 */
package com.valmefen.library.widget.tab

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setBackground
import com.valmefen.library.widget.binding.setTextSize
import com.valmefen.library.widget.databinding.InterlibItemScrollTabBinding
import com.valmefen.library.widget.databinding.InterlibViewScrollTabLayoutBinding
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.setColor
import com.valmefen.library.widget.util.extension.setTextFont

class ScrollTabLayout : LinearLayout {
    
    /**
     * Inflated and attached during property initialization, which runs before any constructor
     * body, so the constructors can already reach llTabList.
     */
    private val binding = InterlibViewScrollTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Holds a copy of the last list passed to setScrollTab, in the same order as the children of
     * llTabList, so selectTab can find a tab's id by the view's index.
     */
    private var tabItems: MutableList<ScrollTabItem> = mutableListOf()
    private var tabSelectListener: OnTabSelectListener? = null
    /**
     * Last target computed by onTabClick, starting at 0; the first layout pass after construction
     * scrolls to it.
     */
    private var scrollPosition: Int = 0
    private var scrollable = false
    private var selectBackground: Int? = null
    private var unselectBackground: Int? = null
    private var selectTabFont: InterparkFont.FontType? = null
    private var unselectTabFont: InterparkFont.FontType? = null
    private var selectTextColor: Int? = null
    private var unselectTextColor: Int? = null
    private var tabTextSize: Int = 14
    /**
     * Replaced only when setScrollTab gets a non-empty list, so an earlier list stays in force
     * across calls that pass null or an empty list.
     */
    private var disableTabClickEventIdList: List<String>? = null
    val tabListChildCount: Int get() = binding.llTabList.childCount

    //탭 클릭 리스너
    interface OnTabSelectListener {
        /**
         * index is the tab's position in the list, and scrollX is the scroll target computed in
         * onTabClick.
         */
        fun clickCategory(index: Int, tabItem: ScrollTabItem?, scrollX: Int)
    }

    /**
     * Each constructor registers the same one-shot listener. It decides scrollable and scrolls to
     * scrollPosition on the first layout where the tab list has width.
     */
    constructor(context: Context) : super(context) {
        binding.llTabList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Example: hsScrollTab is 1080px wide and 20dp is 60px, so the visible width is 1080 -
            // 120 = 960. A list 1200px wide then makes scrollable true.
            override fun onGlobalLayout() {
                //탭 리스트 전체 너비
                val contentWidth = binding.llTabList.width
                //좌우 여백을 제외한 노출 가능 너비
                val deviceWidth = binding.hsScrollTab.width - DeviceUtil.dpToPx(context, 20f) * 2

                // Runs once, on the first layout where the tab list has width, and is then
                // removed. When tabs are replaced later, setScrollTab recomputes scrollable.
                if (contentWidth > 0) {
                    //화면 너비가 컨텐츠 너비보다 작으면 스크롤 가능
                    scrollable = deviceWidth < contentWidth
                    //디바이스 중앙 정렬
                    scrollToCenter(scrollPosition)

                    binding.llTabList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        binding.llTabList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //탭 리스트 전체 너비
                val contentWidth = binding.llTabList.width
                //좌우 여백을 제외한 노출 가능 너비
                val deviceWidth = binding.hsScrollTab.width - DeviceUtil.dpToPx(context, 20f) * 2

                if (contentWidth > 0) {
                    //화면 너비가 컨텐츠 너비보다 작으면 스크롤 가능
                    scrollable = deviceWidth < contentWidth
                    //디바이스 중앙 정렬
                    scrollToCenter(scrollPosition)

                    binding.llTabList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        binding.llTabList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //탭 리스트 전체 너비
                val contentWidth = binding.llTabList.width
                //좌우 여백을 제외한 노출 가능 너비
                val deviceWidth = binding.hsScrollTab.width - DeviceUtil.dpToPx(context, 20f) * 2
                if (contentWidth > 0) {
                    //화면 너비가 컨텐츠 너비보다 작으면 스크롤 가능
                    scrollable = deviceWidth < contentWidth
                    //디바이스 중앙 정렬
                    scrollToCenter(scrollPosition)

                    binding.llTabList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Repeats the constructors' measurement after the tabs are rebuilt, without scrolling.
     * Replacing the child views triggers a new layout pass, which is where the new width appears.
     */
    private fun observeTabListWidth() {
        binding.llTabList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val contentWidth = binding.llTabList.width
                val deviceWidth = binding.hsScrollTab.width - DeviceUtil.dpToPx(context, 20f) * 2
                if (contentWidth > 0) {
                    scrollable = deviceWidth < contentWidth
                    binding.llTabList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Negative targets are clamped to 0. For example, a tab near the left edge can give -150,
     * which scrolls to 0 instead.
     */
    private fun smoothScrollToPosition(position: Int, layout: ScrollTabLayout) {
        var pos = position
        if (position < 0) {
            pos = 0
        }
        layout.binding.hsScrollTab.smoothScrollTo(pos, 0)
    }

    /**
     * The listener fires even when selectTab returns early for a disabled id. This method only
     * computes the target and does not scroll; the caller decides whether to pass it back to
     * setSelectedIndex or scrollToCenter.
     */
    private fun onTabClick(layout: ScrollTabLayout, idx: Int, tabItem: ScrollTabItem, v: View) {
        layout.selectTab(idx)
        val devideCenter: Int = DeviceUtil.getDeviceWidth(layout.context) / 2
        val itemLocation = IntArray(2)
        v.getLocationInWindow(itemLocation)
        // Example: the device is 1080 wide, so its center is 540. A view at window x 800 with
        // width 200 has its center at 900, giving an offset of 360. With scrollX at 100,
        // scrollPosition becomes 460.
        val itemCenter: Int = itemLocation[0] + v.width / 2
        val collectionScroll = itemCenter - devideCenter
        layout.scrollPosition = layout.binding.hsScrollTab.scrollX + collectionScroll
        layout.tabSelectListener?.clickCategory(idx, tabItem, layout.scrollPosition)
    }

    //해당 인덱스의 탭 클릭
    fun clickMenuIndex(index: Int){
        if (tabListChildCount > 0) {
            val viewGroup: ViewGroup = binding.llTabList
            viewGroup.children.forEachIndexed { idx, tabView ->
                if (index == idx) {
                    tabView.performClick()
                }
            }
        }
    }

    /**
     * The listener is replaced on every call, even when the list is null or empty; in that case
     * nothing else changes.
     */
    fun setScrollTab(
        inputTabList: List<ScrollTabItem>?,
        disableTabClickEventIdList: List<String>? = null,
        isRefresh: Boolean = true,
        clickEvent: (idx: Int, tabItem: ScrollTabItem?, scrollPosition: Int) -> Unit
    ) {
        tabSelectListener = object : OnTabSelectListener {
            override fun clickCategory(
                index: Int,
                tabItem: ScrollTabItem?,
                scrollX: Int
            ) {
                clickEvent.invoke(index, tabItem, scrollX)
            }
        }

        if (!inputTabList.isNullOrEmpty()) {

            if (!disableTabClickEventIdList.isNullOrEmpty()) {
                this.disableTabClickEventIdList = disableTabClickEventIdList
            }

            // tabItems holds copies, so != compares the ScrollTabItem data classes by id, name and
            // link. An equal list with views already present skips the rebuild, and only the
            // isRefresh step runs.
            if (tabListChildCount == 0 || tabItems != inputTabList) {
                tabItems.clear()
                tabItems.addAll(inputTabList)

                //중복 추가 방지
                binding.llTabList.removeAllViews()

                // The dummy copy always gets the selected-state font, while tvTab's font changes
                // with selection. The first tab is styled as selected when it is built.
                tabItems.forEachIndexed { idx, item ->
                    val tabItemBinding = InterlibItemScrollTabBinding.inflate(LayoutInflater.from(context))

                    //탭 내용
                    tabItemBinding.tvTab.text = item.name
                    tabItemBinding.tvTab.setTextSize(tabTextSize)

                    //리스트 너비 측정용 더미데이터
                    tabItemBinding.tvDummyTab.text = item.name
                    tabItemBinding.tvDummyTab.setTextSize(tabTextSize)
                    tabItemBinding.tvDummyTab.setTextFont(
                        selectTabFont,
                        InterparkFont.FontType.PRETENDARD_700
                    )

                    //선택 상태 업데이트
                    updateTabStyle(tabItemBinding, idx == 0)

                    //탭 클릭 리스너
                    tabItemBinding.root.setOnClickListener {
                        // Each handler captures its own idx and item, so a tap reports the
                        // position the tab had when it was built.
                        onTabClick(this,idx, item, it)
                    }

                    binding.llTabList.addView(tabItemBinding.root)
                }

                //탭 변경 후 스크롤 가능 여부 재계산
                observeTabListWidth()
            }

            // When isRefresh is false, the current selection styling and scroll offset are kept.
            // The exception is a rebuild, which has already styled tab 0 as selected.
            if (isRefresh) {
                //첫번째 탭 선택
                selectTab(0)

                //스크롤 초기화
                binding.hsScrollTab.scrollTo(0, 0)
            }
        }
    }

    fun selectTab(index: Int) {
        val tabItem = tabItems.getOrNull(index)
        val tabId = tabItem?.id
        var disableTabClickEventId = ""

        // Every id in the list is checked against the tab's id; any match blocks the restyle.
        disableTabClickEventIdList?.forEach { eventId ->
            if (tabId == eventId) {
                disableTabClickEventId = eventId
            }
        }

        // A tab whose id is in disableTabClickEventIdList returns here, so the previous
        // selection's styling stays and nothing is restyled. An index out of range gives a null
        // id, which never matches, so every tab is then styled as unselected.
        val isDisableTabClickEvent = disableTabClickEventId.isNotEmpty()
        if (isDisableTabClickEvent) {
            return
        }

        // DataBindingUtil.bind gets a binding for each existing child, and every child is
        // restyled. Only the child whose position equals index is styled as selected.
        if (tabListChildCount > 0) {
            val viewGroup: ViewGroup = binding.llTabList
            viewGroup.children.forEachIndexed { idx, it ->
                updateTabStyle(DataBindingUtil.bind<InterlibItemScrollTabBinding>(it), index == idx)
            }
        }
    }

    /**
     * Each of the three attributes takes the selected or unselected value held in the style
     * fields. A null binding skips all of them.
     */
    private fun updateTabStyle(itemBinding: InterlibItemScrollTabBinding?, isSelected: Boolean) {
        itemBinding?.tvTab?.setTextFont(
            if (isSelected) selectTabFont else unselectTabFont,
            if (isSelected) InterparkFont.FontType.PRETENDARD_700 else InterparkFont.FontType.PRETENDARD_500)
        itemBinding?.tvTab?.setColor(
            if (isSelected) selectTextColor else unselectTextColor,
            if (isSelected) "ffffff" else "111111")
        itemBinding?.clTabBg?.setBackground(if(isSelected) selectBackground else unselectBackground)
    }

    /**
     * 스크롤 탭 및 선택중인 탭 변경 이벤트
     */
    fun init(
        tabList: List<ScrollTabItem>?,
        tabBackgroundResId: Pair<Int, Int>? = null,
        tabFont: Pair<InterparkFont.FontType, InterparkFont.FontType>? = null,
        tabTextColor: Pair<Int, Int>? = null,
        tabTextSize: Int? = null,
        isRefresh: Boolean = true,
        disableTabClickEventIdList: List<String>? = null,
        clickEvent: (idx: Int, tabItem: ScrollTabItem?, scrollPosition: Int) -> Unit
    ) {

        // Styles are applied first because setScrollTab reads tabTextSize and the fonts while
        // inflating the tabs.
        initTabStyle(
            selectBackground = tabBackgroundResId?.first,
            unselectBackground = tabBackgroundResId?.second,
            selectTabFont = tabFont?.first,
            unselectTabFont = tabFont?.second,
            selectTextColor = tabTextColor?.first,
            unselectTextColor = tabTextColor?.second,
            tabTextSize = tabTextSize
        )


        setScrollTab(tabList, disableTabClickEventIdList, isRefresh, clickEvent)
    }

    fun initTabStyle(
        selectBackground: Int?,
        unselectBackground: Int?,
        selectTabFont: InterparkFont.FontType?,
        unselectTabFont: InterparkFont.FontType?,
        selectTextColor: Int?,
        unselectTextColor: Int?,
        tabTextSize: Int?
        ){

        // 값이 있으면 그 값, 없으면 기본 값
        this.selectBackground = selectBackground ?: R.drawable.interlib_rect_333333_radius100
        this.unselectBackground = unselectBackground ?: R.drawable.interlib_rect_ffffff_border_1a000000_radius100
        this.selectTabFont = selectTabFont ?: InterparkFont.FontType.PRETENDARD_700
        this.unselectTabFont = unselectTabFont ?: InterparkFont.FontType.PRETENDARD_500
        this.selectTextColor = selectTextColor ?: R.color.interlib_white
        this.unselectTextColor = unselectTextColor ?: R.color.interlib_color_111111
        // Unlike the other fields, which fall back to their defaults on every call given null, the
        // text size changes only when a value is given and otherwise keeps its last value.
        tabTextSize?.let { this.tabTextSize = tabTextSize }
    }
    
    

    /**
     * scrollX is used as the target as given. The scroll runs 200 ms later on the main looper, and
     * only if there are tabs and the last measurement found the list wider than the visible area.
     */
    fun scrollToCenter(scrollX: Int) {
        if (tabListChildCount > 0 && scrollable) {
            val layout = this
            Handler(Looper.getMainLooper()).postDelayed({ smoothScrollToPosition(scrollX, layout) }, 200)
        }
    }

    /**
     * Sets both clickable and enabled on every tab view.
     */
    fun setClickEnabled(isEnabled: Boolean) {
        if (tabListChildCount > 0) {
            val viewGroup: ViewGroup = binding.llTabList
            viewGroup.children.forEach { it ->
                it.isClickable = isEnabled
                it.isEnabled = isEnabled
            }
        }
    }

    /**
     * Restyles and scrolls using the given scrollX as is, for example the value delivered to
     * clickEvent. It does nothing when there are no tabs.
     */
    fun setSelectedIndex(index: Int, scrollX: Int) {
        if (tabListChildCount > 0) {
            selectTab(index)
            scrollToCenter(scrollX)
        }
    }
}
