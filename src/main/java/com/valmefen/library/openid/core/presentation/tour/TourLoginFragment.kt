/*
 * Runs the login screen for the tour client. onCreate copies the fragment arguments into
 * TourLoginViewModel, and onViewCreated resolves the tour interface and reads its ad banner URLs.
 * If the client qualifies, it also starts an app-to-app lookup that lists ID tokens from the
 * allowed apps and logs in with the member the user picks. Any successful login response goes
 * through processLoginData, which hands the data to the interface and, in its callback, finishes
 * the activity with RESULT_OK. Non-member login opens a web activity whose result stores the
 * non-member info and may close the login.
 */
package com.valmefen.library.openid.core.presentation.tour

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckActivityForResult
import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.event.OpenIdPresentationEventTrigger
import com.valmefen.library.openid.core.firebase.FirebaseAnalyticsConfig
import com.valmefen.library.openid.core.presentation.AppToAppLoginViewModel
import com.valmefen.library.openid.core.presentation.apptoapp.AppToAppIdManager
import com.valmefen.library.openid.core.presentation.apptoapp.InterparkSelectMemberListener
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.util.extension.urlDecode
import dagger.hilt.android.AndroidEntryPoint
import java.nio.charset.StandardCharsets

@AndroidEntryPoint
class TourLoginFragment : Hilt_TourLoginFragment() {
    /**
     * Set in onViewCreated and set again in onResume only if still null. The safe cast leaves it
     * null when the registered interface is not a TourOpenIdInterface, and then every call made
     * through it is skipped.
     */
    private var tourOpenIdInterface: TourOpenIdInterface? = null
    override val openIdInterface: OpenIdInterface?
        get() = tourOpenIdInterface
    /**
     * The login section type and the find-ID/password section type hold the same fixed value.
     */
    override val sectionType: String = "60"
    override var sectionTypeForFindIdPw: String = "60"
    val loginViewModel: TourLoginViewModel by viewModels()
    private val appToAppLoginViewModel: AppToAppLoginViewModel by viewModels()

    /**
     * Returns at once when the user is already logged in or the client ID is neither TOUR_APP nor
     * OPENID_SAMPLE_APP. stopAppToAppLogin checks the same two IDs, so start and stop stay paired.
     */
    private fun startAppToAppLogin() {
        if (OpenIdManager.isLoggedIn()) return
        if (OpenIdManager.openIdConfig.clientId != OpenIdClientId.TOUR_APP
            && OpenIdManager.openIdConfig.clientId != OpenIdClientId.OPENID_SAMPLE_APP
        ) {
            return
        }
        // These are the apps whose stored ID tokens may be offered. The list includes TOUR_APP
        // itself.
        val appToAppClientIds = arrayListOf(
            OpenIdClientId.INTEGRATE_APP,
            OpenIdClientId.TICKET_APP,
            OpenIdClientId.TOUR_APP
        )
        appToAppLoginViewModel.setAppToAppLoginAbleAppList(appToAppClientIds)
        // Observing on viewLifecycleOwner stops updates once the view is destroyed. Error statuses
        // fall into the else branch, so a failed lookup shows nothing.
        appToAppLoginViewModel.getIdTokenList(
            OpenIdManager.openIdConfig,
            OpenIdManager.getAppInfo(context)
        )
            .observe(viewLifecycleOwner) { status ->
                when (status) {
                    is NetworkStatus.Loading<*> -> {
                        TimberUtil.i("check app to app --------------------")
                    }

                    is NetworkStatus.Success -> {
                        // If the data is not a list, or the list is empty, the picker and the
                        // screen-view event are both skipped.
                        val result = status.data as? List<*>
                        if (result?.isNotEmpty() == true) {
                            FirebaseAnalyticsManager.sendFirebaseSceenViewEvent(
                                context = context,
                                eventName = "screen_view",
                                screenName = "앱투앱",
                                category1 = "공통",
                                type = FirebaseAnalyticsConfig.Type.OTHERS.value
                            )
                            AppToAppIdManager.showMemberInfoAndLogin(
                                activity = activity,
                                memberList = result,
                                listener = object : InterparkSelectMemberListener {
                                    override fun onSelect(member: OpenIdMember) {
                                        loginWithMember(member)
                                    }

                                    // Declining the picker leaves the user on the normal login
                                    // form.
                                    override fun onNotSelect() {}
                                })
                        }
                    }

                    else -> {}
                }
            }
    }

    private fun loginWithMember(member: OpenIdMember) {
        // A null or empty token returns here, which is what lets the idToken!! below go unchecked.
        if (member.idToken?.isEmpty() != false) return

        OpenIdManager.getDeviceId(
            context,
            deviceId = { deviceId ->
                if (view == null) return@getDeviceId
                val appInfo = OpenIdManager.getAppInfo(context)
                val isAutoLogin = binding.vBody.tvLoginAuto.isSelected
                OpenIdPresentationEventTrigger.sendGtmEvent("로그인 > 앱투앱 로그인", member.appGaName)
                tokenLoginViewModel.loginByIdToken(
                    idToken = member.idToken!!,
                    deviceId = deviceId,
                    config = OpenIdManager.openIdConfig,
                    appInfo = appInfo,
                    isAgreeAutoLogin = isAutoLogin
                ).observe(viewLifecycleOwner) { status ->
                    when (status) {
                        is NetworkStatus.Loading<*> -> {
                            showLoadingBar(true)
                        }

                        is NetworkStatus.Success -> {
                            val result = status.data as? OpenIdResponse
                            processLoginSuccessStatus(result)
                        }

                        is NetworkStatus.Error -> {
                            processLoginErrorStatus(status)
                        }

                        else -> {
                            // Any status other than Loading, Success or Error only hides the
                            // loading bar.
                            showLoadingBar(show = false)
                        }
                    }
                }
            }
        )
    }

    override fun layoutInitialized() {
        // The non-member entry is hidden when the arguments asked for that. The ad banner is only
        // ever made visible here, and only when both its link and image URLs are non-empty.
        binding.vBody.tvTourNonMemberLogin.setVisible(!loginViewModel.disableNonMemberLogin)
        if (!loginViewModel.adBannerLinkUrl.isNullOrEmpty()
            && !loginViewModel.adBannerImageUrl.isNullOrEmpty()
        ) {
            binding.vBody.clAd.setVisible(true)
        }
    }

    override fun listenerInitialized() {
        binding.vBody.tvTourNonMemberLogin.setOnClickListener { onNonMemberLoginClick(it) }
        binding.vBody.clAd.setOnClickListener { onAdBannerClick(it) }
    }

    override fun loginActivityResult(response: OpenIdResponse?) {
        // A null response shows a generic error and skips processing. A non-null one is treated as
        // an SNS login, which decides the success event's tag.
        showLoadingBar(show = true)
        val result = response ?: run {
            showErrorMessage()
            return
        }
        processLoginData(result, true)
    }

    /**
     * Registered in a property initializer, so registration happens at fragment construction,
     * before the fragment is started, as registerForActivityResult requires.
     */
    private val loginResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(SystemCheckActivityForResult()) { return@registerForActivityResult onLoginActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones written in newInstance. A missing non-member flag defaults to
        // false.
        loginViewModel.bundle = arguments?.getBundle("OPENID_KEY_EXTRA_DATA")
        loginViewModel.url = arguments?.getString("OPENID_KEY_RETURN_URL")
        loginViewModel.disableNonMemberLogin =
            arguments?.getBoolean("OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN") ?: false
    }

    override fun onPause() {
        // Stops any app-to-app lookup before the fragment pauses. The lookup is started again only
        // from onViewCreated.
        stopAppToAppLogin()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (tourOpenIdInterface == null) {
            tourOpenIdInterface = OpenIdManager.getInterface(context) as? TourOpenIdInterface
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The banner URLs are stored before super.onViewCreated runs, so anything done there can
        // already read them.
        tourOpenIdInterface = OpenIdManager.getInterface(context) as? TourOpenIdInterface
        loginViewModel.adBannerLinkUrl = tourOpenIdInterface?.getAdBannerLinkUrl()
        loginViewModel.adBannerImageUrl = tourOpenIdInterface?.getAdBannerImageUrl()
        TimberUtil.i("adBannerLinkUrl = ${loginViewModel.adBannerLinkUrl}, adBannerImageUrl = ${loginViewModel.adBannerImageUrl}")
        super.onViewCreated(view, savedInstanceState)

        // Started last, after view setup, because it observes on viewLifecycleOwner.
        startAppToAppLogin()
    }


    override fun processLoginData(response: OpenIdResponse, isSnsLogin: Boolean) {
        val code = response.code
        TimberUtil.i("code = $code")
        // Only SUCCESS sends the login action event, tagged sns or basic. The screen finishes only
        // through the interface's callback, so with a null interface a success leaves the screen
        // open. Any other code shows the response's message.
        if (code == OpenIdCode.SUCCESS) {
            OpenIdPresentationEventTrigger.sendKibanaActionEvent(
                "login",
                if (isSnsLogin) {
                    "login_success_sns"
                } else {
                    "login_success_basic"
                }
            )
            tourOpenIdInterface?.setLoginDataFromLoginPage(context, response) {
                finishWithLoginResult()
            }
        } else {
            showErrorMessage(response.message)
        }
    }

    override fun stopAppToAppLogin() {
        // The same client-ID check as startAppToAppLogin. Both the manager and the view model are
        // told to stop.
        if (OpenIdManager.openIdConfig.clientId != OpenIdClientId.TOUR_APP
            && OpenIdManager.openIdConfig.clientId != OpenIdClientId.OPENID_SAMPLE_APP
        ) {
            return
        }
        AppToAppIdManager.stopAppToAppLogin()
        appToAppLoginViewModel.stopAppToAppLogin()
    }

    private fun onNonMemberLoginClick(v: View?) {
        // Launched through loginResultLauncher, so the outcome arrives in onLoginActivityResult.
        OpenIdManager.executeOpenIdWebActivity(
            context,
            OpenIdConst.urlInfo.nonMemberLogin,
            loginResultLauncher,
            true
        )
    }

    private fun onAdBannerClick(v: View?) {
        // A null or empty link does nothing.
        if (loginViewModel.adBannerLinkUrl?.isEmpty() != false) return
        tourOpenIdInterface?.executeOtherApp(context, loginViewModel.adBannerLinkUrl, true)
    }

    private fun onLoginActivityResult(result: ActivityResult) {
        TimberUtil.i()
        // Any result other than RESULT_OK, such as a cancel, is ignored.
        if (result.resultCode != Activity.RESULT_OK) return
        val data: Intent? = result.data
        // A missing extra becomes an empty string, which is still passed to setNonMemberInfo.
        val nonMemberInfo: String =
            data?.extras?.getString("OPENID_KEY_NON_MEMBER_INFO", "") ?: ""
        tourOpenIdInterface?.setNonMemberInfo(activity, nonMemberInfo)
        val returnUrl: String = data?.extras?.getString("OPENID_KEY_RETURN_URL", "") ?: ""
        // The login is closed only when a return URL came back. It is URL-decoded as UTF-8 before
        // closing, and the close happens only if the host is a TourLoginActivity.
        if (returnUrl.isNotEmpty()) {
            (activity as? TourLoginActivity)?.closeLogin(returnUrl.urlDecode(StandardCharsets.UTF_8.name()))
        }
    }

    private fun finishWithLoginResult() {
        TimberUtil.i()
        showLoadingBar(show = false)
        // The result intent carries the original extra bundle, when one exists, plus the return
        // URL from the arguments, which may be null. Finish is called even if no activity was
        // there to receive the result.
        activity?.let { a ->
            val intent = Intent()
            if (loginViewModel.bundle != null) {
                intent.putExtras(loginViewModel.bundle!!)
            }
            intent.putExtra("OPENID_KEY_RETURN_URL", loginViewModel.url)
            a.setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }

    companion object {
        /**
         * Writes the arguments under the exact keys that onCreate reads back.
         */
        fun newInstance(
            bundle: Bundle?,
            url: String?,
            disableNonMemberLogin: Boolean
        ): TourLoginFragment {
            val args = Bundle().apply {
                putBundle("OPENID_KEY_EXTRA_DATA", bundle)
                putString("OPENID_KEY_RETURN_URL", url)
                putBoolean("OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN", disableNonMemberLogin)
            }
            return TourLoginFragment().apply { arguments = args }
        }
    }
}
