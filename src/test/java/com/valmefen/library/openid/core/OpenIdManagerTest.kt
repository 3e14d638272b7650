package com.valmefen.library.openid.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.network.config.NetworkConfig
import com.valmefen.library.openid.OpenIdTestKit
import com.valmefen.library.openid.OpenIdTestKit.Companion.idToken
import com.valmefen.library.openid.core.di.OpenIdTestGraph as Graph
import com.valmefen.library.openid.core.di.OpenIdEntryPoint
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.domain.usecase.login.BiometricLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.CaptchaUseCaseImpl
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's calls of OpenIdManager, against a sign-in server on 127.0.0.1 named by the URL JSON given to init. */
@RunWith(AndroidJUnit4::class)
@Config(application = OpenIdManagerTest.App::class)
class OpenIdManagerTest {
    /** Answers each path from a queue the test fills; records every request. */
    object SignIn : Dispatcher() {
        val answers = mutableMapOf<String, ArrayDeque<MockResponse>>()
        val requests = mutableListOf<RecordedRequest>()
        val server = MockWebServer().apply { dispatcher = SignIn; start(InetAddress.getByName("127.0.0.1"), 0) }
        fun answer(path: String, body: String, code: Int = 200) {
            answers.getOrPut(path) { ArrayDeque() }.add(MockResponse().setResponseCode(code).setBody(body))
        }
        fun paths() = synchronized(requests) { requests.map { it.path!!.substringBefore('?') } }
        override fun dispatch(request: RecordedRequest): MockResponse {
            synchronized(requests) { requests.add(request) }
            return answers[request.path!!.substringBefore('?')]?.removeFirstOrNull() ?: MockResponse().setResponseCode(404)
        }
    }

    /** The application's component as OpenIdManager keeps it (once per process); it hands out the current test's graph. */
    internal object Component : OpenIdEntryPoint, GeneratedComponent {
        var graph: Graph? = null
        private val current get() = graph ?: Graph(ApplicationProvider.getApplicationContext()).also { graph = it }
        override val openidlibLoginUseCase get() = current.login
        override val openidlibCommerceLoginUseCase get() = current.commerceLogin
        override val openidlibStateCheckUseCase get() = current.stateCheck
        override val openidlibSsoLoginUseCase get() = current.sso
        override val openidlibCaptchaUseCase get() = current.captcha
        override val openidlibBiometricUseCase get() = current.biometric
    }

    class App : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = Component
    }

    /** The app's side of the library: records what the library hands it. */
    class AppInterface : OpenIdInterface {
        override fun getAppVersion(context: Context?) = "1.0"
        override fun forceLogout(context: Context?, logoutType: LogoutType, complete: () -> Unit) { calls += "forceLogout $logoutType"; complete() }
        override fun removeLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) { calls += "removeLoginCookie"; complete() }
        override fun syncLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) { calls += "syncLoginCookie"; complete() }
        override fun getAppInfo(context: Context?) = "app@@1.0|a|b|c|d|e|f"
        override fun getDeviceId(context: Context?) = "dev-1"
        override fun isExpiredToken(activity: Activity, code: String?, message: String?) { calls += "isExpiredToken $code" }
        override fun isValidToken(activity: Activity, member: OpenIdMember) { calls += "isValidToken ${member.id}" }
        override fun checkTokenError(activity: Activity, errorCode: Int, exception: Throwable?) { calls += "checkTokenError $errorCode" }
        override fun setAutoSsoLoginData(activity: Activity?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) {
            calls += "sso ${response?.member?.id} ${state.isCompleteSsoLogin()}"; complete()
        }
        override fun setLoginDataFromWeb(context: Context?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) = complete()
        override fun executeMainActivity(context: Context?) {}
        override fun executeWebActivity(context: Context?, url: String?) {}
        companion object { val calls = java.util.Collections.synchronizedList(mutableListOf<String>()) }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val calls = AppInterface.calls
    private val host = SignIn.server.url("").toString().removeSuffix("/")
    private val urlJson = """{"apisDomain":"$host","apisCommerceDomain":"$host","accountsDomain":"$host","interparkHost":"127.0.0.1",
        "loginCheckUrls":["/login/form"],"loginCheckCommerceUrls":["/shop/login"],"loginCheckHosts":["accounts.example"],
        "logoutCheckUrls":["/logout"],"logoutCheckCommerceUrls":["/shop/signout"],"logoutCheckHosts":[]}"""

    @Before fun setUp() {
        OpenIdTestKit.asNewProcess(app)
        SignIn.answers.clear(); SignIn.requests.clear(); calls.clear()
        Component.graph = null
        app.getSharedPreferences("openIdPreference", Context.MODE_PRIVATE).edit().clear().commit()
        OpenIdMemberCache.member = OpenIdMember()
        UserApiClient.instance.loginResult = null
        NaverIdLoginSDK.loginResult = null
        init()
    }

    private fun init() = OpenIdManager.init(app, OpenIdClientId.MTICKET_APP, urlJson, true, false, NetworkConfig(), AppInterface::class.java, false)

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what; requests ${SignIn.paths()}, calls $calls")
    }

    /** Records each listener call as "method arg". */
    private class LoginRecorder : InterparkLoginListener {
        val results = mutableListOf<String>()
        var response: OpenIdResponse? = null
        override fun onSuccessLogin(response: OpenIdResponse) { this.response = response; results += "success ${response.code}" }
        override fun onFailedLogin(response: OpenIdResponse) { results += "failed ${response.code}" }
        override fun onRequiredCaptcha(message: String) { results += "captcha $message" }
        override fun onTryPasswordCountOver(message: String) { results += "countOver $message" }
        override fun onFailedCaptcha(message: String) { results += "failedCaptcha $message" }
        override fun onError(errCode: Int) { results += "error" }
    }

    private fun loginAs(id: String, agreeAutoLogin: Boolean = true, name: String = "Kim"): OpenIdResponse {
        SignIn.answer("/api/external/login", """{"code":"00","idToken":"${idToken(id, name = name)}"}""")
        val recorder = LoginRecorder()
        OpenIdManager.loginByIdAndPassword(activity, id, "pw", agreeAutoLogin, "", "", recorder)
        waitFor("login") { recorder.results.isNotEmpty() }
        return recorder.response!!
    }

    @Test fun loginByIdAndPasswordLogsInTheMember() {
        val response = loginAs("user1")
        assertEquals("user1", response.member!!.id)
        assertTrue(OpenIdManager.isLoggedIn())
        assertEquals("user1", OpenIdManager.getMember().id)
        assertTrue(OpenIdManager.isAgreeAutoLogin())
        assertEquals("/api/external/login", SignIn.paths().last())
    }

    @Test fun loginResultCodesReachTheirListenerMethods() {
        val recorder = LoginRecorder()
        SignIn.answer("/api/external/login", """{"code":"04","message":"enter captcha"}""")
        SignIn.answer("/api/external/login", """{"code":"07","message":""}""")
        SignIn.answer("/api/external/login", """{"code":"11"}""")
        SignIn.answer("/api/external/login", """{"code":"03","message":"wrong"}""")
        SignIn.answer("/api/external/login", "", 500)
        repeat(5) { n ->
            OpenIdManager.loginByIdAndPassword(activity, "id", "pw", false, "CP", "AB", recorder)
            waitFor("result ${n + 1}") { recorder.results.size == n + 1 }
        }
        assertEquals(listOf("captcha enter captcha", "failedCaptcha " + app.getString(R.string.openidlib_login_captcha_incorrect),
            "countOver " + app.getString(R.string.openidlib_login_pw_check_plz), "failed 03", "error"), recorder.results)
        assertFalse(OpenIdManager.isLoggedIn())
    }

    @Test fun dormantAccountOpensItsWebPage() {
        SignIn.answer("/api/external/login", """{"code":"05","dormTargetUrl":"https://member.example/dormant"}""")
        OpenIdManager.loginByIdAndPassword(activity, "id", "pw", false, "", "", LoginRecorder())
        waitFor("web page") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(intent.component!!.className.endsWith("OpenIdWebActivity"))
    }

    @Test fun captchaIsShownThenFilled() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        SignIn.answers.getOrPut("/api/external/captcha") { ArrayDeque() }.add(MockResponse().setBody(Buffer().write(png.toByteArray()))
            .addHeader("Set-Cookie", "cpth=\"CP-1\"; Path=/").addHeader("Set-Cookie", "captcha_text=\"AB12\"; Path=/"))
        val seen = mutableListOf<String>()
        OpenIdManager.getCaptcha(activity, object : CaptchaListener {
            override fun setCaptchaInfo(bitmap: Bitmap?, cpth: String, ttsCaptcha: String) { seen += "info ${bitmap != null} $cpth $ttsCaptcha" }
            override fun visibleCaptcha() { seen += "visible" }
        })
        waitFor("captcha") { seen.size == 2 }
        assertEquals(listOf("visible", "info true CP-1 AB12"), seen)
    }

    @Test fun kakaoLoginAuthorisesTheAccountOrStaysSilentOnCancel() {
        val results = mutableListOf<Pair<OpenIdResponse?, NetworkStatus.Error?>>()
        OpenIdManager.executeKakaoLogin(activity, "51", true) { r, e -> results += r to e }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())

        UserApiClient.instance.loginResult = OAuthToken("KAT", "KRT") to null
        SignIn.answer("/app/open-id/auth", """{"code":"00","id_token":"${idToken("kakao1")}"}""")
        OpenIdManager.executeKakaoLogin(activity, "51", true) { r, e -> results += r to e }
        waitFor("kakao") { results.isNotEmpty() }
        assertEquals("kakao1", results[0].first!!.member!!.id)
        assertEquals(null, results[0].second)
        val body = SignIn.requests.last { it.path == "/app/open-id/auth" }.body.readUtf8()
        assertTrue(body, body.contains("\"sns_type\""))
    }

    @Test fun naverLoginAuthorisesTheAccountAndReportsSdkErrors() {
        val results = mutableListOf<Pair<OpenIdResponse?, NetworkStatus.Error?>>()
        OpenIdManager.executeNaverLogin(activity, "51", false) { r, e -> results += r to e }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())

        NaverIdLoginSDK.loginResult = NaverIdLoginSDK.Result.Tokens("NAT", "NRT")
        SignIn.answer("/app/open-id/auth", """{"code":"00","id_token":"${idToken("naver1")}"}""")
        OpenIdManager.executeNaverLogin(activity, "51", false) { r, e -> results += r to e }
        waitFor("naver") { results.isNotEmpty() }
        assertEquals("naver1", results[0].first!!.member!!.id)

        NaverIdLoginSDK.loginResult = NaverIdLoginSDK.Result.Failure(NidOAuthErrorCode.ERROR_NO_CATAGORIZED)
        OpenIdManager.executeNaverLogin(activity, "51", false) { r, e -> results += r to e }
        waitFor("naver error") { results.size == 2 }
        assertEquals(null, results[1].first)
        assertEquals(NidOAuthErrorCode.ERROR_NO_CATAGORIZED.description, results[1].second!!.errorMessage)
    }

    private class ApiRecorder : InterparkAPIListener {
        val results = mutableListOf<String>()
        override fun onSuccess(response: OpenIdResponse) { results += "success ${response.code}" }
        override fun onFailed(errCode: Int) { results += "failed $errCode" }
    }

    @Test fun logoutClearsTheMemberAndTellsTheListener() {
        loginAs("user1")
        SignIn.answer("/api/external/logout", """{"code":"00"}""")
        val recorder = ApiRecorder()
        OpenIdManager.logout(activity, recorder)
        waitFor("logout") { recorder.results.isNotEmpty() }
        assertEquals("success 00", recorder.results[0])
        assertFalse(OpenIdManager.isLoggedIn())
    }

    @Test fun logoutRefusedByTheServerIsReportedButStillClearsTheDevice() {
        loginAs("user1")
        SignIn.answer("/api/external/logout", """{"code":"99"}""")
        val recorder = ApiRecorder()
        OpenIdManager.logout(activity, recorder)
        waitFor("logout") { recorder.results.isNotEmpty() }
        assertEquals(listOf("failed 99"), recorder.results)
        assertFalse(OpenIdManager.isLoggedIn())
    }

    @Test fun integrateLogoutOnANonSsoAppIsAPlainLogout() {
        loginAs("user1")
        SignIn.answer("/api/external/logout", """{"code":"00"}""")
        val results = mutableListOf<String>()
        OpenIdManager.integrateLogout(activity, object : InterparkLogoutListener {
            override fun onSuccess(response: OpenIdResponse, isSecondLogout: Boolean) { results += "success $isSecondLogout" }
            override fun onFailed(errCode: Int, isSecondLogout: Boolean) { results += "failed $errCode" }
        })
        waitFor("integrate logout") { results.isNotEmpty() }
        assertEquals(listOf("success false"), results)
    }

    @Test fun cancelTemporaryLoginLogsOutAOneTimeLogin() {
        loginAs("user1", agreeAutoLogin = false)
        SignIn.answer("/api/external/logout", """{"code":"00"}""")
        var completed = false
        OpenIdManager.cancelTemporaryLogin(activity) { completed = true }
        assertTrue(completed)
        assertTrue(calls.contains("forceLogout ${LogoutType.CANCEL_TEMPORARY_INTERPARK_LOGIN}"))
        waitFor("logout call") { SignIn.paths().contains("/api/external/logout") }
    }

    @Test fun initLogsOutAStoredOneTimeLogin() {
        loginAs("user1", agreeAutoLogin = false)
        OpenIdMemberCache.member = OpenIdMember()
        SignIn.answer("/api/external/logout", """{"code":"00"}""")
        init()
        assertTrue(calls.toString(), calls.contains("forceLogout ${LogoutType.CANCEL_TEMPORARY_INTERPARK_LOGIN}"))
    }

    @Test fun returningToTheForegroundChecksTheTokenAndLogsOutAnExpiredOne() {
        loginAs("user1")
        SignIn.answer("/api/external/reissue", """{"code":"01","message":"gone"}""")
        SignIn.answer("/api/external/logout", """{"code":"00"}""")
        Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("expired") { calls.any { it.startsWith("isExpiredToken") } }
        assertEquals("isExpiredToken 01", calls.first { it.startsWith("isExpiredToken") })
        waitFor("auto logout") { SignIn.paths().contains("/api/external/logout") }
    }

    @Test fun validTokenIsReportedToTheApp() {
        loginAs("user1")
        SignIn.answer("/api/external/reissue", """{"code":"00","idToken":"${idToken("user1")}"}""")
        OpenIdManager.checkIdTokenValidity(activity, 0)
        waitFor("valid") { calls.contains("isValidToken user1") }
    }

    @Test fun userNameComesFromTheUserInfoCall() {
        loginAs("user1", name = "")
        // twice: the login's account-connect check may ask for the name first
        repeat(2) { SignIn.answer("/oauth/v1/encrypted-userinfo", """{"name":"%ED%99%8D%EA%B8%B8%EB%8F%99"}""") }
        var name: String? = "none"
        OpenIdManager.getUserName(activity) { name = it }
        waitFor("name") { name != "none" }
        assertEquals("홍길동", name)
        assertTrue(SignIn.requests.last().getHeader("Authorization")!!.startsWith("Bearer "))
    }

    @Test fun urlPatternsFollowTheConfiguredLists() {
        assertTrue(OpenIdManager.isLoginUrlPattern("https://a.example/login/form?x=1").isRequestInterparkLogin())
        assertTrue(OpenIdManager.isLoginUrlPattern("https://a.example/shop/login").isRequestCommerceLogin())
        assertTrue(OpenIdManager.isLoginUrlPattern("https://accounts.example/any").isRequestInterparkLogin())
        assertFalse(OpenIdManager.isLoginUrlPattern("https://a.example/home").login?.isRequest == true)
        assertTrue(OpenIdManager.isLogoutUrlPattern("https://a.example/shop/signout").isRequestCommerceLogout())
        assertEquals(Pair(false, true), OpenIdManager.isLoginUrl(null))
    }

    @Test fun autoLoginSettingIsKept() {
        OpenIdManager.setAgreeAutoLogin(true)
        assertTrue(OpenIdManager.isAgreeAutoLogin())
        OpenIdManager.setAgreeAutoLogin(false)
        assertFalse(OpenIdManager.isAgreeAutoLogin())
        assertNotNull(OpenIdManager.getAccountConnectState())
    }

    @Test fun ssoLogsTheCommerceAccountInWhereTheClientEnablesIt() {
        OpenIdManager.init(app, OpenIdClientId.INTEGRATE_APP, urlJson, true, false, NetworkConfig(), AppInterface::class.java, false)
        loginAs("user1")
        SignIn.answer("/api/external/affiliation-status", """{"code":"200"}""")
        SignIn.answer("/sso/token/app/issue", """{"code":"00","token":"SSO-1"}""")
        SignIn.answer("/sso/app/login", """{"code":"00","idToken":"${idToken("shop1")}"}""")
        SignIn.answer("/api/external/getMktAgreeInfo", """{"result":"Y"}""")
        OpenIdManager.loginCommerceSso(activity, "dev-1")
        waitFor("sso") { calls.any { it.startsWith("sso") } }
        assertEquals("sso shop1 true", calls.first { it.startsWith("sso") })
        assertTrue(OpenIdManager.isCommerceLoggedIn())
    }
}
