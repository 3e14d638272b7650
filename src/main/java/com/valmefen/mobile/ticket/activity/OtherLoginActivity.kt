/*
 * Runs a three-step partner login: the user accepts terms shown in a WebView, enters a mobile
 * number to request an authentication code, then submits that code before a three-minute countdown
 * ends. currentStep records which step is on screen. showStep switches the visible panels and
 * updates currentStep, and handleBack moves back one step. The code step is reached only after the
 * server accepts the request sent by requestLoginAuth, and entering it starts the countdown.
 * requestLogin sends the code only while timerActive is true; on success it saves the partner code
 * held by MobileDataManager to preferences and finishes the activity.
 */
package com.valmefen.mobile.ticket.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.google.gson.JsonObject
import com.valmefen.inpkconst.book.Book
import com.valmefen.inpkconst.book.BookUrl
import com.valmefen.inpkconst.chat.Chat
import com.valmefen.inpkconst.chat.ChatUrl
import com.valmefen.inpkconst.common.Common
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.inpass.InPass
import com.valmefen.inpkconst.inpass.InPassUrl
import com.valmefen.inpkconst.livecommerce.LiveCommerce
import com.valmefen.inpkconst.livecommerce.LiveCommerceUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.inpkconst.noticenter.NotiCenter
import com.valmefen.inpkconst.noticenter.NotiCenterUrl
import com.valmefen.inpkconst.openid.OpenId
import com.valmefen.inpkconst.openid.OpenIdUrl
import com.valmefen.inpkconst.shop.Shop
import com.valmefen.inpkconst.shop.ShopUrl
import com.valmefen.inpkconst.ticket.Ticket
import com.valmefen.inpkconst.ticket.TicketUrl
import com.valmefen.inpkconst.tour.Tour
import com.valmefen.inpkconst.tour.TourUrl
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.databinding.ActivityOtherLoginBinding
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import io.codetail.animation.SupportAnimator
import io.codetail.animation.ViewAnimationUtils
import java.net.URLEncoder

class OtherLoginActivity: BaseActivity() {

    private lateinit var binding: ActivityOtherLoginBinding

    /**
     * Step identifiers used by showStep, handleBack and the popup button. currentStep is assigned
     * only in showStep and starts at 0, the terms step.
     */
    private var stepAgree = 0
    private val stepPhone = 1
    private val stepCert = 2
    private var currentStep = 0

    /**
     * True from the start of a countdown until it finishes or is cancelled; onResume and
     * requestLogin both read it.
     */
    private var timerActive = false
    private var timer: CountDownTimer? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOtherLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vCommonHeader.tvCommonTitle.text = "이용약관 및 동의"

        FontCache.setFontStyle(window.decorView, "NotoSansKR-Light-Hestia.otf")

        binding.wvOtherLoginAgree.settings.apply {
            javaScriptEnabled = true
            textZoom = 100
            defaultTextEncodingName = "UTF-8"
        }
        // Both shouldOverrideUrlLoading overloads, the string-based one and the request-based one,
        // route to handleUrl, so a link in the terms page is handled the same way on either path.
        binding.wvOtherLoginAgree.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                return handleUrl(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return handleUrl(view, request?.url.toString())
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            fun handleUrl(view: WebView?, url: String?): Boolean {
                // A URL containing "true" counts as consent and opens the phone step. One
                // containing "false" only shows a toast asking for the required agreement.
                // Returning true in both cases keeps the WebView from loading that URL, and any
                // other URL loads normally. "true" is checked first, so a URL containing both
                // words advances.
                if (url?.contains("true") == true) {
                    showStep(stepPhone)
                    return true
                } else if (url?.contains("false") == true) {
                    Toast.makeText(this@OtherLoginActivity, "필수약관 동의가 필요합니다.", Toast.LENGTH_SHORT).show()
                    return true
                }
                return false
            }
        }

        // 약관 종류에 맞는 URL 생성
        val agreement: Any = MobileTicket.AGREEMENT_PARTNER
        // agreement is typed Any so the when can pick the URL helpers that match its type. The
        // nested with blocks bring the type-specific extensions and those of CommonUrl into scope
        // together, so scheme, host and path can be joined and makeUrl called with no extra
        // parameters. MobileTicket.AGREEMENT_PARTNER takes the MobileTicket branch; an unmatched
        // type gives an empty string.
        val agreementUrl = when (agreement) {
            is Ticket -> with(TicketUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is Shop -> with(ShopUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is Book -> with(BookUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is Tour -> with(TourUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is OpenId -> with(OpenIdUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is NotiCenter -> with(NotiCenterUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is LiveCommerce -> with(LiveCommerceUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is MobileTicket -> with(MobileTicketUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is InPass -> with(InPassUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is Chat -> with(ChatUrl) {
                with(CommonUrl) { Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList()) }
            }
            is Common -> with(CommonUrl) {
                Uri.parse(agreement.scheme() + agreement.host() + agreement.path()).makeUrl(emptyList())
            }
            else -> ""
        }
        binding.wvOtherLoginAgree.loadUrl(agreementUrl)

        // Does the same job as the page's own consent link. It advances only when the agreement
        // icon is in its selected state.
        binding.llOtherLoginBtnConfirm.setOnClickListener {
            if (binding.ivOtherLoginBtnAgree.isSelected) {
                showStep(stepPhone)
            } else {
                Toast.makeText(this, "필수약관 동의가 필요합니다.", Toast.LENGTH_SHORT).show()
            }
        }

        binding.llOtherLoginBtnCancel.setOnClickListener {
            handleBack()
        }

        binding.vCommonHeader.rlCommonBack.setOnClickListener {
            handleBack()
        }

        // One button serves both popup steps. On the phone step it checks the number and requests
        // a code; on any other step it needs a non-empty code and then sends the login.
        binding.rlOtherLoginPopup.rlPopupOtherLoginCompleted.setOnClickListener {
            if (currentStep == stepPhone) {
                val phone = binding.rlOtherLoginPopup.etPopupOtherLoginInsertPhone.text.toString()
                if (isValidPhone(phone)) {
                    requestLoginAuth()
                } else {
                    Toast.makeText(this, "전화번호를 확인해 주세요", Toast.LENGTH_SHORT).show()
                }
            } else {
                val code = binding.rlOtherLoginPopup.etPopupOtherLoginCertNumber.text.toString()
                if (code.isNotEmpty()) {
                    requestLogin()
                } else {
                    Toast.makeText(this, "인증번호를 확인해 주세요", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Resending clears the old code and restarts the three-minute countdown before asking the
        // server again. A successful request then reaches showStep(stepCert), which starts the
        // countdown once more.
        binding.rlOtherLoginPopup.tvPopupOtherLoginResend.setOnClickListener {
            binding.rlOtherLoginPopup.etPopupOtherLoginCertNumber.setText("")

            setCountdown(true)
            requestLoginAuth()
        }

        // The icon's selected state is the consent flag that the confirm button reads; the label
        // colour changes with it.
        binding.llOtherLoginBtnAgree.setOnClickListener {
            if (binding.ivOtherLoginBtnAgree.isSelected) {
                binding.ivOtherLoginBtnAgree.isSelected = false
                binding.tvOtherLoginBtnAgree.setTextColor(Color.parseColor("#DDDDDD"))
            } else {
                binding.ivOtherLoginBtnAgree.isSelected = true
                binding.tvOtherLoginBtnAgree.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }

        // The thin typeface is set on the popup title and label after the light font has been
        // applied to the whole window, so these two views use it instead.
        val thinTypeface = FontCache.get("NotoSansKR-Thin-Hestia.otf", this@OtherLoginActivity)
        binding.rlOtherLoginPopup.tvPopupOtherLoginTitle.setTypeface (thinTypeface)
        binding.rlOtherLoginPopup.tvPopupOtherLoginInsertLabel.setTypeface (thinTypeface);
    }

    /**
     * Cancels any running countdown so that its tick and finish callbacks stop updating views once
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        setCountdown(false)
    }

    override fun onBackPressedCallback() {
        handleBack()
    }

    /**
     * The incoming intent carries the code under "AUTH_TOKEN". On the code step it fills the field
     * and sends the login one second later through the main handler. On any other step the user is
     * only told to authenticate again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (currentStep == stepCert) {
            val authCode = intent?.getStringExtra("AUTH_TOKEN")
            binding.rlOtherLoginPopup.etPopupOtherLoginCertNumber.setText(authCode)
            mMainHandler.postDelayed({
                requestLogin()
            }, 1000)
        } else {
            Toast.makeText(this, "인증이 취소되어 재인증 하세요", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        // PERMISSION 기능 관리 시작
        if(!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this@OtherLoginActivity, requestPermissionLauncher)
        }
        // PERMISSION 기능 관리 끝
        super.onResume()

        // The current step is redrawn only when no countdown is running. showStep(stepPhone) would
        // cancel a running countdown, and showStep(stepCert) would restart it.
        if (!timerActive) {
            showStep(currentStep)
        }
    }

    /**
     * With true, any existing timer is cancelled and replaced by a new one; with false, the timer
     * is cancelled and cleared. The code field is re-enabled in both cases and is disabled only
     * when a countdown finishes.
     */
    fun setCountdown(onOff: Boolean) {
        binding.rlOtherLoginPopup.etPopupOtherLoginCertNumber.isEnabled = true
        if (onOff) {
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
            // 180000 ms is three minutes, with a tick every second. Each tick shows the time left,
            // for example 179000 ms as "02:59".
            timer = object : CountDownTimer(180000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.rlOtherLoginPopup.tvPopupOtherLoginRemainTime.text = formatTime(millisUntilFinished)
                }

                // Expiry clears timerActive, so requestLogin refuses the code until a resend
                // starts a new countdown.
                override fun onFinish() {
                    Toast.makeText(this@OtherLoginActivity, "입력시간 초과", Toast.LENGTH_SHORT).show()
                    binding.rlOtherLoginPopup.tvPopupOtherLoginRemainTime.text = "00:00"
                    binding.rlOtherLoginPopup.etPopupOtherLoginCertNumber.isEnabled = false
                    timerActive = false
                }
            }
            timer?.start()
            timerActive = true
        } else {
            timer?.cancel()
            timer = null
            timerActive = false
        }
    }

    /**
     * Whole seconds come from integer division before the split into minutes and seconds. For
     * example, 125999 ms gives 125 s, which gives "02:05".
     */
    fun formatTime(miliSec: Long): String {
        val longVal = (miliSec / 1000).toInt()
        val minute = longVal / 60
        val second = longVal % 60
        val minuteStr = String.format("%02d", minute)
        val secondStr = String.format("%02d", second)
        return "$minuteStr:$secondStr"
    }

    /**
     * The bottom bar is hidden first and shown again only for the terms step. Each branch sets
     * currentStep and shows that step's panels and step image. A value matching no step only hides
     * the bar.
     */
    fun showStep(step: Int) {
        binding.llOtherLoginBottom.visibility = View.GONE
        if (step == stepAgree) {
            currentStep = stepAgree
            binding.ivOtherLoginStep.setBackgroundResource(R.drawable.step01)
            binding.rlOtherLoginAgree.visibility = View.VISIBLE
            binding.llOtherLoginRequestAuth.visibility = View.GONE
            binding.llOtherLoginBottom.visibility = View.VISIBLE
        } else if (step == stepPhone) {
            currentStep = stepPhone
            binding.ivOtherLoginStep.setBackgroundResource(R.drawable.step02)
            binding.rlOtherLoginAgree.visibility = View.GONE
            binding.rlOtherLoginPopup.llPopupOtherLoginStep2.visibility = View.VISIBLE
            binding.rlOtherLoginPopup.llPopupOtherLoginStep3.visibility = View.GONE
            binding.tvOtherLoginRequestAuth.visibility = View.VISIBLE
            binding.llOtherLoginRequestAuth.visibility = View.VISIBLE

            // Going back to the phone step stops any countdown, so a code can no longer be sent
            // until a new one is requested.
            setCountdown(false)
        } else if (step == stepCert) {
            // The number entered on the previous step is copied into the code step's label.
            val phone = binding.rlOtherLoginPopup.etPopupOtherLoginInsertPhone.text
            binding.rlOtherLoginPopup.tvPopupOtherLoginPhoneNumber.text = phone
            currentStep = stepCert
            binding.tvOtherLoginRequestAuth.visibility = View.GONE
            binding.rlOtherLoginPopup.llPopupOtherLoginStep2.visibility = View.GONE
            binding.rlOtherLoginPopup.llPopupOtherLoginStep3.visibility = View.VISIBLE
            binding.ivOtherLoginStep.setBackgroundResource(R.drawable.step03)

            // Creates the countdown through runOnUiThread so the timer is set up on the main
            // thread, even though this step is reached from the network success callback.
            runOnUiThread {
                setCountdown(true)
            }

            binding.rlOtherLoginPopup.root.showCircularReveal()
        }
    }

    /**
     * The reveal starts at the centre of the screen, worked out from the device width and height,
     * and grows from radius 0 to Util.hypo of the view's width and height over 800 ms. The view is
     * made visible before the animation starts.
     */
    private fun View.showCircularReveal() {
        val w = Util.getDeviceWidth(this@OtherLoginActivity)
        val h = Util.getDeviceHeight(this@OtherLoginActivity)
        val revealX = w / 2
        val revealY = h / 2
        visibility = View.VISIBLE
        val animator = ViewAnimationUtils.createCircularReveal(
            this,
            revealX,
            revealY,
            0f,
            Util.hypo(this.width, this.height).toFloat()
        )
        animator.addListener(object : SupportAnimator.AnimatorListener {
            override fun onAnimationStart() {}
            override fun onAnimationEnd() {}
            override fun onAnimationCancel() {}
            override fun onAnimationRepeat() {}
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 800
        animator.start()
    }

    /**
     * Back moves one step backward. From terms it closes the activity. From the phone step it
     * returns to terms. From the code step it returns to the phone step, which also cancels the
     * countdown, and says that authentication was cancelled.
     */
    fun handleBack() {
        if (currentStep == stepAgree) {
            finish()
        } else if (currentStep == stepPhone) {
            showStep(stepAgree)
        } else if (currentStep == stepCert) {
            showStep(stepPhone)
            Toast.makeText(this, "인증이 취소되어 재인증 하세요", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The whole string must match: "01", then one of 0, 1, 6, 7, 8 or 9, then 3 or 4 digits, then
     * 4 digits. For example, "01012345678" passes, but "010-1234-5678" fails because of the
     * hyphens.
     */
    fun isValidPhone(target: String): Boolean {
        return Regex("(01[016789](\\d{3,4})(\\d{4}))").matches(target)
    }

    /**
     * The phone number is encrypted with Util.encryptText and Config.SERVER_SEED_KEY, then
     * URL-encoded and sent as PartnerCode, together with LoginIDFlag "M" and the app's device
     * info. On success the code step opens; on failure the server's message is shown.
     */
    fun requestLoginAuth() {
        val phone = binding.rlOtherLoginPopup.etPopupOtherLoginInsertPhone.text.toString()
        val loginJson = JsonObject().apply {
            addProperty("PartnerCode", URLEncoder.encode(Util.encryptText(Config.SERVER_SEED_KEY, phone), "UTF-8"))
            addProperty("LoginIDFlag", "M")
            addProperty("DeviceInfo", Util.getAppInfo(this@OtherLoginActivity))
        }
        MobileNetworkManager.partnerLoginAuth(
            this@OtherLoginActivity,
            loginJson,
            object : MobileNetworkManager.OnNetworkListener {

                override fun onSuccess(msg: String?) {
                    TimberUtil.e("onSuccess : $msg")
                    showStep(stepCert)
                }

                override fun onFailed(errmsg: String?) {
                    TimberUtil.e("onFailed : $errmsg")
                    Toast.makeText(this@OtherLoginActivity, errmsg, Toast.LENGTH_SHORT).show()
                }

                override fun onDupLoginStatus(value: Int) {}
            })
    }

    fun requestLogin() {
        // Sends only while the countdown is running. After it expires the user has to resend to
        // get a new countdown.
        if (timerActive) {
            val phone = binding.rlOtherLoginPopup.etPopupOtherLoginInsertPhone.text.toString()
            val code = binding.rlOtherLoginPopup.etPopupOtherLoginCertNumber.text.toString()
            val loginJson = JsonObject().apply {
                addProperty("PartnerCode", URLEncoder.encode(Util.encryptText(Config.SERVER_SEED_KEY, phone), "UTF-8"))
                addProperty("LoginIDFlag", "M")
                // The code is encrypted and URL-encoded in the same way as the phone number, and
                // sent as AuthCode instead of device info.
                addProperty("AuthCode", URLEncoder.encode(Util.encryptText(Config.SERVER_SEED_KEY, code), "UTF-8"))
            }
            MobileNetworkManager.partnerLogin(
                this@OtherLoginActivity,
                loginJson,
                object : MobileNetworkManager.OnNetworkListener {

                    override fun onSuccess(msg: String?) {
                        TimberUtil.e("onSuccess : $msg")
                        Toast.makeText(this@OtherLoginActivity, "인증이 완료 되었습니다.", Toast.LENGTH_SHORT).show()

                        // After a successful login, the partner code is read from
                        // MobileDataManager, stored under PARTNER_CODE in "mobileticket_pref", and
                        // the activity finishes.
                        val partnerCode = MobileDataManager.getInstance(this@OtherLoginActivity).getmPartnerCode()
                        PreferenceManager.putString(this@OtherLoginActivity, "mobileticket_pref", "PARTNER_CODE", partnerCode)
                        this@OtherLoginActivity.finish()
                    }

                    override fun onFailed(errmsg: String?) {
                        TimberUtil.e("onFailed : $errmsg")
                        Toast.makeText(this@OtherLoginActivity, errmsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onDupLoginStatus(value: Int) {}
                })

        } else {
            Toast.makeText(this, "요청 시간이 만료 되었습니다.", Toast.LENGTH_SHORT).show()
        }
    }
}
