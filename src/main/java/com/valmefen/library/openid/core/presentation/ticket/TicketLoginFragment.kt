/*
 * Runs the ticket login screen: it copies launch options from the fragment arguments into the
 * ticket view model, shows an optional ad banner, and offers login with member accounts from other
 * installed apps. Once the view exists, it gets the host interface, sends a screen event and
 * starts the app-to-app check. That check observes a token list and, when the list is non-empty,
 * shows a member picker; picking a member logs in by ID token. A successful response goes to the
 * host interface, whose callback finishes the activity, and the app-to-app work is stopped in
 * onPause.
 */
package com.valmefen.library.openid.core.presentation.ticket

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.event.OpenIdPresentationEventTrigger
import com.valmefen.library.openid.core.firebase.FirebaseAnalyticsConfig
import com.valmefen.library.openid.core.presentation.AppToAppLoginViewModel
import com.valmefen.library.openid.core.presentation.apptoapp.AppToAppIdManager
import com.valmefen.library.openid.core.presentation.apptoapp.InterparkSelectMemberListener
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.widget.binding.setVisible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TicketLoginFragment : Hilt_TicketLoginFragment() {
    /**
     * Holds the interface from OpenIdManager.getInterface cast with as?, so it stays null when
     * that object is not a TicketOpenIdInterface; every call on it is null-safe, so with no
     * interface those actions are skipped without error.
     */
    var ticketOpenIdInterface: TicketOpenIdInterface? = null
    override var sectionTypeForFindIdPw = "50"

    val ticketViewModel by viewModels<TicketLoginViewModel>()
    private val appToAppViewModel by viewModels<AppToAppLoginViewModel>()

    /**
     * Does anything only when the banner link URL is non-null and non-empty: it opens the link
     * through the interface, then sends a GA click event and a GTM event. Its only caller passes
     * this as fragment.
     */
    private fun onAdBannerClick(fragment: TicketLoginFragment, view: View) {
        if (fragment.ticketOpenIdInterface?.getAdBannerLinkUrl()?.isNullOrEmpty() == false) {
            fragment.ticketOpenIdInterface?.executeOtherApp(
                fragment.context,
                fragment.ticketOpenIdInterface?.getAdBannerLinkUrl(),
                true
            )

            fragment.ticketOpenIdInterface?.sendGaEvent(
                fragment.context,
                "로그인",
                "이벤트_클릭",
                fragment.ticketOpenIdInterface?.getAdBannerName() ?: ""
            )
            fragment.ticketOpenIdInterface?.sendGtmEvent(
                fragment.context,
                "AIC-AOS-Login",
                "로그인 > 휴대폰 번호로 로그인 (광고)",
                "휴대폰 번호로 로그인 (광고)"
            )
        }
    }

    companion object {
        /**
         * Null options get defaults (useAppFlag true, isNotificationLogin false, resultCode -1),
         * and the payload is stored as is. The keys must match those read in onCreate, and the
         * payload key is reused in finishWithResult.
         */
        fun newInstance(
            payload: String?,
            useAppFlag: Boolean?,
            isNotificationLogin: Boolean?,
            resultCode: Int?
        ): TicketLoginFragment {
            val fragment = TicketLoginFragment()
            val bundle = Bundle()
            bundle.putString("OPENID_KEY_PAYLOAD", payload)
            bundle.putBoolean("OPENID_KEY_IS_USE_APP_FLAG", useAppFlag ?: true)
            bundle.putBoolean("OPENID_KEY_IS_NOTIFICATION_LOGIN", isNotificationLogin ?: false)
            bundle.putInt("OPENID_KEY_RESULT_CODE", resultCode ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val openIdInterface: OpenIdInterface?
        get() = ticketOpenIdInterface
    override val sectionType: String
        get() = "50"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These defaults mirror newInstance, so a fragment without arguments behaves like one
        // built with all nulls, for example resultCode -1.
        ticketViewModel.payload = arguments?.getString("OPENID_KEY_PAYLOAD")
        ticketViewModel.useAppFlag =
            arguments?.getBoolean("OPENID_KEY_IS_USE_APP_FLAG", true) ?: true
        ticketViewModel.isNotificationLogin =
            arguments?.getBoolean("OPENID_KEY_IS_NOTIFICATION_LOGIN", false) ?: false
        ticketViewModel.resultCode = arguments?.getInt("OPENID_KEY_RESULT_CODE", -1) ?: -1

    }


    override fun onResume() {
        super.onResume()
        // Fetches again only while still null, so an interface already set is kept.
        if (ticketOpenIdInterface == null) ticketOpenIdInterface =
            OpenIdManager.getInterface(context) as? TicketOpenIdInterface
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated, so the overridden hooks that read it see the
        // current interface if the base class calls them there.
        ticketOpenIdInterface = OpenIdManager.getInterface(context) as? TicketOpenIdInterface

        OpenIdPresentationEventTrigger.sendKibanaScreenEvent("login", "")
        super.onViewCreated(view, savedInstanceState)
        startAppToAppLogin()
    }

    override fun layoutInitialized() {
        // The banner is shown only when the link URL is non-empty, and a null URL counts as empty.
        if (ticketOpenIdInterface?.getAdBannerLinkUrl().isNullOrEmpty()) return

        binding.vBody.clAd.setVisible(true)
    }

    override fun listenerInitialized() {
        binding.vBody.clAd.setOnClickListener { view: View -> onAdBannerClick(this, view) }
    }

    override fun loginActivityResult(response: OpenIdResponse?) {
        showLoadingBar(true);

        response?.let {
            processLoginData(it, true);
        } ?: run {
            showErrorMessage();
        }
    }

    // Only the ticket app and the sample app offer login with accounts of other installed apps
    private fun startAppToAppLogin() {
        // Stops early when a user is already logged in, or when the client is neither the ticket
        // app nor the sample app.
        if (OpenIdManager.isLoggedIn()) return

        if ((OpenIdManager.openIdConfig.clientId != OpenIdClientId.TICKET_APP && OpenIdManager.openIdConfig.clientId != OpenIdClientId.OPENID_SAMPLE_APP)) return

        appToAppViewModel.setAppToAppLoginAbleAppList(
            arrayListOf(
                OpenIdClientId.INTEGRATE_APP,
                OpenIdClientId.TICKET_APP,
                OpenIdClientId.TOUR_APP
            )
        )
        val appListStatusLiveData = appToAppViewModel.getIdTokenList(
            OpenIdManager.openIdConfig,
            OpenIdManager.getAppInfo(context)
        )

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. A Loading status
        // only writes a log, and statuses other than Success are ignored.
        appListStatusLiveData.observe(viewLifecycleOwner) { status ->
            if (status is NetworkStatus.Loading<*>) {
                TimberUtil.i("check app to app --------------------")
            } else if (status is NetworkStatus.Success) {
                // A result that is not a List becomes null and, like an empty list, shows no
                // picker.
                val idTokenList = status.data as? List<OpenIdMember>

                if ((idTokenList.isNullOrEmpty() == false)) {
                    FirebaseAnalyticsManager.sendFirebaseSceenViewEvent(
                        context,
                        "screen_view",
                        "앱투앱",
                        "공통",
                        null,
                        null,
                        FirebaseAnalyticsConfig.Type.OTHERS.value
                    )
                    AppToAppIdManager.showMemberInfoAndLogin(
                        activity,
                        idTokenList,
                        object : InterparkSelectMemberListener {
                            // Closing the picker without a choice leaves the normal login form as
                            // it is.
                            override fun onNotSelect() {
                            }

                            override fun onSelect(member: OpenIdMember) {
                                loginWithAppMember(member)
                            }
                        })
                }
            }
        }
    }

    fun loginWithAppMember(member: OpenIdMember) {
        // Members without an ID token are ignored, which keeps the !! below from throwing.
        if (member.idToken.isNullOrEmpty()) return

        OpenIdManager.getDeviceId(context) { deviceId ->
            if (view == null) return@getDeviceId
            val appInfo = OpenIdManager.getAppInfo(context)
            // Reads the auto-login toggle as it is when the device ID arrives, not when the member
            // was picked.
            var isAutoLogin: Boolean = binding.vBody.tvLoginAuto.isSelected
            OpenIdPresentationEventTrigger.sendGtmEvent(
                "로그인 > 앱투앱 로그인",
                member.appGaName
            )
            var tokenData = tokenLoginViewModel.loginByIdToken(
                member.idToken!!,
                deviceId,
                OpenIdManager.openIdConfig,
                appInfo,
                isAutoLogin
            )

            // Loading shows the bar and Success goes to processLoginSuccessStatus, which gets null
            // if the data is not an OpenIdResponse. Error goes to the error handler, and any other
            // status hides the bar.
            tokenData.observe(viewLifecycleOwner) { status ->
                if (status is NetworkStatus.Loading<*>) {
                    showLoadingBar(true)
                } else if (status is NetworkStatus.Success) {
                    processLoginSuccessStatus(status.data as? OpenIdResponse)
                } else if (status is NetworkStatus.Error) {
                    processLoginErrorStatus(status)
                } else {
                    showLoadingBar(false)
                }
            }
        }
    }

    /**
     * Uses the same client check as startAppToAppLogin, so it stops only what that method could
     * have started.
     */
    override fun stopAppToAppLogin() {
        if ((OpenIdManager.openIdConfig.clientId == OpenIdClientId.TICKET_APP || OpenIdManager.openIdConfig.clientId == OpenIdClientId.OPENID_SAMPLE_APP)) {
            AppToAppIdManager.stopAppToAppLogin()
            appToAppViewModel.stopAppToAppLogin()
        }
    }

    override fun onPause() {
        // Nothing restarts the app-to-app check in onResume; only onViewCreated starts it.
        stopAppToAppLogin()
        super.onPause()
    }

    override fun processLoginData(response: OpenIdResponse, isSnsLogin: Boolean) {
        val code = response.code
        TimberUtil.i("code = $code, " + (ticketOpenIdInterface == null))
        // On success the host stores the login data, and finishWithResult runs in its callback.
        // Any other code shows the server's message.
        if (OpenIdCode.SUCCESS == code) {
            ticketOpenIdInterface?.setLoginDataFromLoginPage(activity,
                response,
                ticketViewModel.useAppFlag
            ) {
                finishWithResult()
            }
        } else {
            showErrorMessage(response.message)
        }
    }

    private fun finishWithResult() {
        TimberUtil.i()
        showLoadingBar(false)
        // For a notification login, it opens the notification list and finishes without setting a
        // result. Otherwise it sets the stored result code with the payload as an extra. For
        // example, newInstance with resultCode null stores -1, which is Activity.RESULT_OK.
        if (ticketViewModel.isNotificationLogin) {
            ticketOpenIdInterface?.callNotificationListActivity(context)
            activity?.finish()
        } else {
            activity?.let { a ->
                val resultCode: Int = ticketViewModel.resultCode
                val i = Intent()
                i.putExtra("OPENID_KEY_PAYLOAD", ticketViewModel.payload)
                a.setResult(resultCode, i)
            }
            activity?.finish()
        }
    }
}
