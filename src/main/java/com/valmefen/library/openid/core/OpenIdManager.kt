/*
 * Serves as the single static entry point of the login library. init parses the URL settings,
 * saves the host interface class name for later reflection, builds the config, sets up networking,
 * logging and the optional Kakao and Naver SDKs, then syncs stored login state. Screen helpers
 * build an Intent and start it through a result launcher or a Context. Server work runs in
 * coroutines on Dispatchers.IO that call use cases from the Hilt entry point and report back
 * through collector or callback objects. Shared state is openIdConfig, the cached interface, the
 * member cache and two tracked jobs, and init must run before anything else.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.network.config.NetworkConfig
import com.valmefen.library.openid.core.di.OpenIdEntryPoint
import com.valmefen.library.openid.core.event.OpenIdPresentationEventTrigger
import com.valmefen.library.openid.core.lifecycle.TokenValidCheckLifecycleCallback
import com.valmefen.library.openid.core.presentation.commerce.CommerceOpenIdInterface
import com.valmefen.library.openid.core.presentation.dialog.LogoutNotificationActivity
import com.valmefen.library.openid.core.presentation.integrate.IntegrateCommerceLoginActivity
import com.valmefen.library.openid.core.presentation.integrate.IntegrateLoginActivity
import com.valmefen.library.openid.core.presentation.ticket.TicketLoginActivity
import com.valmefen.library.openid.core.presentation.tour.TourLoginActivity
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.event.OpenIdDataEventTrigger
import com.valmefen.library.openid.domain.constants.AccountConnectStateCode
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.constants.OpenIdSnsLoginType
import com.valmefen.library.openid.domain.model.LoginOutUrlPattern
import com.valmefen.library.openid.domain.model.LoginOutUrlPattern.UrlPattern
import com.valmefen.library.openid.domain.model.OpenIdAccountConnectState
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdUrlInfo
import com.valmefen.library.openid.domain.model.TokenState
import com.valmefen.library.openid.domain.util.UrlEnDecoder
import com.valmefen.library.openid.security.event.OpenIdSecurityEventTrigger
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.security.SecurityType
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.OAuthLoginCallback
import dagger.hilt.android.EntryPointAccessors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object OpenIdManager {
    /**
     * 오픈아이디 라이브러리 설정정보
     */
    @JvmField
    var openIdConfig = OpenIdConfig()
    
    /**
     * Set at the start of init. Reading it earlier throws UninitializedPropertyAccessException,
     * and the entry point lookup below depends on it.
     */
    internal lateinit var appContext: Context
    /**
     * Reflected instance of the host's interface class. init clears it so the next getInterface
     * call re-reads the class name that init has just saved.
     */
    private var cachedInterface: OpenIdInterface? = null
    
    /**
     * Internal so other parts of the library can store a running job here.
     * cancelActiveCoroutineJob cancels and clears it.
     */
    internal var backgroundJob: Job? = null
    /**
     * Set by getCaptcha to the job it launches, so cancelActiveCoroutineJob can stop a pending
     * captcha request.
     */
    private var captchaJob: Job? = null
    /**
     * One instance for the whole process, which lets init unregister the same object before
     * registering it again and so avoid duplicate lifecycle callbacks after repeated init calls.
     */
    private val tokenValidCheckLifecycleCallback = TokenValidCheckLifecycleCallback()
    
    /**
     * Entry Point
     */
    private val entryPointLazy = lazy {
        // Resolved from appContext on first access only. Because lazy keeps its first result, a
        // later init with a different context keeps the entry point built from the first one.
        EntryPointAccessors.fromApplication(appContext, OpenIdEntryPoint::class.java)
    }
    
    /**
     * Every use case call in this object goes through this getter, so none of them may run before
     * init has assigned appContext.
     */
    internal val openIdEntryPoint: OpenIdEntryPoint get() = entryPointLazy.value
    
    /**
     * `init` 메서드는 오픈 ID(OpenID) 서비스를 초기화하고 설정하는 데 사용됩니다.
     * 이 메서드는 클라이언트 정보, 로그 설정, 네트워크 구성 등을 설정하고,
     * SSO(Single Sign-On) 기능과 다양한 인터페이스를 활성화합니다.
     *
     * @param clientId `OpenIdClientId` 객체로, OpenID 서비스에 인증할 클라이언트를 식별합니다.
     * @param urlJsonString 오픈 ID 서비스 URL 정보를 포함한 JSON 문자열입니다.
     * @param isShowLog 로그 표시 여부를 설정합니다. `false`일 경우 스토어 버전으로 설정됩니다.
     * @param isDebuggable `true`일 경우 카카오 디버그 앱 키를 사용합니다.
     * @param networkConfig 네트워크 설정을 담은 `NetworkConfig` 객체입니다.
     * @param interface `OpenIdInterface`를 구현한 클래스의 참조입니다. 로그인 및 인터페이스 제공에 사용됩니다.
     * @param syncLoginStateByCookie 쿠키를 통한 로그인 상태 동기화 여부입니다. `true`로 설정하면 쿠키 기반 로그인 상태 동기화가 활성화됩니다.
     * @param logTag 로그 태그를 설정합니다. 기본값은 "오픈아이디_lib"입니다.
     *
     * @throws IllegalStateException URL 정보를 확인할 수 없을 때 예외가 발생합니다.
     */
    @JvmStatic
    fun init(
        context: Context,
        clientId: OpenIdClientId,
        urlJsonString: String,
        isShowLog: Boolean,
        isDebuggable: Boolean,
        networkConfig: NetworkConfig,
        `interface`: Class<out OpenIdInterface>,
        syncLoginStateByCookie: Boolean,
        logTag: String? = null,
    ) {
        // Assigned before anything else, because getInterface, the entry point and the helpers
        // below read it or the passed context.
        appContext = context
        // Cleared so that the getInterface calls further down reflect the class passed in this
        // call, not one cached by an earlier init.
        cachedInterface = null
        
        // URL 정보 파싱
        val urlInfo: OpenIdUrlInfo? = try {
            // An anonymous TypeToken subclass supplies the full type to Gson. Malformed JSON lands
            // in the catch, and Gson returns null for empty input, so both cases end in the
            // exception below.
            Gson().fromJson<OpenIdUrlInfo>(urlJsonString, object : TypeToken<OpenIdUrlInfo>() {}.type)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }

        if (urlInfo == null) {
            // Failing here stops init before any config, network or SDK setup takes place.
            throw IllegalStateException("url 정보를 확인해주세요.")
        } else {
            // Stored globally. The URL builders and the login and logout URL pattern checks read
            // their lists from it.
            OpenIdConst.urlInfo = urlInfo
        }
        
        // 인터페이스 클래스명 저장
        context.getSharedPreferences("openIdPreference", Context.MODE_PRIVATE).edit().putString("INTERFACE_NAME", `interface`.name).apply()
        
        /* Interpark Event Delegates */
        setEventDelegates(context)
        /* end */
        
        // 오픈아이디 라이브러리 설정정보 생성
        val newOpenIdConfig = OpenIdConfig.Builder()
            .setClientId(clientId)
            .setAppFlavorName(getAppNameSuffix(context, clientId))
            .setAppVersion(getInterface(context)?.getAppVersion(context))
            .isStoreVersion(isShowLog.not()) //운영, 개발 구분
            .setLoginApiMockupBaseUrl(getInterface(context)?.getLoginMockApiBaseUrl())
            .setReissueApiMockupBaseUrl(getInterface(context)?.getReissueMockApiBaseUrl())
            .setCommerceReissueApiMockupBaseUrl((getInterface(context) as? CommerceOpenIdInterface)?.getCommerceReissueMockApiBaseUrl())
            .setCommerceMarketingAgreeInfoApiMockupBaseUrl((getInterface(context) as? CommerceOpenIdInterface)?.getCommerceMarketingAgreeInfoMockApiBaseUrl())
            .setCaptchaApiMockupBaseUrl(getInterface(context)?.getCaptchaMockApiBaseUrl())
            .setSyncLoginStateByCookie(syncLoginStateByCookie)
            .build()
        
        // The member cache is initialised with the new config before openIdConfig is replaced, so
        // the cache is ready by the time other code sees the new config.
        OpenIdMemberCache.initCache(newOpenIdConfig)
        
        openIdConfig = newOpenIdConfig
        
        // 네트워크 설정
        NetworkManager.init(context, networkConfig)
        
        // 로그 설정
        TimberUtil.init(OpenIdManager::class.java, isShowLog, logTag ?: "오픈아이디_lib")
        
        // 설정 정보 로그
        val appInfo = getAppInfo(context)
        // The device id may arrive asynchronously through DeviceUtil, so this log line can appear
        // after init has returned. appInfo is captured beforehand.
        getDeviceId(context) { deviceId ->
            TimberUtil.d(
                """
                clientId = ${clientId.id}
                deviceId = ${deviceId}
                appInfo = $appInfo
            """.trimIndent()
            )
        }
        
        // 로그인 상태와 서버 로그인 상태를 동기화
        checkLoginSync(context, true, "init") {
            // SSO 계정 연동 관련 상태 정보 초기화
            if (isEnableSsoLoginApp())
                // Runs only after the login sync finishes, so the account connect check sees the
                // member state that the sync restored or cleared.
                checkAccountConnectState(context)
        }

        // 카카오 sdk 초기화
        getInterface(context)?.getKakaoCustomScheme(context)?.let { customScheme ->
            if (customScheme.isNotEmpty()) {
                TimberUtil.d("KakaoSdk initialize!")
                // The Kakao SDK is set up only when the host supplies a non-empty custom scheme.
                // The app key comes from a debug or release string resource chosen by
                // isDebuggable.
                KakaoSdk.init(
                    context = context,
                    appKey = when (isDebuggable) {
                        true -> context.getString(R.string.kakao_debug_app_key)
                        else -> context.getString(R.string.kakao_release_app_key)
                    },
                    customScheme = customScheme
                )
            }
        }

        // 네이버 sdk 초기화
        val naverClientId = getInterface(context)?.getNaverClientId(context) ?: ""
        // A missing value from the interface, or a null interface, becomes an empty string. Both
        // the client id and the secret must be non-empty, otherwise Naver setup is skipped.
        val naverClientSecret = getInterface(context)?.getNaverClientSecret(context) ?: ""
        if (naverClientId.isNotEmpty() && naverClientSecret.isNotEmpty()) {
            TimberUtil.d("NaverIdLoginSdk initialize!")
            // The display name given to the Naver SDK is a fixed label for INTEGRATE_APP. For
            // every other client it is that label followed by the client's Korean app name.
            val appName = when (clientId) {
                OpenIdClientId.INTEGRATE_APP -> "인터파크"
                else -> "인터파크 ${clientId.appNameKr}"
            }
            NaverIdLoginSDK.initialize(context, naverClientId, naverClientSecret, appName)
        }

        // 백그라운드 -> 포그라운드 복귀 시 로그인 동기화, 토큰 유효성 검사 (한 번만 등록)
        (context.applicationContext as? Application)?.let { application ->
            application.unregisterActivityLifecycleCallbacks(tokenValidCheckLifecycleCallback)
            // Unregistering first makes the pair idempotent: calling init twice leaves exactly one
            // registration of the shared callback. If applicationContext is not an Application, no
            // callback is registered at all.
            application.registerActivityLifecycleCallbacks(tokenValidCheckLifecycleCallback)
        }
    }
    
    
    /*****************************************************************************************************
     *
     * Interface 를 포함한 SharedPreferences 관련 함수
     *
     *****************************************************************************************************/
    
    /**
     * Interface 가져오기, SharedPreferences 핸들링
     *
     *  1. SharedPreferences 에 저장된 인터페이스 클래스명을 읽어옴
     *  2. 해당 클래스명을 활용해 클래스를 인스턴스화 한다.
     */
    @JvmStatic
    @Synchronized
    fun getInterface(context: Context?): OpenIdInterface? {
        // Reflection is attempted only while nothing is cached. A failed attempt leaves the cache
        // null, so the next call tries again. A null context with an empty cache returns null.
        if (cachedInterface == null && context != null) {
            try {
                // Reads the name written by init. apply() updates the in-memory preferences at
                // once, so this sees the value even before it reaches disk.
                val interfaceName = context.getSharedPreferences("openIdPreference", Context.MODE_PRIVATE).getString("INTERFACE_NAME", "")
                // The class needs a public no-argument constructor. An empty or unknown name makes
                // Class.forName throw, and an instance that does not implement OpenIdInterface
                // becomes null through the safe cast.
                cachedInterface = Class.forName(interfaceName ?: "").getDeclaredConstructor().newInstance() as? OpenIdInterface
            } catch (e: Exception) {
                // Errors are logged and not rethrown, so every caller has to handle a null
                // interface.
                TimberUtil.e(e)
            }
        }
        return cachedInterface
    }
    
    
    /*****************************************************************************************************
     *
     * OpenId 로그인 및 회원가입 및 회원 수정 및 회원 탈퇴
     *
     *****************************************************************************************************/
    
    /**
     * SNS 로그인 Web Activity 호출
     *
     * @param context : 현재 Context 객체
     * @param snsType : SNS 타입
     * @param sectionType : 로그인 섹터명
     */
    @JvmStatic
    fun executeSnsLoginWebActivity(
        context: Context?,
        snsType: String?,
        sectionType: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        // Sends an action event whose label depends on the SNS type. Any type other than Kakao or
        // Naver sends an empty label.
        OpenIdPresentationEventTrigger.sendKibanaActionEvent(
            "login",
            when (snsType) {
                OpenIdSnsLoginType.KAKAO.tpCode -> "login_kakao"
                OpenIdSnsLoginType.NAVER.tpCode -> "login_naver"
                else -> ""
            }
        )
        // The SNS type doubles as the page type extra. The URL is built from the SNS type, the
        // sector and a fixed version string.
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra("OPENID_KEY_PAGE_TYPE", snsType)
            putExtra("OPENID_KEY_SECTOR_TYPE", sectionType)
            putExtra(
                "OPENID_KEY_URL",
                OpenIdConst.getSnsLoginUrl(snsType, sectionType, "2.9.2", isInterparkCorporation ?: true)
            )
            // The flag is forwarded as given, possibly null, while the URL builder above
            // substitutes true for null.
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            // A null value is stored as false, so the web screen always receives a definite
            // Boolean under this key.
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 회원가입 Web Activity 호출
     *
     * @param context : 현재 Context 객체
     * @param sectionType : 회원가입 섹터명
     */
    @JvmStatic
    fun executeJoinWebActivity(
        context: Context?,
        sectionType: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        // Logs a member join action before opening the join page.
        OpenIdPresentationEventTrigger.sendKibanaActionEvent("login", "memberjoin")
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra("OPENID_KEY_PAGE_TYPE", "00") //회원가입 페이지
            putExtra("OPENID_KEY_SECTOR_TYPE", sectionType)
            putExtra(
                "OPENID_KEY_URL",
                OpenIdConst.getJoinUrl(sectionType, "2.9.2", isInterparkCorporation ?: true)
            )
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 아이디찾기 Web Activity 호출
     *
     * @param context : 현재 Context 객체
     * @param sectionType : 아이디찾기 섹터명
     */
    @JvmStatic
    fun executeFindIdWebActivity(
        context: Context?,
        sectionType: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        // Unlike the SNS and join launchers, this sets no page type or sector extra. The sector
        // reaches the web screen only inside the built URL.
        OpenIdPresentationEventTrigger.sendKibanaActionEvent("login", "find_id")
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra(
                "OPENID_KEY_URL",
                OpenIdConst.getFindIdUrl(sectionType, isInterparkCorporation ?: true)
            )
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 비밀번호찾기 Web Activity 호출
     *
     * @param context : 현재 Context 객체
     * @param sectionType : 비밀번호찾기 섹터명
     */
    @JvmStatic
    fun executeFindPasswordWebActivity(
        context: Context?,
        sectionType: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        // Same shape as the find-id launcher: only the URL, the account-side flag and the caller
        // flag are passed.
        OpenIdPresentationEventTrigger.sendKibanaActionEvent("login", "find_pw")
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra(
                "OPENID_KEY_URL",
                OpenIdConst.getFindPasswordUrl(sectionType, isInterparkCorporation ?: true)
            )
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 회원 정보 수정 메인페이지 Web Activity 호출
     *
     * @param context : 현재 Context 객체
     */
    @JvmStatic
    fun executeMemberInfoEditWebActivity(
        context: Context?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        // The edit-main, edit-info and withdraw launchers share page type "01" and differ only in
        // the URL builder they call.
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra(
                "OPENID_KEY_URL",
                OpenIdConst.getMemberEditMainUrl(isInterparkCorporation ?: true)
            )
            putExtra("OPENID_KEY_PAGE_TYPE", "01")
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 회원 정보 수정페이지 Web Activity 호출
     *
     * @param context : 현재 Context 객체
     */
    @JvmStatic
    fun executeMemberInfoModifyWebActivity(
        context: Context?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra(
                "OPENID_KEY_URL",
                OpenIdConst.getMemberEditInfoUrl(isInterparkCorporation ?: true)
            )
            putExtra("OPENID_KEY_PAGE_TYPE", "01")
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 계정 연동 페이지
     */
    @JvmStatic
    fun executeAccountConnectWebActivity(context: Context?, isInterparkCorporation: Boolean? = true) {
        // Takes no launcher, so the page is always started through the context and no result is
        // delivered back.
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra("OPENID_KEY_URL", OpenIdConst.getAccountConnectUrl(isInterparkCorporation ?: true))
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
        }.startActivityBy(context, null)
    }
    
    /**
     * 회원 탈퇴 페이지
     */
    @JvmStatic
    fun executeMemberWithdrawWebActivity(
        context: Context?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra(
                "OPENID_KEY_URL",
                OpenIdConst.getWithdrawUrl(isInterparkCorporation ?: true)
            )
            putExtra("OPENID_KEY_PAGE_TYPE", "01")
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 지정한 URL 로 OpenId Web Activity 호출
     */
    @JvmStatic
    fun executeOpenIdWebActivity(
        context: Context?,
        url: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        isFromLoginActivity: Boolean? = false,
        isInterparkCorporation: Boolean? = true
    ) {
        // Opens any caller-supplied URL in the library web screen. A null URL is forwarded
        // unchanged.
        Intent(context, OpenIdWebActivity::class.java).apply {
            putExtra("OPENID_KEY_URL", url)
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation)
            putExtra("call_from_login_activity", isFromLoginActivity ?: false)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 인터파크커머스 통합 로그인 화면
     */
    @JvmStatic
    fun executeIntegrateCommerceLoginActivity(context: Context?) {
        // This overload does nothing when the context is null. It calls startActivity directly, so
        // no result comes back.
        if (context != null) {
            val intent = Intent(context, IntegrateCommerceLoginActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and finishes the
            // activities above it, instead of stacking another login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
    
    /**
     * Result-returning variant. startActivityBy prefers the launcher and falls back to the context
     * when the launcher is null.
     */
    @JvmStatic
    fun executeIntegrateCommerceLoginActivity(context: Context?, activityResultLauncher: ActivityResultLauncher<Intent>?) {
        Intent(context, IntegrateCommerceLoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * Passes an opaque payload and app id to the login screen as string extras. Either may be
     * null.
     */
    @JvmStatic
    fun executeIntegrateCommerceLoginActivity(
        context: Context?,
        payload: String?,
        appId: String?,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        Intent(context, IntegrateCommerceLoginActivity::class.java).apply {
            putExtra("OPENID_KEY_PAYLOAD", payload)
            putExtra("OPENID_KEY_APP_ID", appId)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 인터파크 통합 로그인 화면
     */
    @JvmStatic
    fun executeIntegrateLoginActivity(context: Context?, sectorType: String) {
        // Does nothing for a null context. The sector type is required and always attached.
        if (context != null) {
            val intent = Intent(context, IntegrateLoginActivity::class.java)
            intent.putExtra("OPENID_KEY_SECTOR_TYPE", sectorType)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
    
    @JvmStatic
    fun executeIntegrateLoginActivity(
        context: Context?,
        sectorType: String,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        Intent(context, IntegrateLoginActivity::class.java).apply {
            putExtra("OPENID_KEY_SECTOR_TYPE", sectorType)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * Combines the payload and app id extras with the required sector type. Delivery follows
     * startActivityBy.
     */
    @JvmStatic
    fun executeIntegrateLoginActivity(
        context: Context?,
        payload: String?,
        appId: String?,
        sectorType: String,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        Intent(context, IntegrateLoginActivity::class.java).apply {
            putExtra("OPENID_KEY_PAYLOAD", payload)
            putExtra("OPENID_KEY_APP_ID", appId)
            putExtra("OPENID_KEY_SECTOR_TYPE", sectorType)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 티켓 로그인 화면
     */
    @JvmStatic
    fun executeTicketLoginActivity(context: Context?) {
        if (context != null) {
            val intent = Intent(context, TicketLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
    
    /**
     * Delegates to the full overload with a null payload and null flags. The default result code
     * -1 equals Activity.RESULT_OK and is passed to the screen as an extra.
     */
    @JvmStatic
    fun executeTicketLoginActivity(
        context: Context?,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        resultCode: Int? = -1
    ) {
        executeTicketLoginActivity(context, null, null, null, activityResultLauncher, resultCode)
    }
    
    /**
     * Every extra is attached even when its value is null, so the screen must cope with missing
     * payload and flag values.
     */
    @JvmStatic
    fun executeTicketLoginActivity(
        context: Context?,
        payload: String? = null,
        useAppFlag: Boolean? = null,
        isNotificationLogin: Boolean? = null,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        resultCode: Int? = -1
    ) {
        Intent(context, TicketLoginActivity::class.java).apply {
            putExtra("OPENID_KEY_PAYLOAD", payload)
            putExtra("OPENID_KEY_IS_USE_APP_FLAG", useAppFlag)
            putExtra("OPENID_KEY_IS_NOTIFICATION_LOGIN", isNotificationLogin)
            putExtra("OPENID_KEY_RESULT_CODE", resultCode)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 투어 로그인 화면
     */
    @JvmStatic
    fun executeTourLoginActivity(context: Context?, disableNonMemberLogin: Boolean? = false) {
        // No launcher is passed, so this variant always starts through the context and returns no
        // result. A null context means nothing is started.
        Intent(context, TourLoginActivity::class.java).apply {
            putExtra("OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN", disableNonMemberLogin)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, null)
    }
    
    @JvmStatic
    fun executeTourLoginActivity(
        context: Context?,
        disableNonMemberLogin: Boolean? = false,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        Intent(context, TourLoginActivity::class.java).apply {
            putExtra("OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN", disableNonMemberLogin)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * Adds a return URL extra next to the non-member flag.
     */
    @JvmStatic
    fun executeTourLoginActivity(
        context: Context?,
        returnUrl: String?,
        disableNonMemberLogin: Boolean? = false,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        Intent(context, TourLoginActivity::class.java).apply {
            putExtra("OPENID_KEY_RETURN_URL", returnUrl)
            putExtra("OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN", disableNonMemberLogin)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    @JvmStatic
    fun executeTourLoginActivity(
        context: Context?,
        bundle: Bundle,
        disableNonMemberLogin: Boolean? = false,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        Intent(context, TourLoginActivity::class.java).apply {
            // The caller's bundle is merged first, so the library's own non-member key overrides
            // any value under the same key in that bundle.
            putExtras(bundle)
            putExtra("OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN", disableNonMemberLogin)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }.startActivityBy(context, activityResultLauncher)
    }
    
    /**
     * 투어 로그인 화면 닫기
     */
    @JvmStatic
    fun closeTourLoginActivity(activity: Activity?, returnUrl: String, bundle: Bundle? = null) {
        // Only a TourLoginActivity instance is closed. Any other activity, or null, is ignored
        // without error.
        if (activity is TourLoginActivity) {
            activity.closeLogin(returnUrl, bundle)
        }
    }
    
    /**
     * SNS 회원 로그인 함수
     *
     * @param context : SDK 사용하기 위한 Context 객체, 따로 activity 가 필요하진 않음
     *
     */
    @JvmStatic
    fun executeKakaoLogin(
        context: Context?,
        sectorType: String,
        agreeAutoLogin: Boolean,
        isNotConnectedKakaoAccount: Boolean = false,
        loginCallback: (response: OpenIdResponse?, error: NetworkStatus.Error?) -> Unit,
    ) {
        // A null context returns without invoking loginCallback.
        if (context == null)
            return
        
        // Built once and shared by whichever SDK path runs below, so results are handled the same
        // way for KakaoTalk and account login.
        val kakaoCallback = kakaoLoginCallback(context, sectorType, agreeAutoLogin, loginCallback)
        
        if (isNotConnectedKakaoAccount) { // 카카오톡 설치형과 연결 끊어진 경우 바로 MW 로그인 시도
            TimberUtil.i("카카오 로그인 시도 : SDK MW - isNotConnectedKakaoAccount")
            UserApiClient.instance.loginWithKakaoAccount(context, callback = kakaoCallback)
            
        } else {
            // 카카오톡 로그인이 가능하면 카카오톡으로, 아니면 카카오계정(MW)으로 로그인
            if (UserApiClient.instance.isKakaoTalkLoginAvailable(context)) {
                // For example, with isNotConnectedKakaoAccount false and KakaoTalk login
                // available, this branch runs. Without KakaoTalk, loginWithKakaoAccount runs
                // instead.
                TimberUtil.i("카카오 로그인 시도 : SDK KakaoTalk")
                UserApiClient.instance.loginWithKakaoTalk(context, callback = kakaoCallback)
                
            } else {
                TimberUtil.i("카카오 로그인 시도 : SDK MW")
                UserApiClient.instance.loginWithKakaoAccount(context, callback = kakaoCallback)
            }
        }
    }
    
    @JvmStatic
    fun executeNaverLogin(
        context: Context?,
        sectorType: String,
        agreeAutoLogin: Boolean,
        loginCallback: (response: OpenIdResponse?, error: NetworkStatus.Error?) -> Unit,
    ) {
        // A null context returns without invoking loginCallback.
        if (context == null)
            return
        
        val naverCallback = naverLoginCallback(context, sectorType, agreeAutoLogin, loginCallback)
        
        // Depends on the initialize call in init, which runs only when the host supplied both a
        // Naver client id and a secret.
        NaverIdLoginSDK.authenticate(context, naverCallback)
    }
    
    /*****************************************************************************************************
     *
     * 로그인 관련, 회원 관련, 정보 확인 관련, 탈퇴 관련
     *
     *****************************************************************************************************/
    
    /**
     * 오픈아이디 로그인
     */
    @JvmStatic
    fun loginByIdAndPassword(
        activity: Activity?,
        inputId: String,
        inputPassword: String,
        agreeAutoLogin: Boolean,
        cpth: String = "",
        captchaText: String = "",
        listener: InterparkLoginListener?,
    ) {
        // A null activity returns without notifying the listener.
        if (activity == null)
            return
        
        // The login request is built only once the device id is known. The coroutine scope is
        // created per call and is not tracked, so cancelActiveCoroutineJob does not stop it.
        getDeviceId(activity) { deviceId ->
            CoroutineScope(Dispatchers.IO).launch {
                // cpth and captchaText default to empty strings and are passed through unchanged
                // when no captcha was shown.
                LoginByIdPasswordCoroutine(
                    inputId = inputId,
                    inputPassword = inputPassword,
                    deviceId = deviceId,
                    activity = activity,
                    agreeAutoLogin = agreeAutoLogin,
                    cpth = cpth,
                    captchaText = captchaText,
                    listener = listener
                ).invoke()
            }
        }
    }
    
    /**
     * 로그아웃
     *
     * @param showLogoutNotification 상황별로 세션이 끊긴공지 노출 기능 해야하는 케이스
     */
    @JvmStatic
    fun logout(
        context: Context?,
        listener: InterparkAPIListener?,
        isInterparkCorporation: Boolean? = true,
        showLogoutNotification: Boolean? = false
    ) {
        TimberUtil.i("로그아웃 isInterparkCorporation = $isInterparkCorporation, showLogoutNotification = $showLogoutNotification")
        
        // Computed before the coroutine starts. getAppInfo may refresh the stored value from the
        // interface.
        val appInfo = getAppInfo(context)
        
        // Runs on a new, untracked IO scope, so logout returns at once and callers learn the
        // outcome only through the listener.
        CoroutineScope(Dispatchers.IO).launch {
            if (isInterparkCorporation == true) { // 인터파크 로그아웃
                // The main logout collects into CallStatusCollector and the commerce logout into
                // OpenIdStatusCollector. Both receive the context, the listener and the
                // notification flag.
                openIdEntryPoint.openidlibLoginUseCase.tokenLogout(openIdConfig, appInfo)
                    .collect(CallStatusCollector(context, listener, showLogoutNotification))
                
            } else { // 인터파크커머스 로그아웃
                openIdEntryPoint.openidlibCommerceLoginUseCase.tokenLogout(openIdConfig, appInfo)
                    .collect(OpenIdStatusCollector(context, listener, showLogoutNotification))
            }
        }
    }
    
    /**
     * 통합용 로그아웃
     *  - SSO 대응 불포함시는 일반 로그아웃과 동일
     */
    @JvmStatic
    fun integrateLogout(
        context: Context?,
        listener: InterparkLogoutListener?,
        isInterparkCorporation: Boolean? = true,
        showLogoutNotification: Boolean? = false
    ) {
        // Single 앱은 별도 판단 없이 로그아웃
        if (isEnableSsoLoginApp().not()) {
            // Non-SSO apps reuse logout directly. This adapter forwards both results to the logout
            // listener, which may be null.
            logout(context, object : InterparkAPIListener {
                override fun onFailed(errCode: Int) {
                    listener?.onFailed(errCode)
                }
                
                override fun onSuccess(response: OpenIdResponse) {
                    listener?.onSuccess(response)
                }
            }, isInterparkCorporation, showLogoutNotification)
            return
        }
        
        TimberUtil.i("통합 로그아웃 isInterparkCorporation = $isInterparkCorporation")
        
        // 로그아웃 분기를 위한 계정 연동 상태 체크
        checkAccountConnectState(context) { result ->
            val isAgreeApiService = (result == AccountConnectStateCode.CONNECTED)
            
            // isAgreeApiService is true only for CONNECTED, so UNDEFINED or any other code takes
            // the not-connected follow-up in the listener.
            when (isInterparkCorporation == true) {
                // Here logout uses its default notification flag of false. showLogoutNotification
                // is handed to the listener instead, which acts on it after the first logout
                // succeeds.
                true -> {
                    // 1. 인터파크 로그아웃 -> 2. 성공시 계정 연동 상태에 따라 각각 호출
                    logout(context, LogoutApiListener(isAgreeApiService, context, showLogoutNotification, listener), true)
                }
                
                else -> {
                    // 1. 커머스 로그아웃 -> 2. 성공시 계정 연동 상태에 따라 각각 호출
                    logout(context, IntegrateLogoutApiListener(isAgreeApiService, context, showLogoutNotification, listener), false)
                }
            }
        }
    }
    
    /**
     * Temporary 로그인 취소
     *  - 일회성 로그인 취소
     */
    @JvmStatic
    fun cancelTemporaryLogin(context: Context?, complete: () -> Unit) {
        // True only when the main account is logged in without auto-login consent, meaning a
        // one-time login. The commerce flag below follows the same rule.
        val isInterparkAutoLogin = isLoggedIn() && isAgreeAutoLogin().not()
        val isCommerceAutoLogin = isCommerceLoggedIn() && isCommerceAgreeAutoLogin().not()
        
        // The combined case is checked first, so both accounts are handled with a single
        // forceLogout. If neither account is in a one-time login, no branch matches and complete
        // is not called.
        when {
            isInterparkAutoLogin && isCommerceAutoLogin -> {
                TimberUtil.i("인터파크트리플 / 인터파크커머스 1회성 로그인 취소")
                // Consent is cleared before logout starts. logout returns right after launching
                // its coroutine, so forceLogout below runs while the server requests are still
                // pending.
                setAgreeAutoLogin(false)
                setCommerceAgreeAutoLogin(false)
                logout(context, null)
                logout(context, null, false)
                
                // complete is invoked only through the interface, so it never runs when the
                // interface is null.
                getInterface(context)?.forceLogout(context, LogoutType.CANCEL_TEMPORARY_ALL_LOGIN, complete)
            }
            
            isInterparkAutoLogin -> {
                TimberUtil.i("인터파크트리플 1회성 로그인 취소")
                setAgreeAutoLogin(false)
                logout(context, null)
                
                getInterface(context)?.forceLogout(context, LogoutType.CANCEL_TEMPORARY_INTERPARK_LOGIN, complete)
            }
            
            isCommerceAutoLogin -> {
                TimberUtil.i("인터파크커머스 1회성 로그인 취소")
                setCommerceAgreeAutoLogin(false)
                logout(context, null, false)
                
                getInterface(context)?.forceLogout(context, LogoutType.CANCEL_TEMPORARY_COMMERCE_LOGIN, complete)
            }
        }
    }
    
    /**
     * 토큰 상태에 따라 계정 연동 상태 확인 후 처리
     */
    fun checkConnectStateForToken(activity: Activity, deviceId: String, tokenState: TokenState) {
        // TokenExpiryHandler receives the connect state code and handles the given token state
        // using the activity and device id.
        checkAccountConnectState(activity, TokenExpiryHandler(tokenState, activity, deviceId))
    }
    
    /**
     * ID 토큰 유효성 검사
     */
    @Deprecated("")
    @JvmStatic
    fun checkIdTokenValidity(activity: Activity, listener: InterparkAPIListener?) {
        // With no stored id token, nothing is requested and the listener is never called.
        val idToken = getMember().idToken
        if (!idToken.isNullOrEmpty()) {
            // DeviceId 값을 받고 유효성 검사
            getDeviceId(activity) {
                // Runs once the device id lookup completes. SuccessCallback and FailureCallback
                // adapt the use case results to the listener.
                openIdEntryPoint.openidlibStateCheckUseCase.checkIdTokenValidity(
                    openIdConfig,
                    getAppInfo(activity),
                    SuccessCallback(listener),
                    FailureCallback(listener)
                )
            }
        }
    }
    
    /**
     * ID 토큰 유효성 검사 (SSO 앱은 호출 횟수와 함께 검사)
     */
    internal fun checkIdTokenValidity(activity: Activity, callCount: Int) {
        // SSO apps take a separate path that carries callCount into DeviceIdCallback. Other apps
        // do not use callCount.
        if (isEnableSsoLoginApp()) {
            checkSsoIdTokenValidity(activity, callCount)
            return
        }
        // IdTokenValidityCallback is given to getDeviceId as its device id consumer, so the check
        // continues once the id is available.
        getDeviceId(activity, IdTokenValidityCallback(activity))
    }
    
    private fun checkSsoIdTokenValidity(activity: Activity, callCount: Int) {
        TimberUtil.i("callCount = $callCount")
        getDeviceId(activity, DeviceIdCallback(activity, callCount))
    }
    
    /**
     * 인터파크 계정으로 인터파크커머스 sso 로그인
     */
    fun loginCommerceSso(activity: Activity, deviceId: String) {
        TimberUtil.i("인터파크트리플 계정으로 인터파크커머스 sso 로그인")
        
        // Launched on a new, untracked IO scope, so cancelActiveCoroutineJob does not reach this
        // job.
        CoroutineScope(Dispatchers.IO).launch {
            LoginToCommerceJob(deviceId, activity).execute()
        }
    }
    
    /**
     * 인터파크커머스 계정으로 인터파크트리플 sso 로그인
     */
    fun loginInterparkSso(activity: Activity, deviceId: String) {
        TimberUtil.i("인터파크커머스 계정으로 인터파크트리플 sso 로그인")
        
        CoroutineScope(Dispatchers.IO).launch {
            // The reverse SSO direction: the commerce account session is used to sign in the main
            // account, again on an untracked IO scope.
            LoginByCommerceAccountJob(deviceId, activity).execute()
        }
    }
    
    /**
     * 실행중인 코루틴 작업 취소
     */
    fun cancelActiveCoroutineJob() {
        // Only active jobs are cancelled, but both references are cleared regardless, so a
        // finished job is never kept.
        if (backgroundJob?.isActive == true) {
            backgroundJob?.cancel()
        }
        if (captchaJob?.isActive == true) {
            captchaJob?.cancel()
        }
        backgroundJob = null
        captchaJob = null
    }
    
    
    /*****************************************************************************************************
     *
     * WebView 관련 Helper
     *     : OpenIdWebActivity 를 사용하지 않고 WebViewClient, WebChromeClient 등 커스텀마이징 시 참고 용이다.
     *****************************************************************************************************/
    
    /**
     * 로그인 URL 확인
     *
     * @param url : 체크할 URL 문자열
     * @return : Pair(첫번째 결과) : 정상적인 로그인 성공 페이지 인지 확인
     *           Pair(두번째 결과) ; 인터파크 단독 로그인인지 커머스 계정 포함된 로그인인지 여부
     */
    @Deprecated("use isLoginUrlPattern instead of this")
    @JvmStatic
    fun isLoginUrl(url: String?): Pair<Boolean, Boolean> {
        // Thin adapter over isLoginUrlPattern. When the login part is null, the pair falls back to
        // (false, true).
        val result = isLoginUrlPattern(url)
        
        return Pair(
            first = result.login?.isRequest ?: false,
            second = result.login?.isInterparkRequest ?: true
        )
    }
    
    /**
     * 로그인 URL 패턴 여부 확인
     *
     * @param url : 체크할 URL 문자열
     */
    @JvmStatic
    fun isLoginUrlPattern(url: String?): LoginOutUrlPattern {
        // A null or empty URL yields a non-request marked as a main-account request, which matches
        // the default of the deprecated pair.
        if (url.isNullOrEmpty())
            return LoginOutUrlPattern(UrlPattern(false, true), url = url)
        
        // Decoding first lets percent-encoded URLs match the configured plain substrings.
        // Substring matches ignore case.
        val decodeUrl = UrlEnDecoder.run { url.decoded() }
        // host is null when the decoded string has no authority. String?.equals with ignoreCase
        // then returns false for every configured host.
        val givenHost = Uri.parse(decodeUrl).host

        // 1. 설정된 로그인 요청 Url 체크
        var isMatchedLoginUrl = OpenIdConst.urlInfo.loginCheckUrls.any { decodeUrl.contains(it, true) }

        // 2. 설정된 로그인 요청 Host 체크 -> 아주 정확한 체크라고 보기 어렵다.
        isMatchedLoginUrl = isMatchedLoginUrl || OpenIdConst.urlInfo.loginCheckHosts.any { givenHost.equals(it, true) }

        // 3. 커머스 로그인 요청 체크
        val isLoginCommerce = OpenIdConst.urlInfo.loginCheckCommerceUrls.any { decodeUrl.contains(it, true) }
        
        // The first flag is true if a main or a commerce pattern matched. The second is true only
        // for a main match. For example, a URL containing only a commerce check URL gives (true,
        // false), and one whose host is a configured login host gives (true, true).
        return LoginOutUrlPattern(UrlPattern(isMatchedLoginUrl.or(isLoginCommerce), isMatchedLoginUrl), url = url)
    }
    
    /**
     * 로그아웃 URL 확인
     *
     * @param url : 체크할 URL 문자열
     * @return : Pair(첫번째 결과) : 정상적인 로그아웃 성공 페이지 인지 확인
     *           Pair(두번째 결과) ; 인터파크 단독 로그아웃인지 커머스 계정 포함된 로그아웃인지 여부
     */
    @Deprecated("use isLogoutUrlPattern instead of this")
    @JvmStatic
    fun isLogoutUrl(url: String?): Pair<Boolean, Boolean> {
        // Thin adapter over isLogoutUrlPattern. When the logout part is null, the pair falls back
        // to (false, true).
        val result = isLogoutUrlPattern(url)
        
        return Pair(
            first = result.logout?.isRequest ?: false,
            second = result.logout?.isInterparkRequest ?: true
        )
    }
    
    /**
     * 로그아웃 URL 패턴 확인
     *
     * @param url : 체크할 URL 문자열
     */
    @JvmStatic
    fun isLogoutUrlPattern(url: String?): LoginOutUrlPattern {
        if (url.isNullOrEmpty())
            // Null or empty input yields a logout marker with no request, marked as main-account.
            return LoginOutUrlPattern(logout = UrlPattern(false, true), url = url)
        
        val decodeUrl = UrlEnDecoder.run { url.decoded() }
        // A missing host is null, so it equals no configured logout host.
        val givenHost = Uri.parse(decodeUrl)?.host

        // 1. 설정된 로그아웃 요청 Url 체크
        var isMatchedLogoutUrl = OpenIdConst.urlInfo.logoutCheckUrls.any { decodeUrl.contains(it, true) }

        // 2. 설정된 로그아웃 요청 Host 체크 -> 아주 정확한 체크라고 보기 어렵다.
        isMatchedLogoutUrl = isMatchedLogoutUrl || OpenIdConst.urlInfo.logoutCheckHosts.any { givenHost.equals(it, true) }

        // 3. 커머스 로그아웃 요청 체크
        val isLogoutCommerce = OpenIdConst.urlInfo.logoutCheckCommerceUrls.any { decodeUrl.contains(it, true) }
        
        // A URL containing only a configured logout check URL yields (true, true). One matching
        // only a commerce logout URL yields (true, false). One matching neither yields (false,
        // false).
        return LoginOutUrlPattern(logout = UrlPattern(isMatchedLogoutUrl.or(isLogoutCommerce), isMatchedLogoutUrl), url = url)
    }
    
    /*****************************************************************************************************
     *
     * Captcha 관련
     *
     *****************************************************************************************************/
    
    /**
     * 캡챠값 받아오기
     *
     * @param activity : 결과 처리를 위한 Activity
     * @param listener : 결과 리스너
     */
    @JvmStatic
    fun getCaptcha(activity: Activity?, listener: CaptchaListener?) {
        // The job is stored in captchaJob so cancelActiveCoroutineJob can stop it. Each new call
        // replaces the stored reference with its own job.
        captchaJob = CoroutineScope(Dispatchers.IO).launch {
            // withContext suspends until visibleCaptcha has run on the main thread, so the screen
            // update always happens before the captcha request starts.
            withContext(Dispatchers.Main) {
                // 1. 캡챠 요청 전 화면 처리
                listener?.visibleCaptcha()
            }
            
            // 2. 캡챠값 요청 결과 처리
            openIdEntryPoint.openidlibCaptchaUseCase.getCaptcha().collect(CaptchaStatusCollector(listener, activity))
        }
    }
    
    
    /*****************************************************************************************************
     *
     * 회원 정보 관련
     *
     *****************************************************************************************************/
    
    @JvmStatic
    fun getMember(): OpenIdMember = OpenIdMemberCache.member
    
    /**
     * Both member getters read the in-memory cache only and never start a network request.
     */
    @JvmStatic
    fun getCommerceMember(): OpenIdMember = OpenIdMemberCache.commerceMember
    
    /**
     * 회원 이름 조회 (캐시에 없으면 서버에서 조회)
     */
    @JvmStatic
    fun getUserName(context: Context?, complete: (String?) -> Unit) {
        // A cached non-empty name is returned synchronously on the caller's thread. Otherwise the
        // name is fetched and delivered through UserNameCollector.
        if (!getMember().userInfo.name.isNullOrEmpty()) {
            complete(getMember().userInfo.name)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            openIdEntryPoint.openidlibLoginUseCase.getUserInfo(openIdConfig, getAppInfo(context))
                .collect(UserNameCollector(complete))
        }
    }
    
    /**
     * 커머스 회원 이름 조회 (캐시에 없으면 서버에서 조회)
     */
    @JvmStatic
    fun getCommerceUserName(context: Context?, complete: (String?) -> Unit) {
        // Same flow as getUserName, but reads and fetches the commerce member.
        if (!getCommerceMember().userInfo.name.isNullOrEmpty()) {
            complete(getCommerceMember().userInfo.name)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            openIdEntryPoint.openidlibCommerceLoginUseCase.getUserInfo(openIdConfig, getAppInfo(context))
                .collect(CommerceUserNameCollector(complete))
        }
    }
    
    /**
     * Logged-in status comes purely from a non-empty cached id token. Expiry is not checked here.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = !getMember().idToken.isNullOrEmpty()
    
    @JvmStatic
    fun isCommerceLoggedIn(): Boolean = !getCommerceMember().idToken.isNullOrEmpty()
    
    /**
     * Web login state comes from the member cache. The commerce variant passes false to select the
     * commerce side.
     */
    @JvmStatic
    fun isLoggedInWeb(): Boolean = OpenIdMemberCache.isLoginWeb()
    
    @JvmStatic
    fun isCommerceLoggedInWeb(): Boolean = OpenIdMemberCache.isLoginWeb(false)
    
    
    /*****************************************************************************************************
     *
     * 프로퍼티 관련 Helper
     *
     *****************************************************************************************************/
    
    /**
     * 계정 연동 상태
     */
    @JvmStatic
    fun getAccountConnectState(): MutableLiveData<OpenIdAccountConnectState> = openIdConfig.accountConnectState
    
    /**
     * Reads the persisted consent through the login use case, so it needs init to have set up the
     * entry point first.
     */
    @JvmStatic
    fun isAgreeAutoLogin(): Boolean = openIdEntryPoint.openidlibLoginUseCase.isAgreeAutoLogin()
    
    @JvmStatic
    fun isCommerceAgreeAutoLogin(): Boolean = openIdEntryPoint.openidlibCommerceLoginUseCase.isAgreeAutoLogin()
    
    /**
     * 자동 로그인 동의 여부 저장
     */
    @JvmStatic
    fun setAgreeAutoLogin(isAgree: Boolean) {
        openIdEntryPoint.openidlibLoginUseCase.setAgreeAutoLogin(isAgree)
    }
    
    /**
     * 커머스 자동 로그인 동의 여부 저장
     */
    @JvmStatic
    fun setCommerceAgreeAutoLogin(isAgree: Boolean) {
        openIdEntryPoint.openidlibCommerceLoginUseCase.setAgreeAutoLogin(isAgree)
    }
    
    /**
     * SSO 로그인 대상 앱 여부
     */
    fun isEnableSsoLoginApp(): Boolean {
        // Only INTEGRATE_APP and OPENID_SAMPLE_APP count as SSO apps. Every other client takes the
        // single-app paths for logout, login sync and token checks.
        val clientId = openIdConfig.clientId
        return clientId == OpenIdClientId.INTEGRATE_APP || clientId == OpenIdClientId.OPENID_SAMPLE_APP
    }
    
    
    /*****************************************************************************************************
     *
     * 내부 프로퍼티, 유틸함수 모음
     *
     *****************************************************************************************************/
    
    /**
     * 계정 연동 상태 체크
     */
    internal fun checkAccountConnectState(context: Context?, complete: ((Int) -> Unit)? = null) {
        // The config is read once, so the callbacks work against the config present at call time
        // even if init later replaces it.
        val config = openIdConfig
        val appInfo = getAppInfo(context)
        // IntRef gives the callback objects a shared mutable slot for the resulting code, starting
        // at UNDEFINED.
        val connectState = Ref.IntRef()
        connectState.element = AccountConnectStateCode.UNDEFINED
        
        // The main account is checked first. The commerce account is checked only when the main
        // one is logged out, and the boolean argument tells the use case which side is queried.
        if (isLoggedIn()) {
            openIdEntryPoint.openidlibStateCheckUseCase
                .checkAccountConnectState(config, appInfo, true, ConnectedCallback(connectState, context, complete))
        } else if (isCommerceLoggedIn()) {
            openIdEntryPoint.openidlibStateCheckUseCase
                .checkAccountConnectState(config, appInfo, false, CommerceConnectedCallback(connectState, context, complete))
        } else {
            TimberUtil.i("전체 미로그인")
            connectState.element = AccountConnectStateCode.UNDEFINED
            // postValue may be called from a background thread and delivers the value on the main
            // thread. complete still runs immediately on the caller's thread.
            openIdConfig.accountConnectState.postValue(OpenIdAccountConnectState(connectState.element, null, null))
            complete?.invoke(connectState.element)
        }
    }
    
    /**
     * 서버에서 발급받은 로그인 상태와 SharedPreferences 상태 동기화 체크
     */
    internal fun checkLoginSync(context: Context?, isInit: Boolean, tag: String, complete: () -> Unit) {
        // A null context returns without calling complete, so any work chained on it does not run.
        if (context == null)
            return
        
        if (isEnableSsoLoginApp())
            // SSO apps wrap complete in LogoutRetryAction, while others call it directly after
            // the Interpark sync.
            syncLoginState(context, isInit, true, tag, LogoutRetryAction(context, isInit, tag, complete))
        else
            syncLoginState(context, isInit, true, tag) { complete() }
    }
    
    /**
     * 로컬에 저장된 로그인 상태값과 현재 로그인 정보 표시 상태 동기화 처리
     */
    internal fun syncLoginState(
        context: Context,
        isInit: Boolean,
        isInterparkCorporation: Boolean,
        navigationTag: String,
        complete: () -> Unit,
    ) {
        // The tag joins the navigation tag, a label for the account side and the context's simple
        // class name. It prefixes every log line of this sync.
        val tag = navigationTag + " :: " +
                "${if (isInterparkCorporation) "인터파크트리플" else "인터파크커머스"} (${context.javaClass.simpleName})"
        val appInfo = getAppInfo(context)
        val syncLoginStateByCookie = openIdConfig.syncLoginStateByCookie
        // Every value below is picked for the account side chosen by the boolean flag, so one
        // function serves both the main and the commerce accounts.
        val isLoggedInWeb = if (isInterparkCorporation) isLoggedInWeb() else isCommerceLoggedInWeb()
        val idToken = if (isInterparkCorporation) getMember().idToken else getCommerceMember().idToken
        // The cached token wins when it is non-empty. Otherwise the token stored by the use case
        // is used, and a null from either becomes an empty string.
        val currentIdToken = when {
            idToken.isNullOrEmpty().not() -> idToken
            isInterparkCorporation -> openIdEntryPoint.openidlibLoginUseCase.getCurrentIdToken("$tag checkLoginSync")
            else -> openIdEntryPoint.openidlibCommerceLoginUseCase.getCurrentIdToken("$tag checkLoginSync")
        } ?: ""
        val isAgreeAutoLogin = if (isInterparkCorporation) isAgreeAutoLogin() else isCommerceAgreeAutoLogin()
        
        // Branches are checked in order and the first match wins. For example, with isInit true, a
        // stored token and no auto-login consent, case 1 logs out even if the web cookie is
        // missing. With isInit false, the same state reaches case 3 when cookie sync is on,
        // otherwise case 4.
        when {
            // 1. 저장된 서버 토큰 존재, 일회성 로그인 상태 -> 로그아웃 처리 필요
            isInit && currentIdToken.isNotEmpty() && isAgreeAutoLogin.not() -> {
                TimberUtil.e("$tag 앱 저장 토큰 있음 / 일회성 로그인 -- 로그아웃 처리 필요")
                
                // The server logout starts without a notification. forceLogout is handed complete,
                // so this sync finishes only when the interface calls it back.
                logout(context, null, isInterparkCorporation, false)
                
                getInterface(context)?.forceLogout(context, if (isInterparkCorporation) LogoutType.CANCEL_TEMPORARY_INTERPARK_LOGIN else LogoutType.CANCEL_TEMPORARY_COMMERCE_LOGIN, complete)
            }
            // 2. 저장된 서버 토큰 없음, 웹에 로그인 토큰 쿠키가 있는 상태 -> 쿠키 제거 처리 필요
            syncLoginStateByCookie && currentIdToken.isEmpty() && isLoggedInWeb -> {
                TimberUtil.e("$tag 앱 저장 토큰 없음 / 웹 로그인 쿠키 있음 -- 웹 쿠키 제거 필요")
                // complete is chained through removeLoginCookie, so with a null interface complete
                // is never called.
                getInterface(context)?.removeLoginCookie(context, isInterparkCorporation, complete)
            }
            // 3. 저장된 서버 토큰 존재, 웹에 로그인 토큰 쿠키가 없는 상태
            syncLoginStateByCookie && currentIdToken.isNotEmpty() && isLoggedInWeb.not() -> {
                // CookieCheckCallback receives the member after the info sync. It carries the tag,
                // context, account side and complete into the cookie follow-up.
                syncMemberInfo(appInfo, currentIdToken, isInterparkCorporation, false, tag, CookieCheckCallback(tag, context, isInterparkCorporation, complete))
            }
            // 4. 단순히 멤버정보 세팅 필요
            currentIdToken.isNotEmpty() -> syncMemberInfo(appInfo, currentIdToken, isInterparkCorporation, false, tag, MemberCallback(complete))
            
            // 5. 비로그인 상태
            else -> {
                TimberUtil.i("$tag 현재 비로그인 상태")
                // No stored token and nothing to reconcile, so complete runs at once.
                complete()
            }
        }
    }
    
    /**
     * 멤버정보 세팅이 필요한 경우 호출
     */
    fun syncMemberInfo(
        appInfo: String,
        currentIdToken: String,
        isInterparkCorporation: Boolean,
        loadWebTokenInfo: Boolean,
        navigationTag: String,
        complete: (OpenIdMember?) -> Unit,
    ) {
        when (isInterparkCorporation) {
            true -> {
                // with(OpenIdMember) brings the companion's isEmpty into scope for the cached
                // member.
                if (with(OpenIdMember) { getMember().isEmpty() }) {
                    // An empty token is still passed to initMemberInfo. Only this log line is
                    // skipped.
                    if (currentIdToken.isNotEmpty())
                        TimberUtil.e("$navigationTag 초기화")
                    
                    // initMemberInfo receives complete directly, so the caller's callback gets
                    // whatever member the use case produces.
                    openIdEntryPoint.openidlibLoginUseCase.initMemberInfo(openIdConfig, appInfo, currentIdToken, loadWebTokenInfo, complete)
                } else {
                    TimberUtil.i("$navigationTag 현재 로그인 된 상태")
                    // A populated cache skips the request and completes synchronously with the
                    // cached member.
                    complete(getMember())
                }
            }
            
            else -> {
                // The commerce side mirrors the main branch: it initialises only when the cached
                // commerce member is empty, otherwise it completes with the cached member.
                if (with(OpenIdMember) { getCommerceMember().isEmpty() }) {
                    if (currentIdToken.isNotEmpty())
                        TimberUtil.e("$navigationTag 초기화")
                    
                    openIdEntryPoint.openidlibCommerceLoginUseCase.initMemberInfo(openIdConfig, appInfo, currentIdToken, loadWebTokenInfo, complete)
                } else {
                    TimberUtil.i("$navigationTag 현재 로그인 된 상태")
                    complete(getCommerceMember())
                }
            }
        }
    }
    
    /**
     * 앱 정보 조회
     *  - 저장된 값 중 빈 항목이 있으면 인터페이스에서 다시 받아와 저장한다.
     */
    internal fun getAppInfo(context: Context?): String {
        // The stored value is treated as a pipe-separated list. An empty segment, as in the middle
        // of "a||b", or an empty stored string, which splits into one empty part, forces a refresh
        // from the interface.
        var appInfo = openIdEntryPoint.openidlibLoginUseCase.getAppInfo()
        if (appInfo.split("|").any { it.isEmpty() }) {
            // If the interface is missing or returns null, an empty string is saved and returned,
            // so the next call tries to refresh again.
            appInfo = getInterface(context)?.getAppInfo(context) ?: ""
            openIdEntryPoint.openidlibLoginUseCase.setAppInfo(appInfo)
        }
        return appInfo
    }
    
    /**
     * 디바이스 아이디 조회
     *  - 인터페이스에서 제공하지 않으면 DeviceUtil 로 생성한다.
     */
    internal fun getDeviceId(context: Context?, deviceId: (String) -> Unit) {
        // A non-empty id from the host interface is used as is and delivered synchronously.
        val savedDeviceId = getInterface(context)?.getDeviceId(context) ?: ""
        if (savedDeviceId.isNotEmpty()) {
            deviceId(savedDeviceId)
            return
        }
        // Without a host id, DeviceUtil produces one using the interface's encryption type. It
        // defaults to MD5 when no interface is available.
        val encryptType = getInterface(context)?.getDeviceIdEncryptType() ?: SecurityType.MD5
        DeviceUtil.getDeviceId(context, encryptType) { id -> deviceId(id) }
    }
    
    /**
     * 오픈아이디 내부 Application Suffix 명칭
     *
     * - 인터파크 Application Name 추출
     */
    private fun getAppNameSuffix(context: Context?, clientId: OpenIdClientId): String {
        var nameSuffix = ""
        try {
            val appPackageName = clientId.packageName
            val curAppPackageName = context?.packageName
            TimberUtil.i("appPackageName = $appPackageName, $curAppPackageName")
            // Strips the client's package name from the running package. For example, client
            // package "a.b" and running package "a.b.dev" give ".dev", which the dot removal below
            // turns into "dev". An exact match gives an empty suffix.
            nameSuffix = curAppPackageName?.replace(appPackageName, "").orEmpty()
            // A second fixed package prefix is removed the same way before the dots are stripped.
            nameSuffix = nameSuffix.replace("com.valmefen.openidsample", "")
            // Every dot is removed, not only the leading one, so ".x.y" becomes "xy".
            nameSuffix = if(nameSuffix.isNotEmpty()) nameSuffix.replace(".", "") else nameSuffix
        } catch (ex: Exception) {
            // Any failure keeps whatever suffix was computed so far, starting from an empty
            // string.
            ex.printStackTrace()
        }
        
        return nameSuffix
    }
    
    /**
     * launcher 가 있으면 launcher 로, 없으면 context 로 화면을 띄운다.
     */
    private fun Intent.startActivityBy(context: Context?, launcher: ActivityResultLauncher<Intent>?) {
        // The launcher takes priority so results reach the caller. With neither a launcher nor a
        // context, nothing is started.
        if (launcher != null) {
            launcher.launch(this)
        } else if (context != null) {
            context.startActivity(this)
        }
    }
    
    private fun kakaoLoginCallback(
        context: Context,
        sectorType: String,
        agreeAutoLogin: Boolean,
        loginCallback: (response: OpenIdResponse?, error: NetworkStatus.Error?) -> Unit,
    ): (OAuthToken?, Throwable?) -> Unit {
        // Returns an object usable as the Kakao SDK's function-typed callback. It carries the
        // sector, the consent and the caller's callback into the SNS login.
        return KakaoLoginCallback(context, sectorType, agreeAutoLogin, loginCallback)
    }
    
    private fun naverLoginCallback(
        context: Context,
        sectorType: String,
        agreeAutoLogin: Boolean,
        loginCallback: (response: OpenIdResponse?, error: NetworkStatus.Error?) -> Unit,
    ): OAuthLoginCallback {
        // The argument order differs from the Kakao wrapper: here the caller's callback comes
        // first.
        return NaverLoginCallback(loginCallback, context, sectorType, agreeAutoLogin)
    }
    
    /**
     * 메세지가 있을 때 잠시 후 로그아웃 안내 화면 노출
     */
    internal fun showLogoutNotification(context: Context?, @StringRes messageResId: Int) {
        // A null context, or a resource that resolves to an empty string, shows nothing.
        val message = context?.getString(messageResId)
        if (!message.isNullOrEmpty()) {
            // Posted to the main looper with a 400 ms delay. The posted lambda holds the context
            // until it runs.
            Handler(Looper.getMainLooper()).postDelayed({ showLogoutNotificationActivity(context, messageResId) }, 400L)
        }
    }
    
    private fun showLogoutNotificationActivity(context: Context?, @StringRes messageResId: Int) {
        if (context != null) {
            val intent = Intent(context, LogoutNotificationActivity::class.java)
            // The message is resolved again at show time instead of reusing the string checked
            // earlier.
            intent.putExtra("MESSAGE", context.getString(messageResId))
            if (context !is Activity) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    
    /**
     * SNS SDK 로그인 토큰으로 오픈아이디 로그인
     */
    internal fun loginBySns(
        context: Context,
        accessToken: String,
        refreshToken: String,
        sectorType: String,
        agreeAutoLogin: Boolean,
        snsType: OpenIdSnsLoginType,
        loginCallback: (response: OpenIdResponse?, error: NetworkStatus.Error?) -> Unit,
    ) {
        TimberUtil.d("${snsType.type} 로그인")
        // The SNS login request is sent only once the device id is available; DeviceIdLoginLauncher
        // carries the SDK tokens into that step.
        getDeviceId(
            context,
            DeviceIdLoginLauncher(context, accessToken, refreshToken, snsType, agreeAutoLogin, sectorType, loginCallback)
        )
    }
    
    private fun setEventDelegates(context: Context) {
        // Called from init before the config is built. Each trigger hands its events to a transfer
        // object bound to the given context.
        OpenIdPresentationEventTrigger.transferToApp(PresentationEventTransfer(context))
        OpenIdDataEventTrigger.transferToApp(DataEventTransfer(context))
        OpenIdSecurityEventTrigger.transferToApp(SecurityEventTransfer(context))
    }
    
}
