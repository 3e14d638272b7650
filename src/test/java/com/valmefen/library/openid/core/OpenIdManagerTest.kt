/*
 * Calls OpenIdManager the way the app does, against a local SignInServer whose URLs reach init
 * through urlJson. Hilt is replaced at the root. App returns Component as its generated component,
 * and Component hands out use cases from an OpenIdTestGraph, which is rebuilt after every init
 * because its services depend on that URL JSON. setUp keeps a fixed order: it resets the manager's
 * per-process state, clears the recorded calls, preferences, member cache and SDK results, starts
 * the server, and only then calls init. AppInterface and the listener recorders turn each callback
 * into a string, and the tests wait on those strings and then assert on them.
 */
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
import com.valmefen.library.openid.core.di.OpenIdTestGraph as Graph
import com.valmefen.library.openid.core.di.OpenIdEntryPoint
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.domain.model.UserInfo
import com.valmefen.library.openid.server.SignInServer
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's calls of OpenIdManager, against the sign-in stand-in (stubs/.../SignInServer) named by the URL JSON given to init. */
@RunWith(AndroidJUnit4::class)
@Config(application = OpenIdManagerTest.App::class)
class OpenIdManagerTest {
    /** The application's component as OpenIdManager keeps it (once per process); it hands out the current test's graph. */
    internal object Component : OpenIdEntryPoint, GeneratedComponent {
        /**
         * Setting this to null makes the next getter call build a fresh graph from the current
         * application context.
         */
        var graph: Graph? = null
        private val current get() = graph ?: Graph(ApplicationProvider.getApplicationContext()).also { graph = it }
        /**
         * Each use case is read from the current graph on every access, so a graph rebuilt by init
         * takes effect without replacing Component.
         */
        override val openidlibLoginUseCase get() = current.login
        override val openidlibCommerceLoginUseCase get() = current.commerceLogin
        override val openidlibStateCheckUseCase get() = current.stateCheck
        override val openidlibSsoLoginUseCase get() = current.sso
        override val openidlibCaptchaUseCase get() = current.captcha
        override val openidlibBiometricUseCase get() = current.biometric
    }

    /**
     * Hilt's EntryPointAccessors gets the entry point through generatedComponent, so returning
     * Component here is what routes the manager to the test graph.
     */
    class App : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = Component
    }

    /** The app's side of the library: records what the library hands it. */
    class AppInterface : OpenIdInterface {
        override fun getAppVersion(context: Context?) = "1.0"
        /**
         * Each callback records itself and then calls complete synchronously, so the library's
         * flow continues on the same call; cancelTemporaryLoginLogsOutAOneTimeLogin relies on this
         * to see completed as true right after the call.
         */
        override fun forceLogout(context: Context?, logoutType: LogoutType, complete: () -> Unit) { calls += "forceLogout $logoutType"; complete() }
        override fun removeLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) { calls += "removeLoginCookie"; complete() }
        override fun syncLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) { calls += "syncLoginCookie"; complete() }
        override fun getAppInfo(context: Context?) = "app@@1.0|a|b|c|d|e|f"
        override fun getDeviceId(context: Context?) = "dev-1"
        override fun isExpiredToken(activity: Activity, code: String?, message: String?) { calls += "isExpiredToken $code" }
        override fun isValidToken(activity: Activity, member: OpenIdMember) { calls += "isValidToken ${member.id}" }
        override fun checkTokenError(activity: Activity, errorCode: Int, exception: Throwable?) { calls += "checkTokenError $errorCode" }
        /**
         * This records the member id and whether the state reports a completed SSO, for example
         * "sso shop1 true".
         */
        override fun setAutoSsoLoginData(activity: Activity?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) {
            calls += "sso ${response?.member?.id} ${state.isCompleteSsoLogin()}"; complete()
        }
        override fun setLoginDataFromWeb(context: Context?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) = complete()
        override fun executeMainActivity(context: Context?) {}
        override fun executeWebActivity(context: Context?, url: String?) {}
        /**
         * The list is synchronized because waitFor reads it while the library's work can append to
         * it.
         */
        companion object { val calls = java.util.Collections.synchronizedList(mutableListOf<String>()) }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This activity is created but never started;
     * returningToTheForegroundChecksTheTokenAndLogsOutAnExpiredOne builds a second activity to
     * produce an activity start.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val calls = AppInterface.calls
    /**
     * This is a var so that a test can swap in a server with different settings, such as a zero
     * token lifetime.
     */
    private var signIn = SignInServer()

    @Before fun setUp() {
        // The process state must be reset before init, because init resolves the entry point and
        // registers the lifecycle counts.
        OpenIdTestKit.asNewProcess(app)
        calls.clear()
        // commit writes synchronously, so init below already sees empty preferences.
        app.getSharedPreferences("openIdPreference", Context.MODE_PRIVATE).edit().clear().commit()
        OpenIdMemberCache.member = OpenIdMember()
        OpenIdMemberCache.commerceMember = OpenIdMember()
        // With no login result set, the SDK calls report nothing; the Kakao and Naver tests rely
        // on this to check that a cancelled login stays silent.
        UserApiClient.instance.loginResult = null
        NaverIdLoginSDK.loginResult = null
        signIn.start()
        init()
    }

    @After fun tearDown() = signIn.shutdown()

    /** init as the app calls it; a new graph, since the services are built from the URL JSON. */
    private fun init(clientId: OpenIdClientId = OpenIdClientId.MTICKET_APP) {
        // This clears the graph before init, so the services are rebuilt from the new urlJson.
        Component.graph = null
        OpenIdManager.init(app, clientId, signIn.urlJson(), true, false, NetworkConfig(), AppInterface::class.java, false)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // On timeout the message includes the recorded calls, which shows how far the flow got.
        if (!com.valmefen.mobile.ticket.TicketTestKit.idleUntil(done)) throw AssertionError("timed out waiting for $what; calls $calls")
    }

    /** Records each listener call as "method arg". */
    private class LoginRecorder : InterparkLoginListener {
        val results = mutableListOf<String>()
        var response: OpenIdResponse? = null
        override fun onSuccessLogin(response: OpenIdResponse) { this.response = response; results += "success ${response.code}" }
        override fun onFailedLogin(response: OpenIdResponse) { results += "failed ${response.code}" }
        override fun onRequiredCaptcha(message: String) { results += "captcha" }
        override fun onTryPasswordCountOver(message: String) { results += "countOver" }
        override fun onFailedCaptcha(message: String) { results += "failedCaptcha" }
        override fun onError(errCode: Int) { results += "error" }
    }

    private fun login(id: String, pw: String, recorder: LoginRecorder = LoginRecorder(), captcha: Pair<String, String>? = null,
                      agreeAutoLogin: Boolean = true): LoginRecorder {
        // The test counts the results already present, so a reused recorder waits for exactly one
        // new result.
        val before = recorder.results.size
        OpenIdManager.loginByIdAndPassword(activity, id, pw, agreeAutoLogin, captcha?.first ?: "", captcha?.second ?: "", recorder)
        waitFor("login result") { recorder.results.size > before }
        return recorder
    }

    /**
     * The !! fails the test when the login did not reach onSuccessLogin.
     */
    private fun loginAs(id: String = "user1", pw: String = "pass1!", agreeAutoLogin: Boolean = true) =
        login(id, pw, agreeAutoLogin = agreeAutoLogin).response!!

    /** getCaptcha as LoginActivity calls it: what the listener saw, then (cpth, text). */
    private fun captcha(seen: MutableList<String> = mutableListOf()): Pair<String, String> {
        var cpthSeen = ""
        var text = ""
        OpenIdManager.getCaptcha(activity, object : CaptchaListener {
            override fun setCaptchaInfo(bitmap: Bitmap?, cpth: String, ttsCaptcha: String) { seen += "info ${bitmap != null}"; text = ttsCaptcha; cpthSeen = cpth }
            override fun visibleCaptcha() { seen += "visible" }
        })
        // The test waits for a non-empty cpth, because setCaptchaInfo arrives after
        // visibleCaptcha; the tts text is then sent back as the answer.
        waitFor("captcha") { cpthSeen.isNotEmpty() }
        return cpthSeen to text
    }

    @Test fun loginByIdAndPasswordLogsInTheMember() {
        val response = loginAs()
        assertEquals("user1", response.member!!.id)
        assertEquals("M-100", SignInServer.memberNo(response.member!!.serverSeedEncryptedNo))
        assertTrue(OpenIdManager.isLoggedIn())
        assertEquals("user1", OpenIdManager.getMember().id)
        assertTrue(OpenIdManager.isAgreeAutoLogin())
    }

    /**
     * Trace: the first two wrong passwords give "failed 03", and the third asks for a captcha. The
     * correct password without a captcha and a wrong password with a valid captcha each ask for
     * the captcha again, while the unknown cpth gives failedCaptcha. The next wrong password gives
     * countOver, after which even the correct password is refused, and the stopped server gives
     * error.
     */
    @Test fun wrongPasswordsLeadToCaptchaThenToTheLock() {
        val r = LoginRecorder()
        repeat(3) { login("user1", "wrong", r) }
        login("user1", "pass1!", r)
        login("user1", "pass1!", r, "CP-unknown" to "ABCDE")
        login("user1", "wrong", r, captcha())
        login("user1", "wrong", r, captcha())
        login("user1", "pass1!", r, captcha())
        // With the server stopped, the request fails at the network level, and the listener
        // receives onError.
        signIn.shutdown()
        login("user1", "pass1!", r)
        assertEquals(listOf("failed 03", "failed 03", "captcha", "captcha", "failedCaptcha", "captcha", "countOver", "countOver", "error"), r.results)
        assertFalse(OpenIdManager.isLoggedIn())
    }

    @Test fun captchaIsShownThenLetsTheMemberIn() {
        val r = LoginRecorder()
        repeat(3) { login("user2", "wrong", r) }
        val seen = mutableListOf<String>()
        val answer = captcha(seen)
        // After three wrong passwords, the captcha flow first makes the captcha visible and then
        // delivers a decoded bitmap.
        assertEquals(listOf("visible", "info true"), seen)
        login("user2", "pass2!", r, answer)
        assertEquals("success 00", r.results.last())
        assertEquals("user2", OpenIdManager.getMember().id)
    }

    @Test fun dormantAccountOpensItsWebPage() {
        // A dormant account gives no listener result that the test waits on; the manager instead
        // opens OpenIdWebActivity with the dormant page URL, so the test waits for a started
        // activity.
        OpenIdManager.loginByIdAndPassword(activity, "sleepy", "pass3!", false, "", "", LoginRecorder())
        waitFor("web page") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(intent.component!!.className.endsWith("OpenIdWebActivity"))
        assertTrue(intent.getStringExtra("OPENID_KEY_URL")!!.endsWith("/member/dormant?memId=sleepy"))
        assertFalse(OpenIdManager.isLoggedIn())
    }

    @Test fun kakaoLoginAuthorisesTheAccountOrStaysSilentOnCancel() {
        val results = mutableListOf<Pair<OpenIdResponse?, NetworkStatus.Error?>>()
        // No Kakao token is set, so the callback is never called, and idling the main looper
        // proves that no late result arrives.
        OpenIdManager.executeKakaoLogin(activity, "51", true) { r, e -> results += r to e }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())

        UserApiClient.instance.loginResult = OAuthToken("kakao-token-user1", "KRT") to null
        OpenIdManager.executeKakaoLogin(activity, "51", true) { r, e -> results += r to e }
        waitFor("kakao") { results.isNotEmpty() }
        assertEquals("user1", results[0].first!!.member!!.id)
        assertEquals(null, results[0].second)

        // A token the server does not know yields code "01" with a redirect to the join page
        // instead of a member.
        UserApiClient.instance.loginResult = OAuthToken("kakao-token-nobody", "KRT") to null
        OpenIdManager.executeKakaoLogin(activity, "51", true) { r, e -> results += r to e }
        waitFor("kakao sign-up") { results.size == 2 }
        assertEquals("01", results[1].first!!.code)
        assertTrue(results[1].first!!.redirectUrl!!.contains("/member/join"))
    }

    @Test fun naverLoginAuthorisesTheAccountAndReportsSdkErrors() {
        val results = mutableListOf<Pair<OpenIdResponse?, NetworkStatus.Error?>>()
        OpenIdManager.executeNaverLogin(activity, "51", false) { r, e -> results += r to e }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())

        NaverIdLoginSDK.loginResult = NaverIdLoginSDK.Result.Tokens("naver-token-user2", "NRT")
        OpenIdManager.executeNaverLogin(activity, "51", false) { r, e -> results += r to e }
        waitFor("naver") { results.isNotEmpty() }
        assertEquals("user2", results[0].first!!.member!!.id)

        // An SDK failure reaches the callback as a null response and an error carrying the error
        // code's description.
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
        loginAs()
        val recorder = ApiRecorder()
        OpenIdManager.logout(activity, recorder)
        waitFor("logout") { recorder.results.isNotEmpty() }
        assertEquals("success 00", recorder.results[0])
        assertFalse(OpenIdManager.isLoggedIn())
        waitFor("connect state") { OpenIdManager.getAccountConnectState().value != null }
        // After logout the account connect state settles to code -1.
        assertEquals(-1, OpenIdManager.getAccountConnectState().value!!.code)
    }

    /**
     * The logout request fails with the server down, yet the device session is still cleared.
     */
    @Test fun logoutWithTheServerDownIsReportedButStillClearsTheDevice() {
        loginAs()
        signIn.shutdown()
        val recorder = ApiRecorder()
        OpenIdManager.logout(activity, recorder)
        waitFor("logout") { recorder.results.isNotEmpty() }
        assertTrue(recorder.results[0], recorder.results[0].startsWith("failed"))
        assertFalse(OpenIdManager.isLoggedIn())
    }

    /**
     * With MTICKET_APP, integrateLogout performs a single logout, so the listener sees one success
     * with isSecondLogout false.
     */
    @Test fun integrateLogoutOnANonSsoAppIsAPlainLogout() {
        loginAs()
        val results = mutableListOf<String>()
        OpenIdManager.integrateLogout(activity, object : InterparkLogoutListener {
            override fun onSuccess(response: OpenIdResponse, isSecondLogout: Boolean) { results += "success $isSecondLogout" }
            override fun onFailed(errCode: Int, isSecondLogout: Boolean) { results += "failed $errCode" }
        })
        waitFor("integrate logout") { results.isNotEmpty() }
        assertEquals(listOf("success false"), results)
    }

    /**
     * The login is made without auto-login agreement, which is the kind of login that
     * cancelTemporaryLogin logs out.
     */
    @Test fun cancelTemporaryLoginLogsOutAOneTimeLogin() {
        loginAs(agreeAutoLogin = false)
        var completed = false
        OpenIdManager.cancelTemporaryLogin(activity) { completed = true }
        assertTrue(completed)
        assertTrue(calls.contains("forceLogout ${LogoutType.CANCEL_TEMPORARY_INTERPARK_LOGIN}"))
        // The callback and the forceLogout record come synchronously, but the manager's own
        // logged-in state clears later, so the test waits for it.
        waitFor("logged out") { !OpenIdManager.isLoggedIn() }
    }

    @Test fun initLogsOutAStoredOneTimeLogin() {
        loginAs(agreeAutoLogin = false)
        // Emptying the in-memory member leaves only the stored one-time login, which init then
        // forces out.
        OpenIdMemberCache.member = OpenIdMember()
        init()
        assertTrue(calls.toString(), calls.contains("forceLogout ${LogoutType.CANCEL_TEMPORARY_INTERPARK_LOGIN}"))
    }

    @Test fun returningToTheForegroundChecksTheTokenAndLogsOutAnExpiredOne() {
        signIn.shutdown()
        // With a zero token lifetime, every token the server issues has already expired when it is
        // checked.
        signIn = SignInServer(tokenLifetimeMillis = 0).apply { start() }
        init()
        loginAs()
        // Starting a fresh activity fires the lifecycle callback's first start, which runs the
        // token check that reports code "02" and logs the member out.
        Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("expired") { calls.any { it.startsWith("isExpiredToken") } }
        assertEquals("isExpiredToken 02", calls.first { it.startsWith("isExpiredToken") })
        waitFor("auto logout") { !OpenIdManager.isLoggedIn() }
    }

    @Test fun validTokenIsReissuedAndReportedToTheApp() {
        val old = loginAs().member!!.idToken
        OpenIdManager.checkIdTokenValidity(activity, 0)
        waitFor("valid") { calls.contains("isValidToken user1") }
        // A valid token is reissued, so the stored id token changes after the check.
        assertNotEquals(old, OpenIdManager.getMember().idToken)
    }

    @Test fun userNameComesFromTheUserInfoCall() {
        loginAs()
        // Setting userInfo to null removes the cached name, so getUserName has to fetch it from
        // the server.
        OpenIdMemberCache.member = OpenIdManager.getMember().copy(userInfo = UserInfo(null))
        var name: String? = "none"
        OpenIdManager.getUserName(activity) { name = it }
        waitFor("name") { name != "none" }
        assertEquals("김하나", name)
    }

    @Test fun accountConnectStateFollowsTheServersLink() {
        init(OpenIdClientId.INTEGRATE_APP)
        loginAs("user2", "pass2!")
        // The second init, run while user2 is logged in, loads the connect state, which the server
        // reports as code 3.
        init(OpenIdClientId.INTEGRATE_APP)
        waitFor("state") { OpenIdManager.getAccountConnectState().value?.message?.startsWith("이둘님") == true }
        assertEquals(3, OpenIdManager.getAccountConnectState().value!!.code)
    }

    @Test fun urlPatternsFollowTheConfiguredLists() {
        // The patterns come from the URL JSON given to init; a null URL gives the pair (false,
        // true).
        assertTrue(OpenIdManager.isLoginUrlPattern("http://127.0.0.1/member/login/form?x=1").isRequestInterparkLogin())
        assertTrue(OpenIdManager.isLoginUrlPattern("http://127.0.0.1/shop/login/form").isRequestCommerceLogin())
        assertFalse(OpenIdManager.isLoginUrlPattern("http://127.0.0.1/member/join").login?.isRequest == true)
        assertTrue(OpenIdManager.isLogoutUrlPattern("http://127.0.0.1/shop/logout").isRequestCommerceLogout())
        assertEquals(Pair(false, true), OpenIdManager.isLoginUrl(null))
    }

    @Test fun autoLoginSettingIsKept() {
        OpenIdManager.setAgreeAutoLogin(true)
        assertTrue(OpenIdManager.isAgreeAutoLogin())
        OpenIdManager.setAgreeAutoLogin(false)
        assertFalse(OpenIdManager.isAgreeAutoLogin())
    }

    /**
     * Commerce SSO is tested on INTEGRATE_APP; after it, the app receives the commerce member
     * shop1 with a completed state, and the manager reports a commerce login.
     */
    @Test fun ssoLogsTheCommerceAccountInWhereTheClientEnablesIt() {
        init(OpenIdClientId.INTEGRATE_APP)
        loginAs()
        OpenIdManager.loginCommerceSso(activity, "dev-1")
        waitFor("sso") { calls.any { it.startsWith("sso") } }
        assertEquals("sso shop1 true", calls.first { it.startsWith("sso") })
        assertTrue(OpenIdManager.isCommerceLoggedIn())
    }
}
