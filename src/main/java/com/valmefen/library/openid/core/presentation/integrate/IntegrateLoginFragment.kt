/*
 * Runs a login screen hosted in a fragment. When the view is created it tries biometric login
 * first. If that is unavailable, fails or is cancelled, it falls back to app-to-app login using ID
 * tokens found in other client apps. A successful response reaching processLoginData triggers an
 * SSO login, and both results go to the host interface. Then the biometric-enable prompt runs, and
 * its outcome decides push-consent handling before the activity finishes with a result. Launch
 * arguments are copied into the view model in onCreate and echoed back in the result intent, and
 * onPause stops ongoing biometric and app-to-app flows.
 */
package com.valmefen.library.openid.core.presentation.integrate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.valmefen.library.openid.core.presentation.BiometricLoginViewModel
import com.valmefen.library.openid.core.presentation.apptoapp.AppToAppIdManager
import com.valmefen.library.openid.core.presentation.apptoapp.InterparkSelectMemberListener
import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment
import com.valmefen.library.openid.core.presentation.biometric.BiometricIdManager
import com.valmefen.library.openid.core.presentation.biometric.InterparkBiometricCheckListener
import com.valmefen.library.openid.core.presentation.biometric.InterparkBiometricLoginEnableListener
import com.valmefen.library.openid.domain.constants.BiometricIdConfig
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.widget.binding.setVisible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntegrateLoginFragment : Hilt_IntegrateLoginFragment() {
    companion object {
        /**
         * Stores the three nullable strings under the keys that onCreate reads back and that
         * finishWithResult reuses for the result extras. A null argument is stored as null, so
         * getString later returns null.
         */
        fun newInstance(payload: String?, appId: String?, sectorType: String?): IntegrateLoginFragment {
            val argument = Bundle().apply {
                putString("OPENID_KEY_PAYLOAD", payload)
                putString("OPENID_KEY_APP_ID", appId)
                putString("OPENID_KEY_SECTOR_TYPE", sectorType)
            }

            return IntegrateLoginFragment().apply {
                arguments = argument
            }
        }
    }

    override val sectionType: String = "20"
    /**
     * Mutable because onCreate may replace the default with the sector type passed in the
     * arguments.
     */
    override var sectionTypeForFindIdPw: String = "20"

    private val integrateLoginViewModel: IntegrateLoginViewModel by viewModels()
    private val biometricLoginViewModel: BiometricLoginViewModel by viewModels()
    private val appToAppLoginViewModel: AppToAppLoginViewModel by viewModels()
    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as the
     * Activity Result API requires. The callback ignores the returned result and always finishes
     * the activity.
     */
    private val systemCheckLauncher = registerForActivityResult(SystemCheckActivityForResult()) {
        finishWithResult()
    }

    /**
     * Stays null when the interface from OpenIdManager is not an IntegrateOpenIdInterface. Every
     * call through it is then skipped by the safe calls.
     */
    private var integrateOpenIdInterface: IntegrateOpenIdInterface? = null
    override val openIdInterface: OpenIdInterface?
        get() = integrateOpenIdInterface

    /**
     * Shared by both outcomes of the biometric-enable prompt, so push handling and finishing
     * happen whether or not biometrics were enabled.
     */
    private fun handleBiometricEnableResult(isBiometricEnable: Boolean) {
        TimberUtil.i()
        showLoadingBar(show = false)
        BiometricIdManager.stopBiometricAuthorization()
        integrateOpenIdInterface?.sendBrazeBiometricEvent(context, isBiometricEnable)

        // If push is selected, the activity finishes at once. Otherwise pushDisagreeAfterLogin
        // gets the system check launcher, and only a true return leaves finishing to that
        // launcher's callback.
        if (binding.vBody.tvLoginPush.isSelected) {
            integrateOpenIdInterface?.pushAgreeAfterLogin(activity, true)
            finishWithResult()
        } else {
            // Finish right away unless the push-disagree flow takes over
            if (integrateOpenIdInterface?.pushDisagreeAfterLogin(activity, systemCheckLauncher) != true) {
                finishWithResult()
            }
        }
    }

    private fun setupBiometricLogin() {
        // Guards requireActivity, which would throw once the fragment is detached.
        if (activity == null) return

        TimberUtil.i()
        BiometricIdManager.setEnableBiometricLogin(
            requireActivity(),
            object : InterparkBiometricLoginEnableListener {
                override fun onDisable() {
                    handleBiometricEnableResult(false)
                }

                override fun onEnable() {
                    handleBiometricEnableResult(true)
                }
            })
    }

    /**
     * The device ID arrives asynchronously, and the SSO request is built only inside that
     * callback. Loading emissions are ignored. Any other non-success outcome, including success
     * with null data, yields Pair(OpenIdState(true), null), so the callback always gets a state. A
     * null second value makes the caller skip the SSO-only steps.
     */
    private fun loginWithSso(callback: (result: Pair<OpenIdState, OpenIdResponse?>) -> Unit) {
        OpenIdManager.getDeviceId(context) { deviceId ->
            val appInfo = OpenIdManager.getAppInfo(context)
            val ssoLoginData = integrateLoginViewModel.ssoLogin(
                deviceId,
                OpenIdManager.openIdConfig,
                appInfo
            )
            ssoLoginData.observe(viewLifecycleOwner) {
                if (it is NetworkStatus.Loading<*>) {
                    return@observe
                }

                if (it is NetworkStatus.Success && it.data != null) {
                    callback.invoke(it.data)
                } else {
                    val defaultResult = Pair(OpenIdState(true), null)
                    callback.invoke(defaultResult)
                }
            }
        }
    }

    private fun startAppToAppLogin() {
        // Skipped entirely for a logged-in user, so no token list is requested.
        if (OpenIdManager.isLoggedIn()) return

        // Only these three client IDs are offered as token sources.
        appToAppLoginViewModel.setAppToAppLoginAbleAppList(
            arrayListOf(
                OpenIdClientId.INTEGRATE_APP,
                OpenIdClientId.TICKET_APP,
                OpenIdClientId.TOUR_APP,
            )
        )

        val appToAppLoginData = appToAppLoginViewModel.getIdTokenList(
            OpenIdManager.openIdConfig,
            OpenIdManager.getAppInfo(context)
        )
        appToAppLoginData.observe(viewLifecycleOwner) { status ->
            if (status is NetworkStatus.Loading<*>) {
                TimberUtil.i("check app to app --------------------")
                return@observe
            }
            // The selection dialog appears only for a success carrying a non-empty list. An empty
            // list, an error or non-list data does nothing, and so does dismissing the dialog
            // through onNotSelect, which leaves the normal login form in place.
            if (status is NetworkStatus.Success) {
                (status.data as? List<*>)?.let {
                    if (it.isNotEmpty()) {
                        FirebaseAnalyticsManager.sendFirebaseSceenViewEvent(
                            context,
                            "screen_view",
                            "\uc571\ud22c\uc571",
                            "\uacf5\ud1b5",
                            null,
                            null,
                            FirebaseAnalyticsConfig.Type.OTHERS.value
                        )
                        AppToAppIdManager.showMemberInfoAndLogin(
                            activity,
                            it,
                            object : InterparkSelectMemberListener {
                                override fun onNotSelect() { }
                                override fun onSelect(member: OpenIdMember) {
                                    loginWithIdToken(member)
                                }
                            })
                    }
                }
            }
        }
    }
   
    private fun startBiometricLogin() {
        // The flag is set by loginActivityResult and by the SSO callback, so a view recreated
        // after login does not prompt again.
        if (activity == null || integrateLoginViewModel.isAlreadyLogin) return

        // Only successAuth continues to OTP login. Every failure, cancel, lock, timeout or
        // missing-token callback falls back to app-to-app login. The current auto-login toggle is
        // passed through.
        biometricLoginViewModel.startBiometricAuthorization(
            requireActivity(),
            BiometricIdConfig.MaxTryBiometricLoginCount,
            binding.vBody.tvLoginAuto.isSelected,
            object : InterparkBiometricCheckListener() {
                override fun disableBiometricLogin() {
                    startAppToAppLogin()
                }

                override fun isCancelAuth() {
                    startAppToAppLogin()
                }

                override fun isLockAuth(maxTryBiometricLoginCount: Int) {
                    startAppToAppLogin()
                }

                override fun isPermanentLockAuth() {
                    startAppToAppLogin()
                }

                override fun isTimeOutAuth(errorMessage: String?) {
                    startAppToAppLogin()
                }

                override fun notFoundToken() {
                    startAppToAppLogin()
                }

                override fun successAuth() {
                    loginWithOtp()
                }

                override fun unAvailableBiometric(unAvailableCode: Int) {
                    startAppToAppLogin()
                }
            })
    }

    override fun layoutInitialized() {
        // The banner is made visible only when both the link URL and the image URL are non-empty.
        // If either is null or empty, the banner keeps its layout visibility.
        integrateLoginViewModel.adBannerLinkUrl?.let {
            if (it.isNotEmpty() && integrateLoginViewModel.adBannerImageUrl
                    ?.isNotEmpty() == true
            ) {
                binding.vBody.clAd.setVisible(true)
            }
        }

        integrateOpenIdInterface?.sendGaEvent(
            context,
            "page_log_in",
            "login",
            ""
        )
    }

    override fun listenerInitialized() {
        // A null or empty link makes the click a no-op.
        binding.vBody.clAd.setOnClickListener {
            integrateLoginViewModel.adBannerLinkUrl?.let { url ->
                if (url.isEmpty()) return@setOnClickListener
                integrateOpenIdInterface?.executeOtherApp(
                    context,
                    integrateLoginViewModel.adBannerLinkUrl,
                    true
                )
            }
        }
    }

    /**
     * The flag is set before processing so biometric login cannot start again. A null response
     * shows the generic error instead.
     */
    override fun loginActivityResult(response: OpenIdResponse?) {
        showLoadingBar(true)
        integrateLoginViewModel.isAlreadyLogin = true
        if (response != null) {
            processLoginData(response, true)
        } else {
            showErrorMessage()
        }
    }

    /**
     * The view model keeps these values across configuration changes, and finishWithResult reads
     * them back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        integrateLoginViewModel.payload = arguments?.getString("OPENID_KEY_PAYLOAD")
        integrateLoginViewModel.appId = arguments?.getString("OPENID_KEY_APP_ID")
        val sectorTypeForMembership = arguments?.getString("OPENID_KEY_SECTOR_TYPE")
        // Only "60" and "50" override sectionTypeForFindIdPw. Any other value, including null,
        // keeps the default "20".
        if (sectorTypeForMembership == "60") {
            sectionTypeForFindIdPw = "60"
        } else if (sectorTypeForMembership == "50") {
            sectionTypeForFindIdPw = "50"
        }
    }

    /**
     * Stopping both flows here means they are not restarted on resume, because only onViewCreated
     * starts biometric login.
     */
    override fun onPause() {
        biometricLoginViewModel.stopBiometricAuthorization()
        stopAppToAppLogin()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refetched only when missing, so an interface already set in onViewCreated is kept.
        if (integrateOpenIdInterface == null) {
            integrateOpenIdInterface = OpenIdManager.getInterface(context) as? IntegrateOpenIdInterface
        }
    }

    /**
     * The interface and banner URLs are set before the superclass call. startBiometricLogin, which
     * reads the auto-login toggle through binding, runs after it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        integrateOpenIdInterface = OpenIdManager.getInterface(context) as? IntegrateOpenIdInterface
        integrateLoginViewModel.adBannerLinkUrl = integrateOpenIdInterface?.getInterparkAdBannerLinkUrl()
        integrateLoginViewModel.adBannerImageUrl = integrateOpenIdInterface?.getInterparkAdBannerImageUrl()

        OpenIdPresentationEventTrigger.sendFirebaseLog("VIEW : ${IntegrateLoginActivity::class.java.simpleName}", false)
        OpenIdPresentationEventTrigger.sendKibanaScreenEvent("login", "")

        super.onViewCreated(view, savedInstanceState)
        startBiometricLogin()
    }

    /**
     * SSO runs only for OpenIdCode.SUCCESS, and any other code shows the response's message.
     * Example: login succeeds but SSO returns an error. ssoData is then null, the auto-login and
     * corporation settings are skipped, and the account check and biometric setup still run.
     */
    override fun processLoginData(response: OpenIdResponse, isSnsLogin: Boolean) {
        val loginCode = response.code
        TimberUtil.i("code = $loginCode")
        if (loginCode == OpenIdCode.SUCCESS) {
            OpenIdPresentationEventTrigger.sendKibanaActionEvent(
                "login",
                if (isSnsLogin) "login_success_sns"
                else "login_success_basic"
            )
            loginWithSso { result ->
                val ssoInfo = result.first
                val ssoData = result.second
                // The remaining steps run in the host's completion callback. If the interface is
                // null, nothing after this point runs and the activity is not finished here.
                integrateOpenIdInterface?.setLoginDataFromLoginPage(
                    context,
                    response,
                    ssoData,
                    ssoInfo
                ) {
                    integrateLoginViewModel.isAlreadyLogin = true
                    if (ssoData?.code == OpenIdCode.SUCCESS) {
                        integrateLoginViewModel.setAgreeAutoCommerceLogin(binding.vBody.tvLoginAuto.isSelected)
                        integrateLoginViewModel.setSsoLoginStandardCorporation(CorporationType.INTERPARK_TRIPLE)
                    }
                    OpenIdManager.checkAccountConnectState(context)
                    // Leads to handleBiometricEnableResult, which ends the flow by finishing the
                    // activity.
                    setupBiometricLogin()
                }
            }

        } else showErrorMessage(response.message)
    }

    /**
     * Stops both the manager-level flow and the view model's flow.
     */
    override fun stopAppToAppLogin() {
        AppToAppIdManager.stopAppToAppLogin()
        appToAppLoginViewModel.stopAppToAppLogin()
    }

    private fun loginWithIdToken(member: OpenIdMember) {
        // Members without an ID token are ignored silently.
        if (!member.idToken.isNullOrEmpty()) {
            OpenIdManager.getDeviceId(context) { deviceId ->
                if (view == null) return@getDeviceId
                val appInfo = OpenIdManager.getAppInfo(context)
                val isAutoLogin = binding.vBody.tvLoginAuto.isSelected
                OpenIdPresentationEventTrigger.sendGtmEvent(
                    "\ub85c\uadf8\uc778 > \uc571\ud22c\uc571 \ub85c\uadf8\uc778",
                    member.appGaName
                )
                val tokenData = tokenLoginViewModel.loginByIdToken(
                    member.idToken!!,
                    deviceId,
                    OpenIdManager.openIdConfig,
                    appInfo,
                    isAutoLogin
                )
                // Loading shows the spinner, success and error are passed on to the shared
                // handlers, and any other status hides the spinner.
                tokenData.observe(viewLifecycleOwner) { status ->
                    if (status is NetworkStatus.Loading<*>) showLoadingBar(true)
                    else if (status is NetworkStatus.Success) processLoginSuccessStatus(status.data as? OpenIdResponse)
                    else if (status is NetworkStatus.Error) processLoginErrorStatus(status)
                    else showLoadingBar(false)
                }
            }
        }
    }
    
    /**
     * Reached only after a successful biometric check. It uses the same status handling as
     * loginWithIdToken.
     */
    private fun loginWithOtp() {
        OpenIdManager.getDeviceId(context) { deviceId ->
            if (view == null) return@getDeviceId
            val appInfo = OpenIdManager.getAppInfo(context)
            val isAutoLogin = binding.vBody.tvLoginAuto.isSelected
            val otpData = biometricLoginViewModel.otpLoginByMemNo(
                deviceId,
                OpenIdManager.openIdConfig,
                appInfo,
                isAutoLogin
            )
            otpData.observe(viewLifecycleOwner) { status ->
                if (status is NetworkStatus.Loading<*>) showLoadingBar(true)
                else if (status is NetworkStatus.Success) processLoginSuccessStatus(status.data as? OpenIdResponse)
                else if (status is NetworkStatus.Error) processLoginErrorStatus(status)
                else showLoadingBar(false)
            }
        }
    }

    private fun finishWithResult() {
        // The result is always RESULT_OK with the launch payload and app ID echoed back. When the
        // fragment is detached, neither the result nor finish is applied.
        activity?.apply {
            val intent = Intent()
            intent.putExtra("OPENID_KEY_PAYLOAD", integrateLoginViewModel.payload)
            intent.putExtra("OPENID_KEY_APP_ID", integrateLoginViewModel.appId)
            intent.putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", true)
            setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }

}
