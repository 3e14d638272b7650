/*
 * Shows the signed-in user's tickets in a list, registers new tickets by PIN through an in-page
 * popup, hosts a left sliding menu, and checks for update notices when created. onCreate fills the
 * seed keys and starts the update check, then binds views; onResume asks for permissions once the
 * tutorial flag is set and reloads the list on every resume. Network calls go through
 * MobileNetworkManager, and their listeners read results back from the MobileDataManager singleton
 * rather than from the callback arguments. The flags refreshing, updateState and backPressedOnce,
 * the shared ticketList, and delayed work posted to mMainHandler tie these paths together. On a
 * rooted device only the layout is inflated, and each lifecycle hook returns early.
 */
package com.valmefen.mobile.ticket.activity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.adapter.MainListAdapter
import com.valmefen.mobile.ticket.bean.TicketListItem
import com.valmefen.mobile.ticket.bean.TicketUpdateItem
import com.valmefen.mobile.ticket.databinding.ActivityMainBinding
import com.valmefen.mobile.ticket.fragments.LeftListFragment
import com.valmefen.mobile.ticket.image.ImageUtil
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.nostra13.universalimageloader.core.ImageLoader

class MainActivity : BaseActivity(),
                     LeftListFragment.OnClickPositionListener,
                     View.OnClickListener,
                     AdapterView.OnItemClickListener {
    /**
     * Set by the first back press and cleared by message 9999 two seconds later. While it is true,
     * the next back press exits the app.
     */
    var backPressedOnce = false
    /**
     * True while a pull-to-refresh load is running, so loadTicketList shows only the swipe spinner
     * and not the full progress view. Every outcome of a load sets it back to false.
     */
    var refreshing      = false
    /**
     * Created in initViews. It is nullable, so setData calls made before that are skipped.
     */
    var ticketAdapter: MainListAdapter? = null

    /**
     * Holds the item MobileDataManager reports after a successful load. Its poster becomes the
     * blurred background when no position is stored.
     */
    var selectedTicketItem: TicketListItem? = null
    /**
     * Records which update dialog checkTicketUpdate last showed, using the companion constants.
     * onBackPressedCallback reads it and resets it.
     */
    var updateState = STATE_NONE
    var imageLoader: ImageLoader = ImageLoader.getInstance()
    /**
     * Cleared at the start of every load, then replaced on success by what
     * MobileDataManager.mobileTicketList returns. onItemClick indexes into it by list position.
     */
    var ticketList: ArrayList<TicketListItem> = ArrayList()
    /**
     * Registered in a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires. The callback calls setDeviceId with a null value
     * before it hands the grant map on.
     */
    val requestPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val application = getApplication() as MobileTicketApplication
        application.setDeviceId(MainActivity::class.java.simpleName, null)
        onPermissionResult(result)
    }

    lateinit var binding: ActivityMainBinding

    /**
     * The map goes from permission name to granted flag, and PermissionUtil decides what to do
     * with denials.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        PermissionUtil.checkPermission(this, result)
    }

    /**
     * Used by the direct-login answer of the login dialog. It dismisses the dialog before it opens
     * LoginActivity.
     */
    private fun startLoginActivity(pDialog: SweetAlertDialog) {
        pDialog.dismiss()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Same steps as startLoginActivity. It serves the partner-account variant of the login dialog.
     */
    private fun startLoginActivityFromPartnerDialog(dialog: SweetAlertDialog) {
        dialog.dismiss()
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Applies the Thin font file to three views and the Light font file to three others, looked up
     * by view id.
     */
    private fun setCustomFonts() {
        FontCache.setFontWithId(
            this,
            "NotoSansKR-Thin-Hestia.otf", intArrayOf(R.id.why_interpark, R.id.btn_main_empty_btn_register, R.id.cancel_)
            )
        FontCache.setFontWithId(
            this,
            "NotoSansKR-Light-Hestia.otf", intArrayOf(R.id.btn_completed, R.id.btn_cancel, R.id.btn_n)
        )
    }

    private fun startIntroAnimation(introAni: Animation) {
        binding.rlMainIntro.startAnimation(introAni)
    }

    /**
     * Builds the list, its listeners, the handler, the menu and the popup. showIntro runs first so
     * the intro layer covers the screen while the rest is wired.
     */
    private fun initViews() {
        showIntro()
        ticketAdapter = MainListAdapter(this, ticketList, imageLoader)
        binding.lvMainList.adapter = ticketAdapter
        binding.lvMainList.onItemClickListener = this
        binding.lvMainList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }

            override fun onScrollStateChanged(absListView: AbsListView?, scrollState: Int) {
                // Pull-to-refresh is re-evaluated only after scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // pull-to-refresh only while the list is scrolled to the very top
                    binding.srMainList.isEnabled = absListView != null && absListView.getChildCount() != 0 && absListView.firstVisiblePosition == 0 && absListView.getChildAt(0).top == 0
                }
            }
        })
        // These three views, and the popup buttons, share one listener: onClick routes them by
        // view id.
        binding.ivMainEmptyBtnRegister.setOnClickListener(this)
        binding.flMainBtnMenu.setOnClickListener(this)
        binding.rvMainBtnAdd.setOnClickListener(this)
        // Tapping the dim layer while the popup is open hides the keyboard that belongs to the PIN
        // field.
        binding.ivMainDimmed.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // Returning false leaves the touch unconsumed, so the dimmed view's other handling
                // still runs.
                if (motionEvent.action == MotionEvent.ACTION_UP && binding.rlMainPopup.root.visibility == View.VISIBLE) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.rlMainPopup.etPopupRegisterPinNumber.windowToken, 0)
                }
                return false
            }
        })
        // refreshing is set before the load so loadTicketList keeps the full progress view hidden
        // and leaves only the swipe spinner.
        binding.srMainList.setOnRefreshListener {
            refreshing = true
            loadTicketList()
        }
        // The refresh spinner cycles through these three colors.
        binding.srMainList.setColorSchemeResources(R.color.B5, R.color.primary, R.color.transparent)
        // Runs on the main looper and reacts only to message 9999. onBackPressedCallback sends
        // that message with a 2000 ms delay to end the exit window.
        mMainHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                super.handleMessage(message)
                if (message.what == 9999) {
                    backPressedOnce = false
                }
            }
        }

        // The menu comes before the popup and fonts, but none of these three depends on another.
        setupSlidingMenu()
        setupPopup()
        setCustomFonts()
    }

    /**
     * Called by the sliding menu's open listener. It calls mFrag.onResume directly, shows the dim
     * layer and hides both floating buttons so they don't sit over the menu.
     */
    private fun onMenuOpened() {
        mFrag.onResume()
        binding.ivMainDimmed.visibility = View.VISIBLE
        binding.flMainBtnMenu.visibility = View.GONE
        binding.rvMainBtnAdd.visibility = View.GONE
    }

    /**
     * Called by the close listener and mirrors onMenuOpened. Any exception is only printed, so a
     * failure here leaves the visibility half changed.
     */
    private fun onMenuClosed() {
        try {
            mFrag.onResume()
            binding.ivMainDimmed.visibility = View.GONE
            binding.flMainBtnMenu.visibility = View.VISIBLE
            binding.rvMainBtnAdd.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null PIN is ignored. Setting text fires the field's watcher, which switches the popup to
     * input state 1006 and enlarges the text to 21dp.
     */
    private fun fillPinNumber(pin: String?) {
        if (pin != null) {
            binding.rlMainPopup.etPopupRegisterPinNumber.setText(pin)
        }
    }

    /**
     * Sends the member code from prefs, the PIN passed through Util.encryptName, and the partner
     * code. On failure the server message goes into the wrong-PIN label and state 1007 clears the
     * field. On success the popup shows its completed state and the list reloads.
     */
    private fun requestRegisterTicket() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO"))
        jsonObject.addProperty("KeyNo", Util.encryptName(binding.rlMainPopup.etPopupRegisterPinNumber.getText().toString()))
        jsonObject.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this))
        MobileNetworkManager.registerTicketWithPin(this, jsonObject, object : MobileNetworkManager.OnNetworkListener {
            override fun onFailed(errmsg: String?) {
                binding.rlMainPopup.tvPopupRegisterWrongPin.text = errmsg
                setPopupState(1007)
            }

            override fun onSuccess(msg: String?) {
                setPopupState(1008)
                loadTicketList()
            }

            override fun onDupLoginStatus(value: Int) {
                resetLoadingState()
            }
        })
    }

    /**
     * Used when a call reports a duplicate login. It shows the empty layer and stops both progress
     * indicators so nothing keeps spinning.
     */
    fun resetLoadingState() {
        onChangeEmptyUi(true)
        binding.srMainList.isRefreshing = false
        binding.vMainProgress.visibility = View.GONE
        refreshing = false
    }

    private fun goToOtherLogin(dialog: SweetAlertDialog) {
        dialog.dismiss()
        startActivity(Intent(this, OtherLoginActivity::class.java))
    }

    /**
     * Grows the list to the summed height of its laid-out children, capped at the container
     * height, and never shrinks it. Example: container 1200 px, list 600 px, three children of 300
     * px give 900, so the list becomes 900. Three children of 500 px sum to 1500, which is capped
     * to 1200. Only children that are currently attached are counted.
     */
    fun adjustListHeight() {
        if (binding.lvMainList.childCount > 0 && binding.rlMainLayerList.height > binding.lvMainList.height) {
            val childCount: Int = binding.lvMainList.childCount
            var totalHeight = 0
            for (index in 0 until childCount) {
                totalHeight += binding.lvMainList.getChildAt(index).height
            }
            if (totalHeight >= binding.rlMainLayerList.height) {
                totalHeight = binding.rlMainLayerList.height
            }
            if (totalHeight > binding.lvMainList.height) {
                val layoutParams = binding.lvMainList.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = totalHeight
                binding.lvMainList.layoutParams = layoutParams
            }
        }
    }

    /**
     * Sends the task to the background and finishes this activity.
     */
    fun exitApp() {
        moveTaskToBack(true)
        finish()
    }

    /**
     * Copies the stored advertising id into Config for later requests.
     */
    fun loadAdvertisingId() {
        Config.ADVERTISING_ID = PreferenceManager.getString(
            this,
            "mobileticket_pref", "ADVERTISE_ID"
        )
    }

    /**
     * Each key is filled from its byte array only while it still equals the empty string, so a
     * second onCreate keeps the value already set. The update check starts here, before the layout
     * is inflated, and its callback only builds dialogs.
     */
    fun initSeedKeys() {
        if (Config.APP_SEED_KEY == "") {
            val byteArray = Config.APP_SEED_KEY_
            Config.APP_SEED_KEY = String(byteArray)
        }
        if (Config.SERVER_SEED_KEY == "") {
            val byteArray = Config.SERVER_SEED_KEY_
            Config.SERVER_SEED_KEY = String(byteArray)
        }
        loadAdvertisingId()
        checkTicketUpdate()
    }

    /**
     * Shows the intro layer, waits 1000 ms on the handler, then plays the intro animation. When
     * the animation ends the layer is hidden, and TutorialActivity opens if the tutorial flag is
     * not yet set.
     */
    fun showIntro() {
        val introAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_main_intro)
        introAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                binding.rlMainIntro.visibility = View.GONE
                if (!PreferenceManager.getBoolean(this@MainActivity, "mobileticket_pref", "tutorial")) {
                    startActivity(Intent(this@MainActivity, TutorialActivity::class.java))
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        binding.rlMainIntro.visibility = View.VISIBLE
        mMainHandler.postDelayed({
            startIntroAnimation(introAnimation)
        }, 1000)
    }

    fun setupPopup() {
        // Returning true consumes every touch on the popup, so touches never reach the list or
        // buttons underneath.
        binding.rlMainPopup.root.setOnTouchListener(View.OnTouchListener { view, motionEvent -> true })
        binding.rlMainPopup.rvPopupRegisterBtnConfirm.setOnClickListener(this)
        binding.rlMainPopup.rvPopupRegisterBtnCancel.setOnClickListener(this)
        binding.rlMainPopup.rvPopupRegisterCompleted.setOnClickListener(this)
        // The AllCaps filter turns typed letters into upper case before they reach the field.
        binding.rlMainPopup.etPopupRegisterPinNumber.setFilters(arrayOf<InputFilter>(InputFilter.AllCaps()))
        binding.rlMainPopup.etPopupRegisterPinNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Only non-empty text returns the popup to input state 1006. State 1007 clears the
                // field to empty text, and that keeps its wrong-PIN message visible until the user
                // types again.
                if (editable != null && editable.length > 0) {
                    setPopupState(1006)
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text != null && text.length == 0) {
                    // The field uses 13dp while empty and 21dp once it holds text.
                    binding.rlMainPopup.etPopupRegisterPinNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
                } else {
                    binding.rlMainPopup.etPopupRegisterPinNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.0f)
                }
            }
        })
    }

    fun adjustLogoHeight() {
        // Each term is converted from dp and truncated separately. The sum is
        // 44+214+120+100+20 = 498dp. At density 2.0 that is 996 px, so on a 900 px tall screen the
        // logo shrinks by 96 px and gets a 30dp top margin.
        val requiredHeight: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44.0f, getResources().getDisplayMetrics()).toInt() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 214.0f, getResources().getDisplayMetrics()).toInt() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0f, getResources().getDisplayMetrics()).toInt() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, getResources().getDisplayMetrics()).toInt() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics()).toInt()
        val resources = getResources()
        val screenHeight: Int = resources.displayMetrics.heightPixels
        // The logo is changed only when the stacked heights exceed the screen. The new top margin
        // is 30dp converted to pixels.
        if (requiredHeight > screenHeight) {
            val overflow = requiredHeight - screenHeight
            val layoutParams = binding.ivMainEmptyLogo.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height -= overflow
            layoutParams.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getResources().getDisplayMetrics()).toInt()
            binding.ivMainEmptyLogo.layoutParams = layoutParams
        }
    }

    /**
     * Sets up a left menu that can be dragged from anywhere on the screen. A scroll scale of 0
     * keeps the menu still while the content slides. The null drawable and zero width remove the
     * shadow, overriding the width set two calls earlier.
     */
    fun setupSlidingMenu() {
        val slidingMenu = getSlidingMenu()
        slidingMenu.setMode(SlidingMenu.LEFT)
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width)
        slidingMenu.setBehindOffsetRes(R.dimen.slide_offset)
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN)
        slidingMenu.setBehindScrollScale(0.0f)
        slidingMenu.setShadowDrawable(null)
        slidingMenu.setShadowWidth(0)
        slidingMenu.setFadeDegree(0.35f)
        slidingMenu.setFadeEnabled(true)
        slidingMenu.setOnOpenListener { onMenuOpened() }
        slidingMenu.setOnCloseListener { onMenuClosed() }
        slidingMenu.setSlidingEnabled(true)
    }

    /**
     * Any pending update state is handled first. After a forced update it exits the app, and after
     * an optional one it only resets. This branch does not return, so the checks below still run:
     * close the menu, else close the popup, else exit on a second press, else open the exit
     * window. Example: press at 0 s shows the toast, press at 1.5 s exits, and press at 2.5 s
     * shows the toast again because message 9999 cleared the flag.
     */
    public override fun onBackPressedCallback() {
        if (updateState == STATE_FORCE_UPDATE) {
            updateState = STATE_NONE
            exitApp()
        } else if (updateState == STATE_OPTIONAL_UPDATE) {
            updateState = STATE_NONE
        }
        if (getSlidingMenu().isMenuShowing()) {
            getSlidingMenu().showContent()
        } else if (binding.rlMainPopup.root.visibility == View.VISIBLE) {
            setPopupVisible(false)
        } else if (backPressedOnce) {
            exitApp()
            // The superclass callback runs after exitApp has already begun finishing.
            super.onBackPressedCallback()
        } else {
            mMainHandler.sendEmptyMessageDelayed(9999, 2000)
            Toast.makeText(this, "'뒤로' 버튼을 한번 더 누르시면 앱이 종료 됩니다.", Toast.LENGTH_SHORT).show()
            backPressedOnce = true
        }
    }

    /**
     * The poster view stays visible in both branches. Only the empty layer and the list layer
     * swap, and the empty case also sets the poster to a fixed image resource.
     */
    fun onChangeEmptyUi(isShow: Boolean) {
        TimberUtil.i("isShow = $isShow")
        if (isShow) {
            binding.rlMainLayerEmpty.visibility = View.VISIBLE
            binding.ivMainBgPoster.visibility = View.VISIBLE
            binding.ivMainBgPoster.setImageResource(2131099723)
            binding.rlMainLayerList.visibility = View.GONE
            return
        }
        binding.rlMainLayerEmpty.visibility = View.GONE
        binding.ivMainBgPoster.visibility = View.VISIBLE
        binding.rlMainLayerList.visibility = View.VISIBLE
    }

    fun onCheckCustomScheme() {
        var pin: String? = null
        if (intent != null) {
            if (intent.scheme != null) {
                if (getIntent().getScheme().equals("interparkmobileticket")) {
                    val dataString = intent.dataString
                    TimberUtil.i("data1 : $dataString")
                    val pinIndex: Int? = dataString?.indexOf("Pin")
                    TimberUtil.i("data2 : $pinIndex")
                    val pinData = if (pinIndex != null && pinIndex > -1) dataString else null
                    val pinValue: String? = pinData?.substring(pinData.indexOf("Pin=") + 4, pinData.length)
                    pin = pinValue
                } else if (getIntent().getScheme().equals("kakao" + getResources().getString(R.string.kakao_app_key))) {
                    val data: Uri? = getIntent().data
                    if (data != null) {
                        pin = data.getQueryParameter("Pin")
                    }
                    TimberUtil.i("카카오 : $data")
                }
                // A user who is not logged in is sent to LoginActivity, and the PIN is dropped.
                // Otherwise setPopupVisible(true) clears the field first, and the 400 ms delay
                // makes the PIN fill land after that clear.
                if (pin != null) {
                    if (!PreferenceManager.getLogin(this)) {
                        startActivity(Intent(this, LoginActivity::class.java))
                    } else {
                        setPopupState(1006)
                        setPopupVisible(true)
                        mMainHandler.postDelayed({ fillPinNumber(pin) }, 400)
                    }
                }
            }
        }
    }

    /**
     * The add button and the empty-state register button share one branch. Without a login they
     * show the login dialog. With a login they start an endless rotation on the add button,
     * whichever view was tapped, and open the popup. The popup's cancel and completed buttons act
     * only while the popup is visible.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.rvMainBtnAdd,
            R.id.ivMainEmptyBtnRegister -> if (!PreferenceManager.getLogin(this)) {
                showLoginRequiredDialog()
            } else {
                setPopupState(1006)
                val animation = AnimationUtils.loadAnimation(this, R.anim.anim_btn_add_rotate)
                animation.fillAfter = true
                animation.repeatMode = Animation.RESTART
                animation.repeatCount = Animation.INFINITE
                binding.rvMainBtnAdd.startAnimation(animation)
                setPopupVisible(true)
                return
            }
            R.id.rv_popup_register_btn_cancel -> if (binding.rlMainPopup.root.visibility == View.VISIBLE) {
                setPopupVisible(false)
                return
            }
            R.id.rv_popup_register_completed -> if (binding.rlMainPopup.root.visibility == View.VISIBLE) {
                setPopupVisible(false)
                return
            }
            R.id.rv_popup_register_btn_confirm -> {
                if (binding.rlMainPopup.etPopupRegisterPinNumber.getText().toString().length == 0) {
                    binding.rlMainPopup.tvPopupRegisterWrongPin.text = "PIN 번호를 입력해 주세요."
                    setPopupState(1007)
                    return
                }
                // The request is posted 500 ms after the confirm tap instead of being sent at
                // once.
                mMainHandler.postDelayed({ requestRegisterTicket() }, 500)
                return
            }
            // The menu button toggles the menu. It calls mFrag.onResume before it shows the menu.
            R.id.flMainBtnMenu -> if (getSlidingMenu().isMenuShowing()) {
                getSlidingMenu().showContent()
                return
            } else {
                mFrag.onResume()
                showMenu()
                return
            }
            else -> return
        }
    }

    /**
     * On a rooted device the layout is inflated and nothing else is set up; the other hooks return
     * early as well. setSlidingActionBarEnabled is called before setContentView. If auto-login is
     * off, the stored login is cleared here and again in onDestroy, so a session does not carry
     * over between launches.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (DeviceUtil.isRootedDevice()) {
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)
            return
        }

        initSeedKeys()
        setSlidingActionBarEnabled(true)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        adjustLogoHeight()
        if (!PreferenceManager.getBoolean(this, "mobileticket_pref", "ISAUTOLOGIN")) {
            PreferenceManager.onLogoutInterPark(this)
        }
    }

    /**
     * Resets the stored position to -1 so the next load picks the background again, and deletes
     * the MobileTicket folder under the cache directory.
     */
    override fun onDestroy() {
        super.onDestroy()
        MobileDataManager.getInstance(this).selectedPosition = -1
        Util.DeleteDir(cacheDir.absolutePath + "/MobileTicket/")
        if (!PreferenceManager.getBoolean(this, "mobileticket_pref", "ISAUTOLOGIN")) {
            PreferenceManager.onLogoutInterPark(this)
        }
    }

    /**
     * Stores the tapped item and its position in MobileDataManager for DetailTicketActivity to
     * read, and blurs its poster behind the list. That stored position later stops loads from
     * replacing this background.
     */
    public override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        MobileDataManager.getInstance(this).setMobileTicketItem(ticketList.get(position))
        ImageUtil.setBackgroundBlur(
            this,
            binding.ivMainBgPoster,
            ticketList.get(position).PostImage
        )
        MobileDataManager.getInstance(this).selectedPosition = position
        startActivity(Intent(this, DetailTicketActivity::class.java))
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // onCheckCustomScheme reads getIntent(), so the new link must replace the old intent.
        setIntent(intent)

        if (DeviceUtil.isRootedDevice()) {
            return
        }

        if (intent != null && intent.scheme != null) {
            onCheckCustomScheme()
        }
    }

    /**
     * Hides the progress view so it is not still showing on return, and applies the close
     * animation pair.
     */
    public override fun onPause() {
        super.onPause()

        if (DeviceUtil.isRootedDevice()) {
            return
        }

        binding.vMainProgress.visibility = View.GONE
        applyActivityCloseAnim(R.anim.hold, R.anim.anim_main_intro)
    }

    /**
     * Permissions are requested only after the tutorial flag is set and while no permission dialog
     * is open. The list reloads on every resume, so returning from login or detail screens
     * refreshes it.
     */
    public override fun onResume() {
        super.onResume()

        if (DeviceUtil.isRootedDevice()) {
            return
        }

        if (PreferenceManager.getBoolean(this, "mobileticket_pref", "tutorial") &&
            !PermissionDialogManager.getInstance().isShow()
        ) {
            // 권한 체크
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }

        loadTicketList()
    }

    /**
     * Handles taps in the left menu. Each listed code closes the menu, and most then open a
     * screen, while 1000 and 1008 only close it. Any other code does nothing, because the when has
     * no else branch, so the menu stays open.
     */
    public override fun onSelected(position: Int) {
        if (position != 1000) {
            when (position) {
                1007 -> {
                    getSlidingMenu().showContent()
                    startActivity(Intent(this, PartnerInfoActivity::class.java))
                }
                1001 -> {
                    getSlidingMenu().showContent()
                    startActivity(Intent(this, SeasonTicketListActivity::class.java))
                }
                1002 -> {
                    getSlidingMenu().showContent()
                    startActivity(Intent(this, SettingActivity::class.java))
                }
                1003 -> {
                    getSlidingMenu().showContent()
                    startActivity(Intent(this, LoginActivity::class.java))
                }
                1005 -> {
                    getSlidingMenu().showContent()
                    startActivity(Intent(this, OtherLoginActivity::class.java))
                }
                1008 -> {
                    getSlidingMenu().showContent()
                }
            }
        } else {
            getSlidingMenu().showContent()
        }
    }

    /**
     * Empties the list and the adapter first so old tickets disappear during the load. With
     * neither a regular nor a partner login it shows the empty state and sends no request.
     * Otherwise it fetches page 1 and updates the list, background and empty state from the
     * response.
     */
    fun loadTicketList() {
        if (!refreshing) {
            binding.vMainProgress.visibility = View.VISIBLE
        }
        ticketList.clear()
        ticketAdapter?.setData(ticketList)
        val jsonObject = JsonObject()
        jsonObject.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO"))
        jsonObject.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this))
        jsonObject.addProperty("page", "1")
        if (!PreferenceManager.getLogin(this) && !PreferenceManager.getPartnerLogin(this)) {
            TimberUtil.i()
            refreshing = false
            binding.vMainProgress.visibility = View.GONE
            binding.srMainList.isRefreshing = false
            onChangeEmptyUi(true)
            return
        }
        MobileNetworkManager.getTicketList(this, jsonObject, object : MobileNetworkManager.OnNetworkListener {
            override fun onFailed(errmsg: String?) {
                refreshing = false
                binding.vMainProgress.visibility = View.GONE
                binding.srMainList.isRefreshing = false

                // The failure dialog is posted 400 ms after the progress indicators are hidden.
                mMainHandler.postDelayed({ showLoadFailDialog(errmsg) }, 400)
            }

            override fun onSuccess(msg: String?) {
                refreshing = false
                binding.vMainProgress.visibility = View.GONE
                binding.srMainList.isRefreshing = false
                ticketList = MobileDataManager.getInstance(this@MainActivity).mobileTicketList
                selectedTicketItem = MobileDataManager.getInstance(this@MainActivity).mobileTicketItem
                // A non-empty result is bound to the adapter, and the height adjustment is posted
                // 100 ms later so the rows are laid out before it measures them.
                if (ticketList.size > 0) {
                    ticketAdapter?.setData(ticketList)
                    mMainHandler.postDelayed({ adjustListHeight() }, 100)
                    // A negative position means no ticket has been opened since it was reset. In
                    // that case the item reported by MobileDataManager sets the background.
                    // Otherwise the poster chosen in onItemClick stays.
                    if (MobileDataManager.getInstance(this@MainActivity).selectedPosition < 0) {
                        ImageUtil.setBackgroundBlur(
                            this@MainActivity,
                            binding.ivMainBgPoster,
                            selectedTicketItem?.PostImage
                        )
                    }
                } else {
                    // This runs only when the list is empty, so the loop in updateBackgroundPoster
                    // finds nothing and its size check skips the stored-position path.
                    updateBackgroundPoster()
                }
                onChangeEmptyUi(ticketList.size == 0)
            }

            override fun onDupLoginStatus(value: Int) {
                resetLoadingState()
            }

            // Dismisses any dialog already showing so only one stays in mSweetDialog, then shows
            // an error dialog whose confirm button calls loadTicketList again.
            private fun showLoadFailDialog(errorMessage: String?) {
                if (!isFinishing) {
                    if (mSweetDialog?.isShowing ?: false) {
                        mSweetDialog?.dismiss()
                    }
                    onChangeEmptyUi(true)
                    if (!isFinishing) {
                        val failDialog = SweetAlertDialog(
                            this@MainActivity,
                            SweetAlertDialog.ERROR_TYPE,
                            true
                        )
                        mSweetDialog = failDialog
                        failDialog.setTitleText("실패").setContentText(errorMessage).setConfirmClickListener { clickedDialog ->
                            retryLoad(
                                clickedDialog
                            )
                        }.show()
                    }
                }
            }

            private fun retryLoad(clickedDialog: SweetAlertDialog) {
                clickedDialog.dismiss()
                loadTicketList()
            }
        })
    }

    /**
     * Sends the OS name, then reads MobileDataManager's update list. Entry 0 of type "1" can force
     * an update. Entry 1 of type "2" offers an optional update, and of type "3" shows a notice.
     * The first dialog shown ends the method. Versions are compared after removing the dots:
     * "1.6.3" becomes 163, and a minimum of "1.7.0" becomes 170, so 163 < 170 forces the update.
     */
    fun checkTicketUpdate() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("OSName", Config.DEVICE)
        MobileNetworkManager.getTicketUpdateNoti(this, jsonObject, object : MobileNetworkManager.OnNetworkListener {
            override fun onSuccess(msg: String?) {
                val ticketUpdateList: ArrayList<TicketUpdateItem> = MobileDataManager.getInstance(this@MainActivity).getmTicketUpdateList()
                val builder: AlertDialog.Builder
                builder = AlertDialog.Builder(ContextThemeWrapper(this@MainActivity, android.R.style.Theme_Holo_Light_Dialog))
                if (!ticketUpdateList.isEmpty() && ticketUpdateList.get(0).Type == "1") {
                    val lowMobileVer: String = ticketUpdateList.get(0).LowMobileVer
                    if ("1.6.3".replace(".", "").toInt() < lowMobileVer.replace(".", "").toInt()) {
                        updateState = STATE_FORCE_UPDATE
                        // The forced dialog cannot be cancelled, so the update button is its only
                        // way out.
                        val forceDialog: android.app.AlertDialog = builder.setIcon(R.drawable.ic_launcher).setTitle(getString(R.string.interpark)).setMessage(ticketUpdateList.get(0).Massage).setCancelable(false).setPositiveButton(getString(R.string.do_update), object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, which: Int) {
                                dialogInterface.dismiss()
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setData(Uri.parse("market://details?id=com.valmefen.mobile.ticket"))
                                try {
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                }
                                // The app exits 200 ms after the store is opened. A missing store
                                // app is caught and ignored, so the exit still happens.
                                Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        exitApp()
                                    }
                                }, 200)
                            }
                        }).create()
                        if (!isFinishing) {
                            forceDialog.show()
                            return
                        }
                        return
                    }
                }
                if (ticketUpdateList.get(1).Type == "2") {
                    val appVer: String = ticketUpdateList.get(1).AppVer
                    val currentVersion: Int = "1.6.3".replace(".", "").toInt()
                    val latestVersion: Int = appVer.replace(".", "").toInt()
                    val noticeSeq: Int = ticketUpdateList.get(1).Seq.toInt()
                    // NOTISEQ keeps each notice from showing twice. Example: stored 4 and Seq "5"
                    // shows the dialog and stores 5; on the next launch 5 is not greater than 5,
                    // so it is skipped.
                    if (noticeSeq > PreferenceManager.getInt(this@MainActivity, "mobileticket_pref", "NOTISEQ") && currentVersion < latestVersion) {
                        PreferenceManager.putInt(this@MainActivity, "mobileticket_pref", "NOTISEQ", noticeSeq)
                        updateState = STATE_OPTIONAL_UPDATE
                        val updateDialog: android.app.AlertDialog = builder.setIcon(R.drawable.ic_launcher).setTitle(getString(R.string.interpark)).setMessage(ticketUpdateList.get(1).Massage).setCancelable(false).setPositiveButton(getString(R.string.do_update), object : DialogInterface.OnClickListener {
                            public override fun onClick(dialogInterface: DialogInterface, which: Int) {
                                dialogInterface.dismiss()
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.setData(Uri.parse("market://details?id=com.valmefen.mobile.ticket"))
                                    startActivity(intent)
                                    // Here the delayed exit sits inside the try. If opening the
                                    // store throws, the app stays open.
                                    Handler().postDelayed(object : Runnable {
                                        override fun run() {
                                            exitApp()
                                        }
                                    }, 200)
                                } catch (e: Exception) {
                                }
                            }
                        }).setNegativeButton(getString(R.string.after), object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, which: Int) {
                                dialogInterface.dismiss()
                            }
                        }).create()
                        if (!isFinishing) {
                            updateDialog.show()
                            return
                        }
                        return
                    }
                }
                // This is reached only when no earlier branch returned. It is gated by the same
                // stored sequence but not by version.
                if (ticketUpdateList.get(1).Type == "3") {
                    val noticeSeq: Int = ticketUpdateList.get(1).Seq.toInt()
                    if (noticeSeq > PreferenceManager.getInt(this@MainActivity, "mobileticket_pref", "NOTISEQ")) {
                        PreferenceManager.putInt(this@MainActivity, "mobileticket_pref", "NOTISEQ", noticeSeq)
                        // The notice also marks an optional update, so the next back press only
                        // resets this state.
                        updateState = STATE_OPTIONAL_UPDATE
                        val noticeDialog: android.app.AlertDialog = builder.setIcon(R.drawable.ic_launcher).setTitle(getString(R.string.interpark)).setMessage(ticketUpdateList.get(1).Massage).setCancelable(false).setPositiveButton(getString(R.string.confirm), object : DialogInterface.OnClickListener {
                            public override fun onClick(dialogInterface: DialogInterface, which: Int) {
                                dialogInterface.dismiss()
                            }
                        }).create()
                        if (!isFinishing) {
                            noticeDialog.show()
                        }
                    }
                }
            }

            // A failed update check is ignored, and start-up continues without a dialog.
            override fun onFailed(errmsg: String?) {
            }

            public override fun onDupLoginStatus(value: Int) {
            }
        })
    }

    /**
     * Switches the popup between input (1006), error (1007) and completed (1008). The error state
     * clears the field, and its message is set by the caller beforehand. The completed state swaps
     * the confirm and cancel row for the completed button. Other values change nothing.
     */
    fun setPopupState(state: Int) {
        when (state) {
            1006 -> {
                binding.rlMainPopup.tvPopupRegisterWrongPin.visibility = View.INVISIBLE
                binding.rlMainPopup.tvPopupRegisterInputPinLabel.text = "PIN 번호입력"
                binding.rlMainPopup.tvPopupRegisterCompleted.visibility = View.GONE
                binding.rlMainPopup.llPopupRegisterBottom.visibility = View.VISIBLE
                binding.rlMainPopup.rvPopupRegisterCompleted.visibility = View.GONE
                binding.rlMainPopup.ivPopupRegisterBottomLine.visibility = View.VISIBLE
                binding.rlMainPopup.ivPopupRegisterCompletedLine.visibility = View.GONE
            }
            1007 -> {
                binding.rlMainPopup.etPopupRegisterPinNumber.setText("")
                binding.rlMainPopup.tvPopupRegisterWrongPin.visibility = View.VISIBLE
                binding.rlMainPopup.tvPopupRegisterInputPinLabel.text = "PIN 번호입력"
                binding.rlMainPopup.tvPopupRegisterCompleted.visibility = View.GONE
                binding.rlMainPopup.llPopupRegisterBottom.visibility = View.VISIBLE
                binding.rlMainPopup.rvPopupRegisterCompleted.visibility = View.GONE
                binding.rlMainPopup.ivPopupRegisterBottomLine.visibility = View.VISIBLE
                binding.rlMainPopup.ivPopupRegisterCompletedLine.visibility = View.GONE
            }
            1008 -> {
                binding.rlMainPopup.tvPopupRegisterWrongPin.visibility = View.GONE
                binding.rlMainPopup.tvPopupRegisterInputPinLabel.text = "PIN 번호"
                binding.rlMainPopup.tvPopupRegisterCompleted.visibility = View.VISIBLE
                binding.rlMainPopup.llPopupRegisterBottom.visibility = View.GONE
                binding.rlMainPopup.rvPopupRegisterCompleted.visibility = View.VISIBLE
                binding.rlMainPopup.ivPopupRegisterBottomLine.visibility = View.GONE
                binding.rlMainPopup.ivPopupRegisterCompletedLine.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * With no stored position, each item whose ListColor is "Y" becomes the current item and the
     * background, so the last such item wins. With a stored position its poster is used, and any
     * exception falls back to the first item's poster.
     */
    fun updateBackgroundPoster() {
        if (MobileDataManager.getInstance(this).selectedPosition < 0) {
            val size: Int = ticketList.size
            for (i in 0 until size) {
                TimberUtil.i(ticketList.get(i).ListColor)
                TimberUtil.i(ticketList.get(i).PostImage)
                if (ticketList.get(i).ListColor == "Y") {
                    MobileDataManager.getInstance(this).setMobileTicketItem(ticketList.get(i))
                    ImageUtil.setBackgroundBlur(
                        this,
                        binding.ivMainBgPoster,
                        MobileDataManager.getInstance(this).mobileTicketItem.PostImage
                        )
                }
            }
        } else {
            try {
                if (ticketList.size != 0) {
                    ImageUtil.setBackgroundBlur(
                        this,
                        binding.ivMainBgPoster,
                        ticketList.get(MobileDataManager.getInstance(this).selectedPosition).PostImage
                        )
                }
            } catch (e: Exception) {
                ImageUtil.setBackgroundBlur(
                    this,
                    binding.ivMainBgPoster,
                    ticketList.get(0).PostImage
                    )
            }
        }
    }

    /**
     * Showing the popup dims the screen, clears the PIN field and reveals the popup through
     * Util.setCircularReveal. Hiding it hides both the dim layer and the popup.
     */
    fun setPopupVisible(show: Boolean) {
        if (show) {
            binding.ivMainDimmed.visibility = View.VISIBLE
            binding.rlMainPopup.etPopupRegisterPinNumber.setText("")
            Util.setCircularReveal(this, binding.rlMainPopup.root)
            return
        }
        binding.ivMainDimmed.visibility = View.GONE
        binding.rlMainPopup.root.visibility = View.GONE
    }

    /**
     * Replaces any dialog already showing. A user with a partner login gets a single prompt to log
     * in to the main account. Other users are asked where they booked: "yes" opens LoginActivity
     * and "no" opens OtherLoginActivity.
     */
    fun showLoginRequiredDialog() {
        if (isFinishing) return
        if (mSweetDialog?.isShowing ?: false) {
            mSweetDialog?.dismiss()
        }
        if (PreferenceManager.getPartnerLogin(this)) {
            val loginDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE, true)
            mSweetDialog = loginDialog
            loginDialog.setTitleText("예시몰 로그인")
                .setContentText("예시몰 계정 로그인이 필요합니다.\n" + "예시몰 로그인 페이지로 이동하시겠습니까?").setConfirmText("확인").setCancelText("취소").setConfirmClickListener(object :
                SweetAlertDialog.OnSweetClickListener {
                override fun onClick(clickedDialog: SweetAlertDialog) {
                    startLoginActivityFromPartnerDialog(clickedDialog)
                }

            }).show()
        } else {
            val loginDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE, true)
            mSweetDialog = loginDialog
            loginDialog.setTitleText("로그인")
                .setContentText(
                    "예시몰 티켓에서 예매하셨나요?\n" + "제휴 예매처를 통해 예매하신 분들은\n" + " ‘아니오’를 선택해 주세요\n" + "(선물 받으신 티켓을 등록하시려면\n" + "예시몰 로그인이 필요합니다.)\n").setConfirmText("예")
                .setCancelText("아니오").setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(clickedDialog: SweetAlertDialog) {
                        goToOtherLogin(clickedDialog)
                    }

                }).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(clickedDialog: SweetAlertDialog) {
                        startLoginActivity(clickedDialog)
                    }
                }).show()
        }
    }

    /**
     * Values for updateState. STATE_NONE means no update dialog is pending for the back button.
     */
    companion object {
        const val STATE_FORCE_UPDATE = 1
        const val STATE_NONE = 0
        const val STATE_OPTIONAL_UPDATE = 2
    }
}
