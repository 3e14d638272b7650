/*
 * Hosts a WebView page for an OpenID account flow and ends by handing the outcome to the caller or
 * to the interface returned by OpenIdManager.getInterface. onCreate reads the page type, URL,
 * sector and corporation flag from the intent, attaches the clients and two JavaScript interfaces,
 * then loads the URL. The page then calls public methods such as requestLogin, snsLogin, ssoLogin
 * and withdraw, which set a result and finish. callFromLoginActivity decides whether outcomes
 * travel as activity-result extras or through the interface. isInterparkCorporation decides which
 * side of a login pair a response belongs to.
 */
package com.valmefen.library.openid.core.presentation.web

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.valmefen.library.analytic.google.AnalyticsWebInterface
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckActivityForResult
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.databinding.OpenidlibActivityWebBinding
import com.valmefen.library.openid.core.event.OpenIdPresentationEventTrigger
import com.valmefen.library.openid.core.presentation.integrate.IntegrateOpenIdInterface
import com.valmefen.library.openid.core.presentation.web.client.OpenIdWebChromeClient
import com.valmefen.library.openid.core.presentation.web.client.OpenIdWebViewClient
import com.valmefen.library.openid.core.presentation.web.scriptinterface.WebAppInterface
import com.valmefen.library.openid.core.util.OpenIdUtil
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.widget.location.InterparkLocationService
import com.valmefen.library.widget.location.LocationSector
import com.valmefen.library.widget.location.OnInterparkLocationListener
import com.valmefen.library.widget.permission.PermissionManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

@AndroidEntryPoint
class OpenIdWebActivity : Hilt_OpenIdWebActivity() {
    companion object {
        /**
         * Boolean intent extra read in onCreate; when true, goToHome, goToUrl, snsLogin and
         * withdraw put their outcome in result extras instead of calling the OpenIdManager
         * interface.
         */
        const val KEY_CALL_FROM_LOGIN_ACTIVITY = "call_from_login_activity"
    }

    /**
     * 결과값 수신용 런처
     */
    private val systemCheckLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(SystemCheckActivityForResult()) { result ->
            onSystemCheckResult(result)
        }

    /**
     * 권한 요청용 런처
     */
    val requestFindLocationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { onLocationPermissionResult(it) }

    /**
     * Runs when the system check screen returns; only RESULT_OK restarts the web location lookup,
     * and any other code leaves it stopped.
     */
    private fun onSystemCheckResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            locationService?.startFindWebLocation()
        }
    }

    private fun onBackButtonClicked(v: View?) {
        onBackPressedCallback()
    }

    private fun onAppIconClicked(v: View?) {
        goToHome()
    }

    /**
     * Rechecks the whole location permission group instead of reading the map, so a partial grant
     * counts as a denial. On denial with a non-null map, it calls
     * invokeWebLocationPermission(false, false) and shows the settings dialog, whose outcome
     * returns through systemCheckLauncher to onSystemCheckResult. A null map does nothing.
     */
    private fun onLocationPermissionResult(permissions: Map<String, Boolean>?) {
        if (PermissionManager.isAllGranted(this, PermissionManager.getLocationPermissionGroup())) {
            locationService?.startFindWebLocation()
        } else {
            permissions?.let {
                locationService?.invokeWebLocationPermission(false, false)
                PermissionManager.showMoveToSettingDialog(this, it, systemCheckLauncher)
            }
        }
    }

    /**
     * Assigned in onCreate before any listener or client uses it; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var binding: OpenidlibActivityWebBinding
    var callFromLoginActivity = false
    /**
     * Set by withdraw so that a back press finishes at once and skips WebView popup handling.
     */
    var withdrawing: Boolean = false
    /**
     * Null until onCreate builds it, which is why the permission and system check callbacks use
     * safe calls.
     */
    var locationService: InterparkLocationService? = null
        private set
    val viewModel: WebViewModel by viewModels()
    /**
     * Defaults to true and is overwritten from the intent; it picks the login side in every
     * network call and in withdraw.
     */
    private var isInterparkCorporation = true
    /**
     * Empty when the extra is missing; passed to the chrome client and to setRecentSnsLoginType.
     */
    private var sectorType: String = ""

    /**
     * Reports success with an empty intent, so the caller gets RESULT_OK and no extras.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, Intent())

        finish()
    }

    /**
     * Without SSO, the response goes straight to the interface. With SSO, the method fetches the
     * device id and runs an SSO login for the other side, then hands both responses over as a
     * pair. If the interface is null or isn't an IntegrateOpenIdInterface, no callback runs and
     * the activity stays open.
     */
    private fun handleLoginResponse(response: OpenIdResponse) {
        val openIdLibConfig = OpenIdManager.openIdConfig
        val openIdState = OpenIdState(isInterparkCorporation)

        if (!OpenIdManager.isEnableSsoLoginApp()) { // sso login X
            val openIdIf = OpenIdManager.getInterface(this)

            openIdIf?.setLoginDataFromWeb(this, response, openIdState) {
                finishWithResult()
            }
        } else {
            OpenIdManager.getDeviceId(this) { deviceId ->
                val appInfo = OpenIdManager.getAppInfo(this)
                val loginData =
                    viewModel.ssoLogin(deviceId, openIdLibConfig, appInfo, isInterparkCorporation)

                // Loading emissions are skipped so that only a final state acts; every non-Success
                // state falls back to the single-side path.
                loginData.observe(this) { ssoState ->
                    if(ssoState is NetworkStatus.Loading<*>) { return@observe }

                    if (ssoState is NetworkStatus.Success) {
                        val (ssoLoginState, ssoResponse) = ssoState.data

                        // The page's response fills its own side and the SSO response fills the
                        // other; with isInterparkCorporation false, response becomes
                        // commerceResponse and ssoResponse becomes interparkResponse.
                        val interparkResponse = if (isInterparkCorporation) response else ssoResponse   //인터파크 결과
                        val commerceResponse = if (!isInterparkCorporation) response else ssoResponse  //커머스 결과

                        viewModel.updateAutoLogin(isInterparkCorporation)

                        val openIdIf = OpenIdManager.getInterface(this)
                        val openIdIntegrateIf = openIdIf as? IntegrateOpenIdInterface

                        openIdIntegrateIf?.setLoginDataFromWeb(this, interparkResponse, commerceResponse, ssoLoginState) {
                            finishWithResult()
                        }
                    } else {    // sso login fail
                        val openIdIf = OpenIdManager.getInterface(this)

                        openIdIf?.setLoginDataFromWeb(this, response, openIdState) {
                            finishWithResult()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call to finish here runs the account connect check first when SSO is enabled, so every
     * exit path in this activity triggers it.
     */
    override fun finish() {
        if (OpenIdManager.isEnableSsoLoginApp()) {
            OpenIdManager.checkAccountConnectState(this)
        }

        super.finish()
    }

    /**
     * Opened from the login screen, it returns OPENID_KEY_MOVE_TO_HOME; otherwise it asks the
     * interface to start the main activity. It finishes in both cases.
     */
    fun goToHome() {
        if (callFromLoginActivity) {
            val resIntent = Intent()
            resIntent.putExtra("OPENID_KEY_MOVE_TO_HOME", true)
            setResult(Activity.RESULT_OK, resIntent)
        } else {
            val openIdIf = OpenIdManager.getInterface(this)
            openIdIf?.executeMainActivity(this)
        }
        finish()
    }

    fun goToUrl(url: String?) {
        val convertUrl: String? = try {
            val decodedUrl = URLDecoder.decode(url, OpenIdSecurity.Charset.UTF_8.name)
            decodedUrl.trim { it <= ' ' }   // url에 대해서만 trim을 적용
        } catch (e: UnsupportedEncodingException) {
            TimberUtil.e(e)
            url
        }

        TimberUtil.i("url = $convertUrl")

        if (callFromLoginActivity) {
            val resIntent = Intent()
            resIntent.putExtra("OPENID_KEY_GO_TO_EVENT", true)
            resIntent.putExtra("OPENID_KEY_URL", convertUrl)
            setResult(Activity.RESULT_OK, resIntent)
        } else {
            val openIdIf = OpenIdManager.getInterface(this)
            openIdIf?.executeWebActivity(applicationContext, convertUrl)
        }
        finish()
    }

    /**
     * While withdrawing, it finishes directly. Otherwise popupWebViewBackPressed decides, and only
     * a true result passes the press to the base handler.
     */
    override fun onBackPressedCallback() {
        if (withdrawing) {
            finish()
        } else {
            val isNeedFinish = WebViewPopupManager.popupWebViewBackPressed(binding.webView)

            if (isNeedFinish) {
                super.onBackPressedCallback()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OpenidlibActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The remaining extras are read before any client is built, because the clients take
        // pageType, sectorType and isInterparkCorporation as constructor values.
        callFromLoginActivity = intent.getBooleanExtra(KEY_CALL_FROM_LOGIN_ACTIVITY, false)
        val pageType = intent?.getStringExtra("OPENID_KEY_PAGE_TYPE")
        // A missing URL becomes an empty string, which is still passed to loadUrl.
        val url = intent?.getStringExtra("OPENID_KEY_URL") ?: ""
        sectorType = intent?.getStringExtra("OPENID_KEY_SECTOR_TYPE") ?: ""
        isInterparkCorporation =
            intent?.getBooleanExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", true) ?: true

        TimberUtil.i("url = $url, callFromLoginActivity = $callFromLoginActivity")

        // 위치정보제공서비스
        locationService = InterparkLocationService(
            this,
            LocationSector.LOCATION_INTEGRATE,
            4000L,
            1000L,
            100,
            500L,
            onLocationListener = object : OnInterparkLocationListener {
                // Both callbacks are empty, so this activity does nothing with location results or
                // settings failures.
                override fun emitLocationResult(location: Location?, locationJavaScript: String?) {}
                override fun locationSettingFail(exception: Exception) {}
            },
            isShowLog = true
        )
        // Settings, clients and script interfaces are all attached before loadUrl, so the first
        // page load already sees them.
        WebUtils.setWebSetting(binding.webView)

        binding.webView.setWebChromeClient(
            OpenIdWebChromeClient(
                this,
                binding.loadingBar,
                pageType,
                sectorType,
                isInterparkCorporation
            )
        )
        binding.webView.setWebViewClient(
            OpenIdWebViewClient(
                this,
                pageType,
                binding.tvTitle,
                isInterparkCorporation
            )
        )
        // The second argument is the global name that page scripts use to reach the object.
        binding.webView.addJavascriptInterface(
            WebAppInterface(
                this, binding.webView
            ), "WebAppInterface"
        )
        binding.webView.addJavascriptInterface(
            AnalyticsWebInterface(
                this
            ), "AnalyticsWebInterface"
        )
        binding.webView.loadUrl(url)

        // 버튼 클릭 처리
        binding.btnBack.setOnClickListener { onBackButtonClicked(it) }

        //개별 앱 아이콘
        OpenIdUtil.getApplicationIconDrawable(this)?.run {
            // The icon is set and made clickable only when a drawable is found; otherwise the view
            // keeps its layout defaults.
            binding.iconApp.setImageDrawable(this)
            binding.iconApp.setOnClickListener {
                onAppIconClicked(it)
            }
        }
    }

    /**
     * 로그인 성공
     * - 성공했다는 이벤트를 전달
     */
    fun requestLogin(params: String, id: String) {
        // The result carries only the entered id, and it is set before the isFinishing check, so
        // it applies even when finish is already under way.
        val resIntent = Intent()
        resIntent.putExtra("OPENID_KEY_INPUT_ID", id)
        setResult(Activity.RESULT_OK, resIntent)
        TimberUtil.d("requestLogin close")
        if (!isFinishing) {
            TimberUtil.d("requestLogin finish")

            WebViewPopupManager.clear()
            finish()
        }
    }

    /**
     * SNS를 이용한 조인데이터 조회
     */
    fun snsLogin(otp: String, snsTp: String) {
        // Checks run in order on the OTP login result: missing data, then an unknown account, then
        // a locked account, then success.
        OpenIdManager.getDeviceId(this) { deviceId ->
            val openIdLibConfig = OpenIdManager.openIdConfig
            val appInfo = OpenIdManager.getAppInfo(this)

            val loginData =
                viewModel.otpLogin(otp, snsTp, deviceId, openIdLibConfig, appInfo, isInterparkCorporation)

            loginData.observe(this) { result ->
                if(result is NetworkStatus.Loading<*>) { return@observe }

                if (result is NetworkStatus.Success) {
                    val response = result.data as? OpenIdResponse

                    // Data that isn't an OpenIdResponse shows an error dialog and leaves the page
                    // open.
                    if (response == null) {
                        createErrDialog(null)
                        return@observe
                    }
                    // 해당하는 데이터 없음
                    if (response.code == OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code) {
                        // An unknown account shows the server message and then closes the page.
                        createErrDialog(response.message)
                        if (!isFinishing) {
                            WebViewPopupManager.clear()
                            finish()
                        }
                        return@observe
                    }
                    // 휴면계정
                    if (response.code == OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code) {
                        // A locked account with no dorm URL leaves the page open. Otherwise the
                        // page finishes with RESULT_CANCELED and a new web activity opens on the
                        // dorm URL; that launch happens even if the page was already finishing.
                        val dormTargetUrl = response.dormTargetUrl
                        if (dormTargetUrl.isNullOrEmpty()) {
                            return@observe
                        }

                        if (!isFinishing) {
                            OpenIdPresentationEventTrigger.sendKibanaActionEvent("login", "login_fail_1000")

                            WebViewPopupManager.clear()
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }

                        OpenIdManager.executeOpenIdWebActivity(
                            this,
                            dormTargetUrl,
                            null,
                            isInterparkCorporation = isInterparkCorporation
                        )
                        return@observe
                    }

                    // The recent SNS type is saved under sectorType only for the corporation side;
                    // the commerce side stores the type alone.
                    if (!isFinishing) {
                        WebViewPopupManager.clear()

                        if (isInterparkCorporation) {
                            viewModel.setRecentSnsLoginType(sectorType, snsTp)
                        }
                        else {
                            viewModel.setCommerceRecentSnsLoginType(snsTp)
                        }

                        if (callFromLoginActivity) {
                            val resIntent = Intent()
                            resIntent.putExtra("OPENID_KEY_LOGIN_DATA", response)
                            setResult(Activity.RESULT_OK, resIntent)
                            finish()
                        } else {
                            //여기서 성공 응답 처리
                            handleLoginResponse(response)
                        }
                    }

                } else if (result is NetworkStatus.Error) {
                    // An Error finishes without setting a result here.
                    if (!isFinishing) {
                        WebViewPopupManager.clear()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Finishes without a network call when SSO is disabled or when the other side is already
     * logged in. For example, isInterparkCorporation true with isCommerceLoggedIn true closes the
     * page at once.
     */
    fun ssoLogin() {
        val openIdLibConfig = OpenIdManager.openIdConfig
        val appInfo = OpenIdManager.getAppInfo(this)

        if (!OpenIdManager.isEnableSsoLoginApp()) {
            if (!isFinishing) {
                WebViewPopupManager.clear()
                finish()
            }
            return
        }

        OpenIdManager.getDeviceId(this) { deviceId ->
            // 이미 로그인 되어 있으면 중지
            if ((isInterparkCorporation && OpenIdManager.isCommerceLoggedIn()) ||
                (!isInterparkCorporation && OpenIdManager.isLoggedIn())
            ) {
                if (!isFinishing) {
                    WebViewPopupManager.clear()
                    finish()
                }
                return@getDeviceId
            }

            val loginData = viewModel.ssoLogin(deviceId, openIdLibConfig, appInfo, isInterparkCorporation)
            loginData.observe(this) { result ->
                if(result is NetworkStatus.Loading<*>) { return@observe }

                if (result is NetworkStatus.Success) {
                    val (state, response) = result.data

                    val openIdIf = OpenIdManager.getInterface(this)
                    // On success, finishing happens only inside this callback, so a null interface
                    // keeps the page open.
                    openIdIf?.setAutoSsoLoginData(this, response, state) {
                        if (!isFinishing) {
                            WebViewPopupManager.clear()
                            finish()
                        }
                        return@setAutoSsoLoginData
                    }
                } else {
                    // Any non-Success, non-Loading state closes the page without a result.
                    if (!isFinishing) {
                        WebViewPopupManager.clear()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 타 서비스와 통합회원간 계정 연동 성공시 callback
     */
    fun successAccountConnect() {
        // Closes the page only if it isn't already finishing.
        if (!isFinishing) {
            WebViewPopupManager.clear()
            finish()
        }
    }

    /**
     * 포인트 변경 성공시 callback
     *
     * @param returnUrl : 결과로 전달할 url
     */
    fun successChangePoint(returnUrl: String?) {
        // The return URL goes back under OPENID_KEY_URL, even when it is null.
        val resIntent = Intent()
        resIntent.putExtra("OPENID_KEY_URL", returnUrl)
        setResult(Activity.RESULT_OK, resIntent)
        TimberUtil.d("successPointChange close")
        if (!isFinishing) {
            TimberUtil.d("successPointChange finish")
            WebViewPopupManager.clear()
            finish()
        }
    }

    /**
     * 비회원 로그인 성공시 callback
     *
     * @param params : 비회원 정보
     * @param returnUrl : 결과로 전달할 url
     */
    fun successNonMemberLogin(params: String, returnUrl: String?) {
        // Returns the non-member info string and the return URL as two separate extras.
        val resIntent = Intent()
        resIntent.putExtra("OPENID_KEY_RETURN_URL", returnUrl)
        resIntent.putExtra("OPENID_KEY_NON_MEMBER_INFO", params)
        setResult(Activity.RESULT_OK, resIntent)
        TimberUtil.d("successNonMemberLogin close")
        if (!isFinishing) {
            TimberUtil.d("successNonMemberLogin finish")
            WebViewPopupManager.clear()
            finish()
        }
    }

    /**
     * The flag is set before logout so that a back press during logout ends the page directly.
     * Logout runs on both branches, before the caller is told.
     */
    fun withdraw() {
        withdrawing = true
        OpenIdManager.logout(this, null, isInterparkCorporation)   // 로그아웃 처리
        if (callFromLoginActivity) {
            val resIntent = Intent()
            resIntent.putExtra("OPENID_KEY_IS_WITHDRAW", true)
            setResult(Activity.RESULT_OK, resIntent)
        } else {
            // A commerce withdrawal goes to an integrate caller's withdrawCommerce, any other to withdraw.
            val openIdIf = OpenIdManager.getInterface(this)
            val openIdIntegrateIf = openIdIf as? IntegrateOpenIdInterface
            if (!isInterparkCorporation && openIdIntegrateIf != null) openIdIntegrateIf.withdrawCommerce(applicationContext)
            else openIdIf?.withdraw(applicationContext)
        }

        finish()
    }
}
