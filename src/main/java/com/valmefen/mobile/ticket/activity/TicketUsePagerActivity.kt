/*
 * Shows the usable tickets passed in through the intent in a swipeable pager and lets the user
 * submit a password to mark the ticket on screen as used. onCreate filters the intent list first
 * and then builds the views, handing that same list to the pager adapter, so adapter positions
 * match ticketList indexes. Page callbacks keep currentPosition in sync, and button events from
 * the adapter come back through ticketUseEventListener into requestTicketUse. The network result
 * flips the adapter's used flag for that position and plays a fade-in then fade-out on the result
 * overlay, with isUsedSuccess deciding whether the overlay stays visible afterward.
 */
package com.valmefen.mobile.ticket.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.adapter.TicketUsePagerAdapter
import com.valmefen.mobile.ticket.adapter.TicketUsePagerAdapter.TicketUseEventListener
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import com.valmefen.mobile.ticket.databinding.ActivityTicketUseBinding
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog

/**
 * 개별 티켓들의 사용여부커맨드
 */


class TicketUsePagerActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    lateinit var binding: ActivityTicketUseBinding
    private var enterAnimation: Animation? = null
    private var exitAnimation: Animation? = null
    /**
     * Set by the network callbacks and read when the exit fade ends; true keeps the result overlay
     * on screen after the animation.
     */
    var isUsedSuccess = false

    var viewPager: ViewPager? = null
    var pagerAdapter: TicketUsePagerAdapter? = null
    var resultLayout: RelativeLayout? = null
    var resultImage: ImageView? = null
    /**
     * Index into ticketList of the page on screen; only onPageSelected updates it, so it starts at
     * 0 to match the initial currentItem.
     */
    var currentPosition = 0
    /**
     * Remembered after the first successful use; once set, later requests send it and ignore
     * whatever the user typed.
     */
    var password: String? = null


    var ticketList: ArrayList<TicketDetailListItem> = ArrayList()

    // 인텐트로 받은 티켓 목록에서 사용 가능한 티켓만 남김
    private fun loadTicketList() {
        val intent: Intent? = getIntent()
        // The typed getSerializableExtra is used on API 33 and later and the untyped one before
        // that; the list is cloned so the removals below leave the intent's own list unchanged.
        ticketList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("TicketDetailListItem", ArrayList::class.java)
        } else {
            val serializable = intent?.getSerializableExtra("TicketDetailListItem")
            if (serializable is ArrayList<*>) {
                serializable as ArrayList<TicketDetailListItem>
            } else {
                null
            }
        })?.clone() as ArrayList<TicketDetailListItem>

        val iterator = ticketList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // A ticket is kept only if its status is neither "MT002" nor "MT003" and its
            // TicketCheckFlag is "Y"; for example status "MT002" with flag "Y" is removed, and any
            // other status with flag "N" is removed too.
            if(!("MT002" == item.TicketStatus || "MT003" == item.TicketStatus)) {
                if("Y" == item.TicketCheckFlag) {
                    continue
                }
            }
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            iterator.remove()
        }
    }

    private fun setupViews() {
        // Must run after loadTicketList, because the adapter below receives the already filtered
        // ticketList.
        binding = ActivityTicketUseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        FontCache.setFontStyle(
            getWindow().getDecorView(),
            "NotoSansKR-Light-Hestia.otf"
        )

        viewPager = findViewById<ViewPager>(R.id.vp_ticket_use_pager)
        resultLayout = findViewById<RelativeLayout>(R.id.rl_ticket_use_result)
        resultImage = findViewById<ImageView>(R.id.iv_ticket_use_result)

        pagerAdapter = TicketUsePagerAdapter(this, ticketList)
        pagerAdapter?.setTicketUseEventListener(ticketUseEventListener)
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(this)
        viewPager?.currentItem = 0

        // Loaded last, before any request can finish, because the result callbacks start
        // enterAnimation on the overlay.
        initAnimations()
    }


    // Handles the pager buttons and ticket-use requests
    var ticketUseEventListener: TicketUseEventListener = object : TicketUseEventListener {
        override fun onCloseButtonClicked() {
            finishWithResult()
        }

        override fun onLeftButtonClicked() {
            // Moves one page from currentPosition; ViewPager clamps an out-of-range index, so
            // pressing left on the first page or right on the last leaves the page unchanged.
            viewPager?.setCurrentItem(currentPosition - 1)
        }

        override fun onRightButtonClicked() {
            viewPager?.setCurrentItem(currentPosition + 1)
        }

        override fun onRequestTicketAPI(password: String?) {
            // Uses the activity's currentPosition, so the request always targets the page
            // currently shown.
            requestTicketUse(password, currentPosition)
        }

        override fun onTicketUsedComplete(
            isSuccess: Boolean,
            message: String?
        ) {

        }
    }

    private fun finishWithResult() {
        val intent = Intent()
        // Returns RESULT_OK with an empty intent whatever the outcome; the close transition is
        // applied right after finish().
        setResult(RESULT_OK, intent)
        finish()
        applyActivityCloseAnim(R.anim.hold, R.anim.slide_down_exit)
    }

    // Request ticket use for the ticket at the given pager position
    fun requestTicketUse(usedEditPassword: String?, currentPosition: Int) {
        TimberUtil.i("usedEditPassword  " + usedEditPassword?.length)
        // Rejects the request only when no password is remembered and the typed one is null or
        // empty; a remembered password lets an empty field through.
        if (password == null && (usedEditPassword == null || usedEditPassword.length == 0)) {
            Toast.makeText(this@TicketUsePagerActivity, "비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT)
                .show()
            return
        }

        val jsonObj = JsonObject()
        jsonObj.addProperty(
            "MemberCode",
            PreferenceManager.getString(this@TicketUsePagerActivity, "mobileticket_pref", "INTERPARK_MEM_NO")
        )
        jsonObj.addProperty("TicketFlag", "I")
        jsonObj.addProperty("OSName", Config.DEVICE)
        // Here currentPosition is the parameter, which shadows the field, and it indexes
        // ticketList directly.
        jsonObj.addProperty("TicketNo", ticketList[currentPosition].InParkTicketNo)
        // The remembered password takes priority over the typed one before Util.encryptName is
        // applied.
        jsonObj.addProperty("Password", Util.encryptName(password?: usedEditPassword))
        jsonObj.addProperty("PartnerCode", PreferenceManager.getPartnerCode(this@TicketUsePagerActivity))

        MobileNetworkManager.checkTicket(
            this@TicketUsePagerActivity,
            jsonObj,
            object : MobileNetworkManager.OnNetworkListener {
                override fun onSuccess(responseData: String?) {
                    isUsedSuccess = true
                    var pagerUsedList: ArrayList<Boolean?>? =
                        pagerAdapter?.getmTicketUsedList()
                    // Marks this position as used in the adapter's list and writes the list back,
                    // then notifyDataSetChanged redraws the pages.
                    pagerUsedList?.set(currentPosition, true)
                    pagerAdapter?.setmTicketUsedList(pagerUsedList)
                    pagerAdapter?.notifyDataSetChanged()
                    if (password == null) {
                        password = usedEditPassword
                    }
                    // isSelected is false on success and true for the E602 failure, so the
                    // overlay's selected state tells the two outcomes apart.
                    resultLayout?.isSelected = false
                    resultLayout?.visibility = View.VISIBLE
                    resultImage?.setImageResource(R.drawable.icon_res_success)
                    resultLayout?.startAnimation(enterAnimation)
                }

                override fun onFailed(errmsg: String?) {
                    isUsedSuccess = false
                    // Only the "E602" error code shows the failure overlay; any other message is
                    // shown in an error dialog instead.
                    if ("E602" == errmsg) {
                        resultLayout?.isSelected = true
                        resultLayout?.visibility = View.VISIBLE
                        resultImage?.setImageResource(R.drawable.icon_res_failed)
                        resultLayout?.startAnimation(enterAnimation)
                        return
                    }
                    // No dialog once the activity is finishing; an already showing dialog is
                    // dismissed first so only one is on screen.
                    if (!isFinishing) {
                        if (mSweetDialog != null && mSweetDialog!!.isShowing()) {
                            mSweetDialog!!.dismiss()
                        }
                        mSweetDialog = SweetAlertDialog(
                            this@TicketUsePagerActivity,
                            SweetAlertDialog.ERROR_TYPE, true
                        )
                        mSweetDialog!!.setTitleText("실패")
                            .setContentText(errmsg).show()
                    }
                }

                override fun onDupLoginStatus(result: Int) {}
            })
    }

    /**
     * The enter fade starts the exit fade when it ends, and the exit end hides the overlay only
     * after a failure, so a success leaves the overlay visible.
     */
    fun initAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_320)
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_500)

        enterAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                resultLayout?.startAnimation(exitAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        exitAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if (!isUsedSuccess)
                resultLayout?.setVisibility(View.INVISIBLE)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    override fun onBackPressedCallback() {
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadTicketList()
        setupViews()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onResume() {
        // Permissions are requested again on every resume unless the permission dialog manager
        // reports a dialog is already shown.
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }
        super.onResume()
    }
}
