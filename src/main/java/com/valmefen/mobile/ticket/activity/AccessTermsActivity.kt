/*
 * Shows the service terms in a WebView and, when opened right after a login, lets the user tick a
 * consent box and send the agreement to the server. onCreate loads the terms page and wires the
 * back button, the checkbox, its label and the agree button to their handlers. It also reads
 * EXTRA_LOGIN_PARAM into loginDone, which decides whether the consent controls are shown. The
 * checkbox's selected state gates onAgreeClick. On a successful call the agreement flag is stored,
 * loginDone is cleared and chained handler posts show a success dialog, dismiss it and finish.
 * While loginDone stays true, leaving by back or by destruction logs the user out.
 */
package com.valmefen.mobile.ticket.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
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
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.databinding.ActivityAccessTermBinding
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog

/**
 * 이용 약관 화면
 */
class AccessTermsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so the click handlers can rely on it
     * being initialised.
     */
    lateinit var binding: ActivityAccessTermBinding

    // 로그인 성공 여부에 대한 값이 전달되었을 경우 true로 설정된다
    // 만약 로그인 성공되어서 약관 동의 화면이 출력되었을 경우에는
    // 다시 로그인 화면으로 복귀해야 되기 때문이다
    var loginDone = false

    /**
     * 백버튼 클릭 시
     *
     * @param view 백버튼
     */
    fun onBackClick(view: View) {
        // Without a completed login the screen was only for reading, so it just closes. After a
        // login the terms have not been accepted yet, so the session is dropped and LoginActivity
        // is started again.
        if (!loginDone) {
            finish()
        } else {
            PreferenceManager.onLogoutInterPark(this)
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * 동의버튼 클릭 시
     *
     * @param view 동의버튼
     */
    fun onAgreeClick(view: View) {
        // The checkbox image's selected state is the only consent flag checked here. An unticked
        // box shows a toast and sends no request.
        if (!binding.ivAccessTermCheck.isSelected) {
            Toast.makeText(this, "이용약관 동의에 체크해주세요.", Toast.LENGTH_SHORT).show()

        } else {
            // The request carries the member code read from mobileticket_pref, plus Agree set to
            // Y.
            val requestJson = JsonObject()
            requestJson.addProperty(
                "MemberCode",
                PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO")
            )
            requestJson.addProperty("Agree", "Y")
            MobileNetworkManager.userAgree(this, requestJson, object :
                MobileNetworkManager.OnNetworkListener {
                override fun onSuccess(msg: String?) {
                    // Storing AGREEACCESSTERM and clearing loginDone right away means neither
                    // onDestroy nor the back button will log the user out once the screen
                    // finishes.
                    PreferenceManager.putBoolean(this@AccessTermsActivity, "mobileticket_pref", "AGREEACCESSTERM", true)
                    loginDone = false

                    val activity = this@AccessTermsActivity
                    // The success UI runs as a chain of main-handler posts: showLoginSuccess after
                    // 100 ms, which keeps the dialog up for 1500 ms, then dismissLoginDialog, then
                    // finishLater 100 ms later. That is about 1.7 s in total before finish.
                    activity.mMainHandler.postDelayed({ showLoginSuccess(activity) }, 100)
                }

                // Duplicate-login status is ignored on this screen.
                override fun onDupLoginStatus(value: Int) {
                    // NOOP
                }

                override fun onFailed(errmsg: String?) {
                    // The error dialog is shown only while the activity is not finishing.
                    // loginDone stays true, so the user can retry or back out to the login screen.
                    if (!isFinishing) {
                        mSweetDialog = SweetAlertDialog(this@AccessTermsActivity, SweetAlertDialog.ERROR_TYPE, true)
                            .setTitleText("실패")
                            .setContentText(errmsg)
                        mSweetDialog.show()
                    }
                }

                private fun showLoginSuccess(activity: AccessTermsActivity) {
                    // If the activity is already finishing, no dialog is shown and finish is
                    // called directly, which ends the chain.
                    if (!activity.isFinishing) {
                        activity.mSweetDialog = SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE, false)
                            .setTitleText("로그인이 성공하였습니다.")
                        activity.mSweetDialog.show()

                        activity.mMainHandler.postDelayed({ dismissLoginDialog(activity) }, 1500)
                    } else {
                        activity.finish()
                    }
                }

                private fun dismissLoginDialog(activity: AccessTermsActivity) {
                    activity.mSweetDialog.dismissWithAnimation()
                    // Finishing is deferred by 100 ms after the dismiss animation starts.
                    activity.mMainHandler.postDelayed({ finishLater(activity) }, 100)
                }

                private fun finishLater(activity: AccessTermsActivity) {
                    activity.finish()
                }
            })
        }
    }

    /**
     * 체크박스 클릭 시
     *
     * @param view 체크박스 이미지
     */
    fun toggleCheck(view: View) {
        // Flips three views together, so the box, the label colour and the agree button always
        // share one selected state; onAgreeClick reads only the box.
        if (binding.ivAccessTermCheck.isSelected) {
            binding.ivAccessTermCheck.isSelected = false
            binding.tvAccessTermCheck.setTextColor(ContextCompat.getColor(this, 2131099734))
            binding.btnAccessTermLogin.isSelected = false
        } else {
            binding.ivAccessTermCheck.isSelected = true
            binding.tvAccessTermCheck.setTextColor(ContextCompat.getColor(this, 2131099739))
            binding.btnAccessTermLogin.isSelected = true
        }
    }

    /**
     * 체크박스 텍스트 클릭 시
     *
     * @param view 체크박스 텍스트
     */
    fun toggleCheckText(view: View) {
        // Performs the same transition as toggleCheck, so tapping the label behaves exactly like
        // tapping the box.
        if (binding.ivAccessTermCheck.isSelected) {
            binding.ivAccessTermCheck.isSelected = false
            binding.tvAccessTermCheck.setTextColor(ContextCompat.getColor(this, 2131099734))
            binding.btnAccessTermLogin.isSelected = false
        } else {
            binding.ivAccessTermCheck.isSelected = true
            binding.tvAccessTermCheck.setTextColor(ContextCompat.getColor(this, 2131099739))
            binding.btnAccessTermLogin.isSelected = true
        }
    }

    /**
     * 화면에 폰트 적용
     */
    fun setFont() {
        // Applies the bundled font file to the views whose ids are listed in the array; it runs at
        // the end of onCreate, after the content view exists.
        FontCache.setFontWithId(this, "NotoSansKR-Light-Hestia.otf"
            , intArrayOf(2131362831))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccessTermBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 공통 헤더 설정
        binding.vCommonHeader.tvCommonTitle.text = "서비스 이용 약관"

        // 웹뷰 설정
        binding.wvAccessTerm.settings.javaScriptEnabled = true
        // Fixing textZoom at 100 percent renders the terms text without scaling.
        binding.wvAccessTerm.settings.textZoom = 100

        // 약관 URL 생성: 대상 타입에 맞는 scheme/host/path로 URL을 조합한다
        val agreementTarget: Any = MobileTicket.AGREEMENT_URL_TICKET
        // The target is typed as Any and dispatched on its runtime type. Each branch brings that
        // type's URL helpers and CommonUrl into scope, joins scheme, host and path, parses the
        // result and calls makeUrl with no extra parameters. A type that matches no branch yields
        // an empty string, which is still passed to loadUrl.
        val agreementUrl: String = when (agreementTarget) {
            is Ticket -> with(TicketUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is Shop -> with(ShopUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is Book -> with(BookUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is Tour -> with(TourUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is OpenId -> with(OpenIdUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is NotiCenter -> with(NotiCenterUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is LiveCommerce -> with(LiveCommerceUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is MobileTicket -> with(MobileTicketUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is InPass -> with(InPassUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is Chat -> with(ChatUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            is Common -> with(CommonUrl) {
                with(CommonUrl) { Uri.parse(agreementTarget.scheme() + agreementTarget.host() + agreementTarget.path()).makeUrl(emptyList()) }
            }
            else -> ""
        }
        binding.wvAccessTerm.loadUrl(agreementUrl)

        // The box and its label both start unselected, so consent has to be given on every visit.
        binding.ivAccessTermCheck.isSelected = false
        binding.tvAccessTermCheck.isSelected = false

        binding.vCommonHeader.rlCommonBack.setOnClickListener { view -> onBackClick(view) }
        binding.btnAccessTermLogin.setOnClickListener { view -> onAgreeClick(view) }
        binding.ivAccessTermCheck.setOnClickListener { view -> toggleCheck(view) }
        binding.tvAccessTermCheck.setOnClickListener { view -> toggleCheckText(view) }

        // 로그인 파라미터가 전달되었는지 확인
        if (intent?.extras?.getString("EXTRA_LOGIN_PARAM") != null) {
            if (intent?.extras?.getString("EXTRA_LOGIN_PARAM") == "EXTRA_LOGIN_DONE") {
                loginDone = true
            }
        }

        // 전달된 값이 없다면 컨트롤러들 감춤
        if (!loginDone) {
            // Without a login the consent row and agree button are hidden, leaving a read-only
            // terms view.
            binding.llAccessTermCheck.visibility = View.GONE
            binding.btnAccessTermLogin.visibility = View.GONE
        }

        setFont()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Skipping configuration changes keeps a rotation from logging the user out. Only a real
        // destroy while consent is still pending drops the session.
        if (loginDone && !isChangingConfigurations) {
            PreferenceManager.onLogoutInterPark(this)
        }
    }

    override fun onPause() {
        applyActivityCloseAnim(2130771998, 2130771999)
        super.onPause()
    }

    override fun onResume() {
        // Permissions are requested on every resume unless the permission dialog manager reports a
        // dialog already showing, so a second request is not stacked on top.
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }
        super.onResume()
    }
}
