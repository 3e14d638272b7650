/*
 * Shows the signed-in partner member's season tickets from the server, with a PIN panel for
 * registering a new ticket and a left sliding menu. onCreate binds the views and shrinks the card
 * on short screens. onResume refreshes the login button and then calls loadSeasonTickets and
 * checkSeasonTicketOwner, so the list is fetched again on every resume. Network results arrive
 * through OnNetworkListener callbacks. These copy the list from the MobileDataManager singleton
 * into seasonTickets, update the adapter and blurred background, and switch between the empty and
 * list layouts. The selected ticket and position are shared through MobileDataManager: onItemClick
 * writes them and onDestroy resets the position to -1.
 */
package com.valmefen.mobile.ticket.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.R.anim
import com.valmefen.mobile.ticket.R.color
import com.valmefen.mobile.ticket.R.dimen
import com.valmefen.mobile.ticket.R.id
import com.valmefen.mobile.ticket.R.layout
import com.valmefen.mobile.ticket.adapter.SeasonListAdapter
import com.valmefen.mobile.ticket.bean.SeasonTicketListItem
import com.valmefen.mobile.ticket.fragments.LeftListFragment
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import com.valmefen.mobile.ticket.widget.ProgressWheel
import com.valmefen.mobile.ticket.widget.RippleViewLayout
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class SeasonTicketListActivity : BaseActivity(), LeftListFragment.OnClickPositionListener, View.OnClickListener,
    AdapterView.OnItemClickListener {

    /** 메뉴 버튼 레이아웃  */
    private var menuButtonLayout: FrameLayout? = null

    /** 등록 버튼 레이아웃  */
    private var registerButtonLayout: RippleViewLayout? = null
    /**
     * Loading indicator that loadSeasonTickets shows only for non-pull requests; every result path
     * and onPause hide it again.
     */
    private var progressWheel: ProgressWheel? = null

    /** 시즌티켓 리스트 새로고침 SwipeRefreshLayout  */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /** Pull-to-Refresh로 트리거된 요청인지 구분 */
    private var refreshRequested = false
    /**
     * Shown while the sliding menu or the PIN panel is open; its touch listener also hides the
     * soft keyboard.
     */
    private var closeButton: ImageView? = null

    /** 시즌티켓 이미지 리스트 레이아웃  */
    private var listLayout: RelativeLayout? = null
    /**
     * Holds the blurred poster of the current ticket, or the bg_empty color when there is no data.
     */
    private var backgroundImage: ImageView? = null

    /** 시즌티켓 이미지 리스트 어댑터  */
    private var adapter: SeasonListAdapter? = null

    /** 선택된 시즌티켓  */
    private var selectedItem: SeasonTicketListItem? = null

    /** 데이터가 없을 때 보여주는 빈 화면  */
    private var emptyLayout: RelativeLayout? = null

    /** 타파트너 로그인 버튼 레이아웃  */
    private var loginLayout: RelativeLayout? = null

    /** PIN번호 확인 버튼  */
    private var pinSubmitLayout: RippleViewLayout? = null

    /** PIN번호 입력 패널  */
    private var pinPanel: RelativeLayout? = null

    /** PIN번호 입력창  */
    private var pinInput: EditText? = null

    /** PIN번호 안내/오류 메시지  */
    private var pinMessage: TextView? = null
    /**
     * Starts empty and is handed to the adapter in bindViews. loadSeasonTickets swaps this
     * reference for the list held by MobileDataManager, so onItemClick positions index into the
     * latest fetched list.
     */
    private var seasonTickets: ArrayList<SeasonTicketListItem> = ArrayList()

    /**
     * Shared ImageLoader instance passed to the adapter for loading row images.
     */
    var mImageLoader = ImageLoader.getInstance()

    /**
     * Applies two typefaces through FontCache to the listed view ids; bindViews calls it last,
     * once the content layout is set.
     */
    private fun setupFonts() {
        // 안내 문구 및 PIN 입력창 font 설정
        FontCache.setFontWithId(this, "NotoSansKR-Thin-Hestia.otf", intArrayOf(
            id.tv_title,
            id.tv_pin_number_guide,
            id.tv_pin_number_guide_input_mode
        ))
        FontCache.setFontWithId(this, "NotoSansKR-Light-Hestia.otf", intArrayOf(
            id.tv_guide_1,
            id.tv_guide_2,
            id.tv_guide_3,
            id.et_pin_number_input
        ))
    }


    /**
     * Uses findViewById, so it must run after setContentView, as onCreate does. It registers this
     * activity as the click listener on several controls, and the when-branches in onClick rely on
     * those registrations.
     */
    private fun bindViews() {
        listLayout = findViewById(id.layout_list)     // 메인 컨텐츠 레이아웃
        backgroundImage = findViewById(id.iv_bg)        // 백그라운드 이미지


        // The adapter is built around the initial empty list; later data arrives through
        // adapter.setData.
        val listView: ListView = findViewById(id.listview)       // 시즌 티켓 리스트뷰
        adapter = SeasonListAdapter(this, seasonTickets, mImageLoader)
        listView.run {
            this.adapter = this@SeasonTicketListActivity.adapter
            onItemClickListener = this@SeasonTicketListActivity

            // Only scroll-state changes matter here; onScroll is left empty.
            setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                }

                override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                    // Pull-to-refresh is re-checked only when scrolling stops. It stays enabled
                    // only if the first row is shown with its top at 0, so a pull in mid-list scrolls
                    // instead of refreshing. With no rows it is disabled.
                    if (swipeRefreshLayout != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        swipeRefreshLayout?.let {
                            it.isEnabled = view != null && view.childCount != 0 &&
                                    view.firstVisiblePosition == 0 && view.getChildAt(0).top == 0
                        }
                    }
                }
            })
        }
        // The layout_right view serves as the empty-state screen that onChangeEmptyUi toggles.
        emptyLayout = findViewById(id.layout_right)


        // 로그인(타 파트너사) 버튼
        loginLayout = findViewById<RelativeLayout>(id.layout_login).apply {
            setOnClickListener(this@SeasonTicketListActivity)
        }
        // 메뉴 버튼 설정
        menuButtonLayout = findViewById<FrameLayout>(id.layout_menu).apply {
            setOnClickListener(this@SeasonTicketListActivity)
        }
        // 시즌 티켓 등록하기 버튼
        registerButtonLayout = findViewById<RippleViewLayout>(id.btn_register).apply {
            setOnClickListener(this@SeasonTicketListActivity)
        }
        progressWheel = findViewById(id.progressWheel)

        // PIN 패널 닫기 버튼
        closeButton = findViewById<ImageView>(id.btn_close).apply {
            // The listener returns false, so the touch is not consumed and still reaches the
            // button's normal handling; hiding the keyboard is done in addition.
            setOnTouchListener { _, event ->
                // 터치가 끝났을 때 PIN 패널이 보이면 키보드 숨김
                if (event.action == MotionEvent.ACTION_UP) {
                    if (pinPanel?.visibility == View.VISIBLE) {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(pinInput?.windowToken, 0)
                    }
                }
                false
            }
        }

        // Pull-to-Refresh: 당겨서 새로고침
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(id.swipe_refresh_layout).apply {
            // The flag is set before loading so loadSeasonTickets skips the progress wheel while
            // the pull spinner is already showing.
            setOnRefreshListener {
                refreshRequested = true
                loadSeasonTickets()
            }
        }
        swipeRefreshLayout?.let {
            // The refresh spinner cycles through these three colors.
            it.setColorSchemeResources(
                color.main,
                color.dark_gray,
                color.hint
            )
        }

        // 슬라이딩 메뉴 설정
        setupSlidingMenu()
        // Must run here because bindPinViews assigns pinInput, pinMessage and pinSubmitLayout,
        // which updatePinView and onClick read later.
        bindPinViews()

        setupFonts()

    }

    /**
     * PIN 입력 패널 뷰 설정
     */
    private fun bindPinViews() {
        // 패널 영역 터치가 아래 화면으로 전달되지 않도록 함
        pinPanel = findViewById<RelativeLayout>(id.layout_pin_panel).apply {
            // consumeTouch always returns true, so touches on the panel never fall through to the
            // list beneath it.
            setOnTouchListener { view, event -> consumeTouch(view, event) }
        }
        // btn_submit_input sends the PIN, while btn_pin_close and btn_submit only close the panel
        // in onClick.
        findViewById<RippleViewLayout>(id.btn_submit_input).setOnClickListener(this)
        findViewById<RippleViewLayout>(id.btn_pin_close).setOnClickListener(this)
        pinSubmitLayout = findViewById<RippleViewLayout>(id.btn_submit).apply {
            setOnClickListener(this@SeasonTicketListActivity)
        }
        pinMessage = findViewById(id.tv_pin_message)
        pinInput = findViewById(id.et_pin_number_input)
        // Letters are upper-cased as they are typed, so the value that registerTicketWithPin
        // encrypts never holds lowercase letters.
        pinInput?.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        pinInput?.addTextChangedListener(object : TextWatcher {
            // Any non-empty text puts the panel back into input state 1006, which hides a previous
            // error. State 1007 clears the field with setText(""); that gives length 0 here, so it
            // does not bounce back to 1006 and the error stays visible.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    updatePinView(1006)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // An empty field uses 13 dip, and typed text grows to 21 dip.
            override fun onTextChanged(arg0: CharSequence, start: Int, before: Int, count: Int) {
                // 입력 여부에 따라 글자 크기 변경
                if (arg0.length == 0) {
                    pinInput?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F)
                } else {
                    pinInput?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21F)
                }
            }
        })
    }

    /**
     * PIN 입력 패널 화면 영역 터치 이벤트
     * @param view
     * @param event
     * @return true: 해당 View에서 터치 이벤트 처리됨, false : 해당 View 에서 처리되지 않고 상위 View에서 처리될 수 있음
     */
    fun consumeTouch(view: View?, event: MotionEvent?): Boolean = true


    /**
     * 단말 크기가 작을 경우 메인 카드 사이즈에서 일정부분 줄임
     */
    private fun adjustLayoutHeight() {
        // h is the screen height in pixels. Each dp constant below is converted to pixels
        // separately, and their sum is the height the card layout needs.
        val h = resources.displayMetrics.heightPixels
        val menuTitle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44F, resources.displayMetrics).toInt()
        val dpTextHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 174F, resources.displayMetrics).toInt()
        val dpImgeHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54F, resources.displayMetrics).toInt()
        val dpBtnHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, resources.displayMetrics).toInt()
        val dpInputSpaceHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, resources.displayMetrics)
            .toInt()
        val dpBottomSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120F, resources.displayMetrics)
            .toInt()
        val dpContainerGuard = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics)
            .toInt()
        // The parts add up to 44+174+54+50+50+120+20 = 512 dp. At density 2.0 that is 1024 px, so
        // a 960 px screen gives diff 64.
        val dpSum = menuTitle + dpTextHeight + dpImgeHeight + dpBtnHeight + dpInputSpaceHeight + dpBottomSpace +
                dpContainerGuard
        // Only screens shorter than the sum are changed; taller screens keep the XML layout
        // untouched.
        if (h < dpSum) {
            val diff = dpSum - h
            run {
                val imageListLayout = findViewById<View>(id.layout_img_list)
                if (imageListLayout != null) {
                    val layoutParams = imageListLayout.layoutParams as RelativeLayout.LayoutParams
                    // The image list absorbs the whole deficit, for example 64 px in the case
                    // above, and its top margin is set to 20 dp.
                    layoutParams.height -= diff
                    layoutParams.topMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20F,
                        resources.displayMetrics
                    )
                        .toInt()
                    imageListLayout.layoutParams = layoutParams
                }
            }
            run {
                // The title's top margin is set to 20 dp as well, so both blocks move up together.
                val titleTextView = findViewById<View>(id.tv_title)
                if (titleTextView != null) {
                    val layoutParams = titleTextView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics)
                        .toInt()
                    titleTextView.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Sets up a left menu with full-screen swipe, no shadow and a 0.35 fade. The open and close
     * listeners swap the header buttons.
     */
    private fun setupSlidingMenu() {
        val sm = slidingMenu
        sm.mode = SlidingMenu.LEFT
        sm.setShadowWidthRes(dimen.shadow_width_small)
        sm.setBehindOffsetRes(dimen.shadow_offset)
        sm.touchModeAbove = SlidingMenu.TOUCHMODE_FULLSCREEN
        sm.behindScrollScale = 0F
        sm.setShadowDrawable(null)
        sm.setShadowWidth(0)
        sm.setFadeDegree(0.35f)
        sm.setFadeEnabled(true)
        sm.setOnOpenListener { onMenuOpened(this@SeasonTicketListActivity) }
        sm.setOnCloseListener { onMenuClosed(this@SeasonTicketListActivity) }
        sm.isSlidingEnabled = true
    }

    /**
     * While the menu is open, the close button shows and the menu and register buttons hide;
     * onMenuClosed reverses this. Both call mFrag.onResume() to refresh the menu content.
     */
    private fun onMenuOpened(activity: SeasonTicketListActivity) {
        activity.mFrag.onResume()
        activity.closeButton?.visibility = View.VISIBLE
        activity.menuButtonLayout?.visibility = View.GONE
        activity.registerButtonLayout?.visibility = View.GONE
    }

    /**
     * Same calls as onMenuOpened with the visibilities reversed, wrapped so an exception is only
     * printed.
     */
    private fun onMenuClosed(activity: SeasonTicketListActivity) {
        try {
            activity.mFrag.onResume()
            activity.closeButton?.visibility = View.GONE
            activity.menuButtonLayout?.visibility = View.VISIBLE
            activity.registerButtonLayout?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * PIN 입력 뷰 보여줌
     * @param status : 1006: pin 번호 입력 안내, 1007: pin 번호 오류 안내, 1008 정상 입력
     */
    private fun updatePinView(status: Int) {
        // The status codes set the panel state. 1006 is input mode with the message INVISIBLE,
        // keeping its space. 1007 clears the field and shows pinMessage, whose text the caller
        // sets first. 1008 shows the title, the submit button and the complete image. Any other
        // value changes nothing.
        val titleTextView: TextView = findViewById(id.tv_pin_number)
        val pinNumberGuide: TextView = findViewById(id.tv_pin_number_guide_input_mode)
        val guideLayout: LinearLayout = findViewById(id.layout_guide)
        val guideInput: ImageView = findViewById(id.iv_guide_input)
        val guideComplete: ImageView = findViewById(id.iv_guide_complete)
        when (status) {
            1006 -> {
                pinMessage?.visibility = View.INVISIBLE // PIN 번호 입력시에는 error 메시지 안보여 줌
                pinNumberGuide.text = "PIN 번호입력"
                titleTextView.visibility = View.GONE
                guideLayout.visibility = View.VISIBLE
                pinSubmitLayout?.visibility = View.GONE
                guideInput.visibility = View.VISIBLE
                guideComplete.visibility = View.GONE
            }
            1007 -> {
                pinInput?.setText("")
                pinMessage?.visibility = View.VISIBLE
                pinNumberGuide.text = "PIN 번호입력"
                titleTextView.visibility = View.GONE
                guideLayout.visibility = View.VISIBLE
                pinSubmitLayout?.visibility = View.GONE
                guideInput.visibility = View.VISIBLE
                guideComplete.visibility = View.GONE
            }
            1008 -> {
                pinMessage?.visibility = View.GONE
                pinNumberGuide.text = "PIN 번호"
                titleTextView.visibility = View.VISIBLE
                guideLayout.visibility = View.GONE
                pinSubmitLayout?.visibility = View.VISIBLE
                guideInput.visibility = View.GONE
                guideComplete.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With no selected position (< 0), it walks every ticket, storing each one as the current item
     * and blurring its poster, so the last ticket ends up stored and shown. With a selected
     * position it uses that index, and an out-of-range index falls into the catch, which uses
     * ticket 0.
     */
    private fun updateBackgroundImage() {
        if (MobileDataManager.getInstance(this).seasonSelectedPosition < 0) {
            var i = 0
            val len = seasonTickets.size
            while (i < len) {
                TimberUtil.i(("postImage : " + seasonTickets[i].PostImage))
                MobileDataManager.getInstance(this).setSeasonTicketItem(seasonTickets[i])
                setBackgroundBlur(backgroundImage,
                    MobileDataManager.getInstance(this).seasonTicketItem.PostImage)
                i++
            }
        } else {
            try {
                // This return guards the catch below, so index 0 exists there.
                if (seasonTickets.size == 0) {
                    return
                }
                setBackgroundBlur(backgroundImage,
                    seasonTickets[MobileDataManager.getInstance(this).seasonSelectedPosition].PostImage)
            } catch (e: Exception) {
                setBackgroundBlur(backgroundImage, seasonTickets[0].PostImage)
            }
        }
    }


    /**
     * 시즌 티켓 등록을 위해 PIN번호 유효성 체크를 서버에 요청
     * @param activity
     */
    private fun registerTicketWithPin(activity: SeasonTicketListActivity) {
        // The request carries the member code, the encrypted PIN under KeyNo and the partner code.
        // Success shows state 1008 and reloads the list so the new ticket appears. Failure shows
        // the server message in state 1007.
        val jsonObject = JsonObject().apply {
            addProperty("MemberCode", PreferenceManager.getString(activity,
                "mobileticket_pref",
                "INTERPARK_MEM_NO",
                null))
            addProperty("KeyNo", Util.encryptName(pinInput?.text.toString()))
            addProperty("PartnerCode",
                PreferenceManager.getPartnerCode(activity)) // 파트너코드
        }


        MobileNetworkManager.registerTicketWithPin(activity, jsonObject, object : MobileNetworkManager.OnNetworkListener {
            override fun onSuccess(msg: String?) {
                updatePinView(1008)
                loadSeasonTickets()
            }

            override fun onFailed(errmsg: String?) {
                // The text is set before 1007 makes pinMessage visible, so the new message is what
                // appears.
                pinMessage?.text = errmsg
                updatePinView(1007)
            }

            override fun onDupLoginStatus(status: Int) {
                handleDuplicateLogin()
            }
        })
    }

    /**
     * 중복로그인 발생했을 때 UI 처리.
     */
    private fun handleDuplicateLogin() {
        // Runs the same cleanup as the not-logged-in path of loadSeasonTickets: indicators reset,
        // refresh flag cleared and empty UI shown.
        onChangeEmptyUi(true)
        swipeRefreshLayout?.isRefreshing = false
        progressWheel?.visibility = View.GONE
        refreshRequested = false
    }


    /**
     * PIN 등록 패널 보여주거나 안보이게 하기
     * @param isShow
     */
    private fun setPinPanelVisible(isShow: Boolean) {
        // Showing clears the input, which leaves the 13 dip size and does not trigger state 1006,
        // then runs the reveal animation. Hiding sets the panel to GONE at once, with no
        // animation.
        if (isShow) {
            closeButton?.visibility = View.VISIBLE
            pinInput?.setText("")
            // PIN 패널 등장 애니메이션 (Circular Reveal)
            Util.setCircularReveal(this, pinPanel)
        } else {
            closeButton?.visibility = View.GONE
            pinPanel?.visibility = View.GONE
        }
    }

    /**
     * @param isEmpty: true= 비어있는 상태,  false = 데이터 있는 상태
     */
    private fun onChangeEmptyUi(isEmpty: Boolean) {
        // The empty state replaces the background with the bg_empty color. The data state only
        // makes the background visible again and relies on setBackgroundBlur calls elsewhere for
        // its image.
        if (isEmpty) {
            emptyLayout?.visibility = View.VISIBLE
            backgroundImage?.visibility = View.VISIBLE
            backgroundImage?.setImageResource(color.bg_empty)
            listLayout?.visibility = View.GONE
        } else {
            emptyLayout?.visibility = View.GONE
            backgroundImage?.visibility = View.VISIBLE
            listLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * 시즌 티켓 정보 리스트 요청
     */
    fun loadSeasonTickets() {
        // The progress wheel is skipped for pull-to-refresh because the swipe spinner already
        // shows. Every request asks for page "1".
        if (!refreshRequested) {
            progressWheel?.visibility = View.VISIBLE
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("MemberCode",
                PreferenceManager.getString(this,
            "mobileticket_pref",
            "INTERPARK_MEM_NO", null))
        jsonObject.addProperty("PartnerCode",
            PreferenceManager.getPartnerCode(this)) // 파트너코드
        jsonObject.addProperty("page", "1")
        // 로그인 되어 있지 않다면 여기서 초기화
        if (!PreferenceManager.getPartnerLogin(this)) {
            progressWheel?.visibility = View.GONE
            swipeRefreshLayout?.isRefreshing = false
            refreshRequested = false
            onChangeEmptyUi(true)
            return
        }
        MobileNetworkManager.getSeasonTicketList(this, jsonObject, object : MobileNetworkManager.OnNetworkListener {
            override fun onSuccess(msg: String?) {
                // Every loading indicator and the refresh flag are reset before the data is
                // applied.
                refreshRequested = false
                progressWheel?.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false

                // 데이터 갱신
                seasonTickets = MobileDataManager.getInstance(this@SeasonTicketListActivity).seasonTicketList
                selectedItem = MobileDataManager.getInstance(this@SeasonTicketListActivity).seasonTicketItem

                if (seasonTickets.size > 0) {
                    adapter?.setData(seasonTickets)
                    // The stored item is blurred only when nothing is selected. With a selection,
                    // the background set by onItemClick stays.
                    if (MobileDataManager.getInstance(
                            this@SeasonTicketListActivity
                        ).seasonSelectedPosition < 0
                    ) {
                        setBackgroundBlur(backgroundImage, selectedItem?.PostImage)
                    }
                } else {
                    // Reached only with an empty list, where updateBackgroundImage's loop runs
                    // zero times and its else branch returns early.
                    updateBackgroundImage()
                }
                if (seasonTickets.size == 0) {
                    onChangeEmptyUi(true)
                } else {
                    onChangeEmptyUi(false)
                }
            }

            override fun onFailed(errmsg: String?) {
                refreshRequested = false
                progressWheel?.visibility = View.GONE
                swipeRefreshLayout?.isRefreshing = false
                // The error dialog is posted 400 ms later. isFinishing is checked because the
                // activity may be closing by then. Any dialog already showing is dismissed first
                // so only one is up. Confirm retries loadSeasonTickets, which shows the wheel
                // again because refreshRequested was reset above.
                mMainHandler.postDelayed(object : Runnable {
                    override fun run() {
                        // 시즌 티켓 정보를 가져오지 못한 경우
                        if (!isFinishing) {
                            if (mSweetDialog?.isShowing == true) {
                                mSweetDialog!!.dismiss()
                            }
                            onChangeEmptyUi(true)
                            if (!isFinishing) {
                                mSweetDialog = SweetAlertDialog(this@SeasonTicketListActivity,
                                    SweetAlertDialog.ERROR_TYPE,
                                    true)
                                    .setTitleText("실패")
                                    .setContentText(errmsg)
                                    .setConfirmClickListener { sweetAlertDialog -> // 재요청
                                        sweetAlertDialog.dismiss()
                                        loadSeasonTickets()
                                    }
                                mSweetDialog!!.show()
                            }
                        }
                    }
                }, 400)
            }

            override fun onDupLoginStatus(status: Int) {
                handleDuplicateLogin()
            }
        })
    }


    /**
     * 타파트너(로그인) 로그인 페이지로 startActivity 처리
     */
    fun openOtherLogin() {
        // Guarded by isFinishing so no login screen starts from an activity that is closing.
        if (!isFinishing) {
            startActivity(Intent(this, OtherLoginActivity::class.java))
        }
    }

    /**
     * Back closes only the topmost layer: the open menu first, then a visible PIN panel, and only
     * otherwise finishes the activity.
     */
    override fun onBackPressedCallback() {
        if (slidingMenu.isMenuShowing) {
            slidingMenu.showContent()
        } else if (pinPanel != null && pinPanel!!.visibility == View.VISIBLE) {
            setPinPanelVisible(false)
        } else {
            finish()
            super.onBackPressedCallback()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Toggles the menu. mFrag.onResume runs before showMenu so the menu content is
            // refreshed before it slides in.
            id.layout_menu -> {
                if (slidingMenu.isMenuShowing) {
                    slidingMenu.showContent()
                } else {
                    mFrag.onResume()
                    showMenu()
                }
            }
            // Both open the partner login when not logged in. When logged in, the register button
            // opens the season PIN panel.
            id.layout_login, id.btn_register -> {
                // Without a partner login, both buttons open the other-login screen and return. A
                // logged-in tap on layout_login does nothing.
                if (!PreferenceManager.getPartnerLogin(this)) {
                    openOtherLogin()
                    return
                } else if (v.id == id.btn_register) {
                    setPinPanelVisible(true)
                }
            }
            id.btn_pin_close -> {
                if (pinPanel != null && pinPanel!!.visibility == View.VISIBLE) {
                    setPinPanelVisible(false)
                }
            }
            // btn_submit only becomes visible in state 1008, after a successful registration, and
            // here it just closes the panel.
            id.btn_submit -> {
                if (pinPanel != null && pinPanel!!.visibility == View.VISIBLE) {
                    setPinPanelVisible(false)
                }
            }
            id.btn_submit_input -> {
                // Empty input sets the prompt text and then state 1007; clearing the already-empty
                // field changes nothing.
                if (pinInput?.text.toString().isEmpty()) {
                    pinMessage?.text = "PIN 번호를 입력해 주세요."
                    updatePinView(1007)
                    return
                }
                // The registration request is sent after a 500 ms delay on mMainHandler rather
                // than straight from the click.
                mMainHandler.postDelayed({ registerTicketWithPin(this@SeasonTicketListActivity) },
                    500L)
            }
        }
    }

    /**
     * setContentView must come before bindViews, and bindViews before adjustLayoutHeight. No data
     * is loaded here because onResume does that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSlidingActionBarEnabled(true)
        setContentView(layout.sc_activity_season_ticket_list)
        bindViews()
        adjustLayoutHeight()
    }

    /**
     * The position is reset to -1 so the next launch takes the no-selection paths in
     * loadSeasonTickets and updateBackgroundImage. The cache subfolder is deleted, and when the
     * auto-login flag is false the member is logged out.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 선택 위치를 디폴트 값으로 변경
        MobileDataManager.getInstance(this).setSeasonSelectedPosition(-1)
        Util.DeleteDir(cacheDir.absolutePath + "/MobileTicket/")

        // 자동 로그인 설정이 없으면 화면 종료 시 로그아웃 처리
        if (!PreferenceManager.getBoolean(this,
                "mobileticket_pref",
                "ISAUTOLOGIN",
                false)
        ) {
            PreferenceManager.onLogoutInterPark(this)
        }
    }

    /**
     * Rows map one-to-one onto seasonTickets. The item and position are stored in
     * MobileDataManager before the detail screen starts, and the background is blurred to match.
     */
    override fun onItemClick(view: AdapterView<*>?, v: View, position: Int, id: Long) {
        // 선택 시즌 티켓에 대한 정보 설정
        MobileDataManager.getInstance(this).setSeasonTicketItem(seasonTickets[position])
        setBackgroundBlur(backgroundImage, seasonTickets[position].PostImage)
        MobileDataManager.getInstance(this).setSeasonSelectedPosition(position)
        startActivity(Intent(this, SeasonDetailTicketActivity::class.java))
    }

    /**
     * The wheel is hidden and the alpha animation applied before super.onPause.
     */
    public override fun onPause() {
        progressWheel?.visibility = View.GONE
        applyActivityCloseAnim(anim.alpha_in, anim.alpha_out)
        super.onPause()
    }

    /**
     * Runs on every resume, so returning from login, settings or detail always fetches fresh data.
     * The login button is shown only while no partner login exists.
     */
    override fun onResume() {
        super.onResume()
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this@SeasonTicketListActivity, requestPermissionLauncher)
        }
        // 로그인 상태인 경우 파트너 로그인(로그인) 숨김
        if (PreferenceManager.getPartnerLogin(this)) {
            loginLayout?.visibility = View.GONE
        } else {
            loginLayout?.visibility = View.VISIBLE
        }
        loadSeasonTickets()
        checkSeasonTicketOwner()
    }

    /**
     * 시즌권 보유 여부(SeasonTicketUserCheck)를 확인하여 메뉴의 시즌권 항목 노출을 갱신
     */
    private fun checkSeasonTicketOwner() {
        // Skipped when not logged in. On success mFrag refreshes its season-ticket menu item, and
        // a failure is ignored on purpose.
        if (!PreferenceManager.getPartnerLogin(this)) {
            return
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO", null))
        jsonObject.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this))
        MobileNetworkManager.getSeasonTicketCheck(this, jsonObject, object : MobileNetworkManager.OnNetworkListener {
            override fun onSuccess(msg: String?) {
                mFrag.updateSeasonTicketVisibility()
            }

            override fun onFailed(errmsg: String?) {}

            override fun onDupLoginStatus(status: Int) {
                handleDuplicateLogin()
            }
        })
    }

    /**
     * Each handled id closes the menu first. 1001 and 1008 only close it, and ids not listed here
     * do nothing. These menu ids are separate from updatePinView's status codes even where the
     * numbers match.
     */
    override fun onSelected(id: Int) {
        // 왼쪽 메뉴에서 선택한 항목 처리
        when (id) {
            1000 -> {
                slidingMenu.showContent()
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
                // finishes the activities above it, this one included.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }

            1001 -> {
                slidingMenu.showContent()
            }

            1002 -> {
                slidingMenu.showContent()
                startActivity(Intent(this, SettingActivity::class.java))
            }

            1003 -> {
                slidingMenu.showContent()
                startActivity(Intent(this, LoginActivity::class.java))

            }

            1005 -> {
                slidingMenu.showContent()
                startActivity(Intent(this, OtherLoginActivity::class.java))
            }

            1007 -> {
                slidingMenu.showContent()
                startActivity(Intent(this, PartnerInfoActivity::class.java))
            }

            1008 -> {
                slidingMenu.showContent()
            }
        }
    }
}
