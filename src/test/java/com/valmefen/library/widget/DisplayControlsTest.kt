/*
 * Exercises the library's display widgets one at a time, each inside a bare AppCompatActivity
 * under Robolectric. The tests check the text, colours, padding, visibility, paging positions,
 * touch flags and JavaScript strings the widgets produce. Widgets whose behaviour depends on
 * layout or attachment are set as the content view and measured or idled first. idle() drains the
 * main looper so posted work has run before assertions. Only the location tests share a helper,
 * which builds the same service and collects every script string it emits.
 */
package com.valmefen.library.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.PagerAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.valmefen.library.widget.bottomsheet.BaseBottomSheetFragment
import com.valmefen.library.widget.databinding.InterlibViewToast2Binding
import com.valmefen.library.widget.location.InterparkLocationService
import com.valmefen.library.widget.location.LocationSector
import com.valmefen.library.widget.location.OnInterparkLocationListener
import com.valmefen.library.widget.pager.LoopViewPager
import com.valmefen.library.widget.recyclerview.callback.itemdragswipe.DragAndSwipeItem
import com.valmefen.library.widget.recyclerview.callback.itemdragswipe.ItemDragAndSwipeCallback
import com.valmefen.library.widget.shadow.ShadowLinearLayout
import com.valmefen.library.widget.tab.ScrollTabItem
import com.valmefen.library.widget.tab.ScrollTabLayout
import com.valmefen.library.widget.textView.countdown.CountDownTimerTextView
import com.valmefen.library.widget.util.loading.InterparkLoadingLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class DisplayControlsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun countDownShowsRemainingTimeAndZeroWhenPast() {
        val timer = CountDownTimerTextView(activity)
        // Formats an end time 2 h 5 s from now as yyyyMMddHHmmss. Some of those 5 s may pass
        // before the text is read, so only the prefix 02:00:0 is checked.
        val end = SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(Date(System.currentTimeMillis() + 2 * 3600_000L + 5_000))
        timer.setupCounDownTimer(endDts = end, isRunning = true)
        val text = timer.findViewById<TextView>(R.id.tvCountDown)
        assertTrue(text.text.toString(), text.text.startsWith("02:00:0"))
        // An end time already in the past shows 00:00:00 rather than a negative count.
        timer.setTimerEndDts("20000101000000")
        assertEquals("00:00:00", text.text.toString())
        // Stops the running timer so it does not keep ticking after the test.
        timer.clearTimer()
    }

    @Test
    fun scrollTabsBuildOneTabPerItemAndReportClicks() {
        val tabs = ScrollTabLayout(activity)
        activity.setContentView(tabs)
        val clicked = mutableListOf<String?>()
        // init builds one tab per item, and the click callback receives the clicked item, whose
        // name is recorded.
        tabs.init(listOf(ScrollTabItem("1", "콘서트"), ScrollTabItem("2", "뮤지컬"))) { _, item, _ -> clicked += item?.name }
        idle()
        assertEquals(2, tabs.tabListChildCount)
        val white = ContextCompat.getColor(activity, R.color.interlib_white)
        val black = ContextCompat.getColor(activity, R.color.interlib_color_111111)
        // Each pair is (text colour, pill fill). The selected tab has interlib_white text on
        // 0xFF333333, and the others have interlib_color_111111 text on white. Index 0 starts
        // selected.
        assertEquals(listOf(white to 0xFF333333.toInt(), black to Color.WHITE), tabStyles(tabs))
        // clickMenuIndex(1) selects the second tab as a tap would: it reports that tab once and
        // swaps the two styles.
        tabs.clickMenuIndex(1)
        idle()
        assertEquals(listOf<String?>("뮤지컬"), clicked)
        assertEquals(listOf(black to Color.WHITE, white to 0xFF333333.toInt()), tabStyles(tabs))
    }

    /** Each tab's text colour and the fill colour of the pill behind it. */
    private fun tabStyles(tabs: ScrollTabLayout) = (0 until tabs.tabListChildCount).map {
        val tab = tabs.findViewById<ViewGroup>(R.id.ll_tab_list).getChildAt(it)
        // The cast requires each tab background to be a GradientDrawable with a colour set;
        // otherwise the cast or the !! throws.
        tab.findViewById<TextView>(R.id.tvTab).currentTextColor to (tab.background as GradientDrawable).color!!.defaultColor
    }

    @Test
    fun shadowLayoutPadsForShadowUnlessHidden() {
        // A 6px blur with shadowShow=true is expected to pad the layout by 6 px on the left and
        // bottom.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.shadowBlurSize, "6px").addAttribute(R.attr.shadowShow, "true").build()
        val shadow = ShadowLinearLayout(activity, attrs)
        assertEquals(6, shadow.paddingLeft)
        assertEquals(6, shadow.paddingBottom)
        shadow.setVisibilityShadow(false)
        // Hiding the shadow puts normalDrawable back as the background, compared by identity.
        assertTrue(shadow.background === shadow.normalDrawable)
    }

    @Test
    fun shimmerLoaderSwapsViews() {
        val shimmer = ShimmerFrameLayout(activity)
        val real = FrameLayout(activity)
        val loader = InterparkLoadingLoader(shimmer)
        // true shows the shimmer and sets the real content to GONE; false stops the shimmer and
        // makes the content visible again.
        loader.setupLoading(true, real)
        assertTrue(loader.isLoading)
        assertEquals(View.VISIBLE, shimmer.visibility)
        assertEquals(View.GONE, real.visibility)
        loader.setupLoading(false, real)
        assertFalse(shimmer.isShimmerStarted)
        assertEquals(View.VISIBLE, real.visibility)
    }

    /**
     * Public nested class with a no-argument constructor, as the fragment manager needs in order
     * to re-create a fragment.
     */
    class Sheet : BaseBottomSheetFragment<InterlibViewToast2Binding>(BottomSheetHeaderType.TYPE_2, R.layout.interlib_view_toast2)

    @Test
    fun bottomSheetHostsHeaderAndBody() {
        val sheet = Sheet()
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()
        /**
         * Reads the header title's y position in the window and requires it to lie within the
         * dialog's decor view height, so the header is on screen rather than pushed off it.
         */
        val title = IntArray(2).also { sheet.headerType2!!.findViewById<View>(R.id.tvHeaderTitle).getLocationInWindow(it) }[1]
        assertTrue("header title at $title", title in 0 until sheet.dialog!!.window!!.decorView.height)
        assertNotNull(sheet.getBodyBinding().tvToast)
        assertNotNull(sheet.headerType2)
        sheet.headerType2!!.setHeaderTitleText("좌석 선택")
        assertEquals("좌석 선택", sheet.headerType2!!.findViewById<TextView>(R.id.tvHeaderTitle).text.toString())
        /**
         * After hideBottomSheet and a drained looper, the sheet fragment must no longer be added.
         */
        sheet.hideBottomSheet()
        idle()
        assertFalse(sheet.isAdded)
    }

    @Test
    fun loopPagerWrapsAround() {
        val pager = LoopViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                TextView(activity).apply { text = "p$position"; container.addView(this) }
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)
        }
        idle()
        // With 3 real pages the pager is expected to add a copy at each end: a copy of p2 at 0,
        // real pages p0 to p2 at 1 to 3, and a copy of p0 at 4. Real page 0 therefore sits at
        // position 1.
        assertEquals("starts on the first real page", 1, pager.currentItem)
        pager.setCurrentItem(0, false) // the copy of the last page
        // When scrolling settles on the copy at 0, the pager moves to position 3, where the real
        // last page is.
        pager.onPageScrollStateChangedForTest()
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun loopPagerFollowsItsAdaptersDataChanges() {
        val pager = LoopViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        var pages = 3
        val real = object : PagerAdapter() {
            override fun getCount() = pages
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                TextView(activity).apply { text = "p$position"; container.addView(this) }
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)
        }
        pager.adapter = real
        idle()
        // Raising the real count to 4 must update the wrapper: 4 real pages plus 2 copies gives a
        // count of 6, and position 4, real page 3, becomes reachable.
        pages = 4
        real.notifyDataSetChanged()
        pager.setCurrentItem(4, false)
        idle()
        assertEquals(6, pager.adapter!!.count)
        assertEquals(4, pager.currentItem)
    }

    private fun LoopViewPager.onPageScrollStateChangedForTest() {
        // ViewPager reports SCROLL_STATE_IDLE through its listeners when a drag settles
        val listeners = androidx.viewpager.widget.ViewPager::class.java.getDeclaredField("mOnPageChangeListeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (listeners.get(this) as List<androidx.viewpager.widget.ViewPager.OnPageChangeListener>).toList()
            .forEach { it.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE) }
    }

    @Test
    fun dragAndSwipeFlagsFollowItemRules() {
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 2
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { text = "row" }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        activity.setContentView(list)
        // The list is measured and laid out by hand so both rows get view holders;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 400)
        val callback = ItemDragAndSwipeCallback(activity, list)
        // Per-position rules: row 0 may drag but not swipe, and row 1 may swipe but not drag.
        callback.setDragAndSwipeEnableList(listOf(DragAndSwipeItem(enableSwiping = false), DragAndSwipeItem(enableDragging = false)))
        val first = list.findViewHolderForAdapterPosition(0)!!
        val second = list.findViewHolderForAdapterPosition(1)!!
        // Allowed directions are UP|DOWN for dragging and START for swiping, and a disabled action
        // contributes 0.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0), callback.getMovementFlags(list, first))
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START), callback.getMovementFlags(list, second))
    }

    @Test
    fun underlayButtonHitsOnlyInsideItsDrawnBounds() {
        val button = com.valmefen.library.widget.recyclerview.callback.itemdragswipe.SwipeUnderlayButton(
            activity, "delete", R.color.interlib_red, 4f, android.graphics.Paint(), "삭제")
        val clicks = mutableListOf<String>()
        button.setOnClickListener { id, position -> clicks += "$id@$position" }
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(300, 100, android.graphics.Bitmap.Config.ARGB_8888))
        // Draws the button into the rect left 200, top 0, right 300, bottom 100 for adapter
        // position 3. Hit tests use the rect from this draw, so onDraw must come first.
        button.onDraw(canvas, 200f, 0f, 300f, 100f, 0, 0, 0, 0, 3)
        // x=250 lies within 200..300 and reports delete@3. x=100 lies outside, so it returns false
        // without calling the listener.
        assertTrue(button.onClick("delete", 250f, 50f))
        assertFalse(button.onClick("delete", 100f, 50f))
        assertEquals(listOf("delete@3"), clicks)
    }

    @Test
    fun pagerSnapCentersInnerPagesWithPageSpace() {
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(200, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 100)
        // Each item is 200 wide in a 400-wide list, so item 1 is laid out at 200..400.
        val snap = com.valmefen.library.widget.recyclerview.pager.InterparkPagerSnapHelper(list).apply { setPageSpace(20) }
        val middle = list.findViewHolderForAdapterPosition(1)!!.itemView
        // centre of the page (300) moves to the list centre less the page space (180)
        assertEquals(120, snap.calculateDistanceToFinalSnap(list.layoutManager!!, middle)!![0])
    }

    /**
     * The arguments are passed as given. The first long, 4000, matches how long the timeout test
     * waits before expecting the null answer. Every emitted script string is appended to results.
     */
    private fun ticketLocationService(results: MutableList<String?>) =
        InterparkLocationService(activity, LocationSector.LOCATION_TICKET, 4000L, 1000L, 100,
            onLocationListener = object : OnInterparkLocationListener {
                override fun emitLocationResult(location: Location?, scriptData: String?) { results += scriptData }
                override fun locationSettingFail(exception: Exception) {}
            }, isShowLog = false)

    @Test
    fun locationResultBecomesJavascriptCall() {
        val results = mutableListOf<String?>()
        val service = ticketLocationService(results)
        service.setAppLocationScriptMethod("onLocation")
        // Play services can't run here: a stand-in fix goes through the same result path
        service.setAppLocationResult(Location("test").apply { latitude = 37.5; longitude = 127.0 })
        service.setAppLocationResult(null)
        // Switching the sector at run time changes the format of the next script.
        service.setLocationSector(LocationSector.LOCATION_INTEGRATE)
        service.setAppLocationResult(null)
        // Expected strings in order: the ticket sector puts longitude before latitude, so 37.5,
        // 127.0 gives (127.0, 37.5). The ticket sector with null gives null and an empty second
        // argument. The integrate sector with null uses a four-argument form starting with 'N'.
        assertEquals(listOf("javascript:onLocation(127.0, 37.5);", "javascript:onLocation(null, );",
            "javascript:onLocation('N','null','null','null');"), results)
    }

    @Test
    fun locationRequestAnswersNullWhenNoFixArrivesInTime() {
        val results = mutableListOf<String?>()
        val service = ticketLocationService(results)
        service.setAppLocationScriptMethod("onLocation")
        // An OK result from the high-accuracy prompt starts a location request. With no location
        // arriving within 4000 ms, the service answers the page with the null form.
        service.highAccuracyLauncherResult(ActivityResult(Activity.RESULT_OK, null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals(listOf("javascript:onLocation(null, );"), results)
    }
}
