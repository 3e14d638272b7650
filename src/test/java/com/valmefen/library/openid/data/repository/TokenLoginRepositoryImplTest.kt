/*
 * Runs the main-site account repository from OpenIdTestKit, and the use cases the DI modules build
 * on it, against the kit's local mock server. Each test queues responses with kit.json and
 * collects every status a flow emits through statuses. It then checks the Loading, Success or
 * Error values, the requests the server received, and what ended up in local storage and
 * OpenIdMemberCache. The member cache and IS_OPENID_LOGIN are global, so reset clears them before
 * each test. loggedIn seeds a current member through initMemberInfo for calls that need one.
 */
package com.valmefen.library.openid.data.repository

import android.graphics.Bitmap
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.OpenIdTestKit
import com.valmefen.library.openid.OpenIdTestKit.Companion.idToken
import com.valmefen.library.openid.core.di.RepositoryModule_ProvideBiometricLoginRepositoryFactory
import com.valmefen.library.openid.core.di.UseCaseModule_ProvideTokenLoginUserCaseFactory
import com.valmefen.library.openid.domain.usecase.login.BiometricLoginUseCaseImpl
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.datasource.ContentProviderDataSource
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdCallStatus.Error
import com.valmefen.library.openid.domain.model.OpenIdCallStatus.Loading
import com.valmefen.library.openid.domain.model.OpenIdCallStatus.Success
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The main-site account's jobs through the repository and use case the modules provide, against a local server. */
@RunWith(AndroidJUnit4::class)
class TokenLoginRepositoryImplTest {
    private val kit = OpenIdTestKit()
    private val repo = kit.tokenRepository()
    private val config = OpenIdConfig()
    /**
     * The login test shows this sent as a User-Agent starting app|1.0|a|b|c|d|, with the @@
     * separator turned into a pipe.
     */
    private val appInfo = "app@@1.0|a|b|c|d|e|f"

    @Before fun reset() {
        // Both values are shared statics that earlier tests change, so every test starts from an
        // empty member and the flag off.
        OpenIdConst.IS_OPENID_LOGIN = false
        OpenIdMemberCache.member = OpenIdMember()
    }

    @After fun stop() = kit.server.shutdown()

    /**
     * Collects every status the flow emits into a list through the kit's all().
     */
    private fun <T> statuses(f: kotlinx.coroutines.flow.Flow<T>) = with(kit) { f.all() }

    /**
     * Sets a current member for id on repo. getSsoToken, tokenLogout, reissue and user info rely
     * on one.
     */
    private fun loggedIn(id: String = "user1"): String {
        val token = idToken(id)
        repo.initMemberInfo(config, appInfo, token, false, null)
        return token
    }

    @Test fun idPasswordLoginSendsSeedEncryptedCredentialsAndStoresTheMember() {
        val token = idToken("user1", name = "Kim")
        kit.json("""{"code":"00","idToken":"$token"}""")
        // The use case from UseCaseModule wraps repo, and its flow emits Loading and then Success.
        val result = statuses(UseCaseModule_ProvideTokenLoginUserCaseFactory.provideTokenLoginUserCase(repo).loginByIdAndPassword("user1", "pw!1", "dev-1", config, appInfo, true, "", ""))

        assertEquals(Loading, result[0])
        val member = ((result[1] as Success<OpenIdResponse>).data).member!!
        assertEquals("user1", member.id)
        // The M- and C-prefixed numbers are read from the claims of the kit-built token for user1.
        assertEquals("Muser1", member.serverSeedEncryptedNo)
        assertEquals("Cuser1", member.cookieSeedEncryptedNo)
        // A successful login also stores the id token in local data.
        assertEquals(token, kit.localDataSource.getCurrentIdToken("t", null))

        val request = kit.server.takeRequest()
        assertEquals("/api/external/login", request.path)
        assertTrue(request.getHeader("User-Agent")!!.startsWith("app|1.0|a|b|c|d|"))
        val body = com.google.gson.JsonParser.parseString(request.body.readUtf8()).asJsonObject
        // memId goes out SEED-encrypted with ENCRYPTION_KEY in EUC_KR, and decrypting it must give
        // the plain id back.
        assertEquals("user1", OpenIdSecurityManager.decrypt(body["memId"].asString, "ENCRYPTION_KEY", OpenIdSecurity.Charset.EUC_KR))
        // The true auto-login argument becomes autoLoginYn Y in the body.
        assertEquals("Y", body["autoLoginYn"].asString)
    }

    @Test fun idPasswordLoginResultCodesAndFailures() {
        kit.json("""{"code":"04","message":"captcha"}""")
        val captcha = statuses(repo.loginByIdAndPassword("id", "pw", "d", config, appInfo, false, "", "")).last()
        // Code 04 is still a Success. The response carries the code and no member, leaving the
        // decision to the caller.
        assertEquals("04", (captcha as Success<OpenIdResponse>).data.code)
        assertNull(captcha.data.member)

        // A blank id emits only Error(1003), with no Loading before it.
        assertEquals(Error(1003), statuses(repo.loginByIdAndPassword("", "pw", "d", config, appInfo, false, "", "")).single())

        kit.server.enqueue(MockResponse().setResponseCode(500))
        // An HTTP 500 ends the flow with error code 1002.
        assertEquals(1002, (statuses(repo.loginByIdAndPassword("id", "pw", "d", config, appInfo, false, "", "")).last() as Error).errorCode)
    }

    @Test fun tokenLoginMapsServerCodes() {
        kit.json("""{"code":"00","idToken":"${idToken("u2")}"}""")
        assertEquals("u2", (statuses(repo.loginByIdToken(idToken("u2"), "d", config, appInfo, false)).last() as Success<OpenIdResponse>).data.member!!.id)
        assertEquals("/api/external/loginToken", kit.server.takeRequest().path)

        kit.json("""{"code":"03"}""")
        // A non-00 code such as 03 ends as Error with that number and leaves IS_OPENID_LOGIN
        // false.
        assertEquals(Error(3), statuses(repo.loginByIdToken(idToken("u2"), "d", config, appInfo, false)).last())
        assertFalse(OpenIdConst.IS_OPENID_LOGIN)
    }

    @Test fun otpLoginByMemberNumberGetsAnOtpThenLogsIn() {
        // Two responses are queued in order: first the OTP, then the login that uses it.
        kit.json("""{"code":"00","otp":"OTP1"}""")
        kit.json("""{"code":"00","idToken":"${idToken("u3")}"}""")
        val last = statuses(repo.otpLoginByMemNo("Mu3", "d", config, appInfo, true)).last()
        assertEquals("u3", (last as Success<OpenIdResponse>).data.member!!.id)
        assertEquals("/api/external/getLoginOtp?memNo=Mu3", kit.server.takeRequest().path)
        // The second request's body carries the OTP taken from the first response.
        assertTrue(kit.server.takeRequest().body.readUtf8().contains("\"otp\":\"OTP1\""))
        assertFalse(OpenIdConst.IS_OPENID_LOGIN)

        kit.json("""{"code":"00"}""")
        // An OTP answer with code 00 but no otp field ends with Error(1004).
        assertEquals(Error(1004), statuses(repo.otpLoginByMemNo("Mu3", "d", config, appInfo, true)).last())
    }

    @Test fun snsLoginReadsSuccessAndHttpErrorBodies() {
        // The SNS endpoint answers with id_token rather than idToken, and the repository reads
        // that field.
        kit.json("""{"code":"00","id_token":"${idToken("kakao1")}"}""")
        val ok = statuses(repo.snsLogin("at", "rt", "kakao", "d", appInfo, config, "Y")).last()
        assertEquals("kakao1", (ok as Success<OpenIdResponse>).data.member!!.id)
        assertEquals("/app/open-id/auth", kit.server.takeRequest().path)

        // The body of the 400 response is still parsed, so code 01 and redirect_url reach the
        // caller as a Success.
        kit.json("""{"code":"01","redirect_url":"https://join.example/x"}""", 400)
        val join = statuses(repo.snsLogin("at", "rt", "kakao", "d", appInfo, config, "Y")).last() as Success<OpenIdResponse>
        assertEquals("01", join.data.code)
        assertEquals("https://join.example/x", join.data.redirectUrl)
    }

    @Test fun ssoTokenThenSsoLogin() {
        // With no logged-in member, getSsoToken emits only Error(1003).
        assertEquals(Error(1003), statuses(repo.getSsoToken(appInfo)).single())
        loggedIn()
        kit.json("""{"code":"00","token":"SSO-1"}""")
        assertEquals("SSO-1", (statuses(repo.getSsoToken(appInfo)).last() as Success).data.token)
        kit.json("""{"code":"00","token":""}""")
        // Code 00 with an empty token is still an error (1002).
        assertEquals(Error(1002), statuses(repo.getSsoToken(appInfo)).last())

        kit.json("""{"code":"00","idToken":"${idToken("sso")}"}""")
        assertEquals("sso", (statuses(repo.ssoLogin("SSO-1", "d", config, appInfo, true)).last() as Success<OpenIdResponse>).data.member!!.id)
    }

    @Test fun logoutClearsLocalDataAndTreatsTokenErrorsAsDone() {
        val token = loggedIn()
        // Stores the token locally as well, so the logout has a token to send and clear.
        kit.localDataSource.setCurrentIdToken(token, "t").let { statuses(it) }
        kit.json("""{"code":"02"}""")
        // Code 02 counts as a completed logout. The result is a Success, and the request body
        // carries the token.
        assertEquals("02", (statuses(repo.tokenLogout(config, appInfo)).last() as Success<OpenIdResponse>).data.code)
        assertTrue(kit.server.takeRequest().body.readUtf8().contains(token))
        // The local token and the cached member are both cleared even though the server answered
        // with 02.
        assertEquals("", kit.localDataSource.getCurrentIdToken("t", null))
        assertEquals("", OpenIdMemberCache.member.id)

        kit.localDataSource.setCurrentIdToken(token, "t").let { statuses(it) }
        kit.json("""{"code":"99"}""")
        // Any other code, here 99, ends as Error with that number.
        assertEquals(Error(99), statuses(repo.tokenLogout(config, appInfo)).last())
    }

    @Test fun reissueRenewsTokenThrottlesAndLogsOutExpiredTokens() {
        loggedIn("r1")
        kit.json("""{"code":"00","idToken":"${idToken("r1", name = "New")}"}""")
        val renewed = statuses(repo.checkIdTokenValidity(config, appInfo)).last() as Success<OpenIdResponse>
        // A reissue updates both the returned member and the cached one.
        assertEquals("New", renewed.data.member!!.userInfo.name)
        assertEquals("New", OpenIdMemberCache.member.userInfo.name)
        // A second check straight after emits nothing at all, because reissues are throttled.
        assertTrue(statuses(repo.checkIdTokenValidity(config, appInfo)).isEmpty())

        // A second repository from the kit can reissue at once. Code 01 comes back as a Success,
        // after which the repository logs out by itself with the queued 00.
        val expired = kit.tokenRepository()
        kit.json("""{"code":"01"}""")
        kit.json("""{"code":"00"}""")
        assertEquals("01", (statuses(expired.checkIdTokenValidity(config, appInfo)).last() as Success<OpenIdResponse>).data.code)
        // Skips the first reissue and the expired one, so the third request must be the logout the
        // repository sent on its own.
        kit.server.takeRequest(); kit.server.takeRequest()
        assertEquals("/api/external/logout", kit.server.takeRequest().path)
        assertEquals("", OpenIdMemberCache.member.id)
    }

    @Test fun reissueLeftMidRequestDoesNotBlockLaterReissues() {
        loggedIn("c1")
        // The server holds back its headers for 2 s, so the 300 ms timeout abandons this reissue
        // while it is still in flight.
        kit.server.enqueue(MockResponse().setBody("""{"code":"00","idToken":"${idToken("c1")}"}""").setHeadersDelay(2, TimeUnit.SECONDS))
        assertNull(runBlocking { withTimeoutOrNull(300) { repo.checkIdTokenValidity(config, appInfo).first() } })
        Thread.sleep(3000) // past the 3000 ms between reissues
        kit.json("""{"code":"00","idToken":"${idToken("c1", name = "New")}"}""")
        // The abandoned call must not keep later reissues blocked once the interval has passed.
        assertEquals("New", (statuses(repo.checkIdTokenValidity(config, appInfo)).last() as Success<OpenIdResponse>).data.member!!.userInfo.name)
    }

    @Test fun userInfoAndAccountConnectState() {
        loggedIn("n1")
        // The name arrives percent-encoded and the repository decodes it.
        kit.json("""{"name":"%ED%99%8D%EA%B8%B8%EB%8F%99"}""")
        assertEquals("홍길동", (statuses(repo.getUserInfo(config, appInfo)).last() as Success).data!!.name)
        // User info is requested with the member's access token as a Bearer header.
        assertEquals("Bearer AT-n1", kit.server.takeRequest().getHeader("Authorization"))

        kit.json("""{"code":"200"}""")
        // Code 200 means a connected account and 404 means not connected, both returned as Success
        // values.
        assertEquals(Success(true), statuses(repo.checkConnectedAccount(config, appInfo)).last())
        kit.json("""{"code":"404"}""")
        assertEquals(Success(false), statuses(repo.checkConnectedAccount(config, appInfo)).last())
    }

    @Test fun appToAppTokenCheck() {
        // Builds the app-to-app repository from the kit's data sources plus a
        // ContentProviderDataSource on the kit's context.
        val appToApp = AppToAppLoginRepositoryImpl(kit.localDataSource, kit.remoteDataSource, ContentProviderDataSource(kit.context))
        val member = repo.convertTokenToMemberInfo(idToken("a1"), config, appInfo)!!
        kit.json("""{"code":"00"}""")
        // Code 00 emits the same member once, and the request body carries its access token. Code
        // 01 emits a single null.
        assertEquals(member, statuses(appToApp.checkToken(member)).single())
        assertTrue(kit.server.takeRequest().body.readUtf8().contains("AT-a1"))
        kit.json("""{"code":"01"}""")
        assertNull(statuses(appToApp.checkToken(member)).single())
    }

    @Test fun captchaImageWithItsCookies() {
        // Real PNG bytes let the repository decode an image. The cookie values are quoted, and the
        // repository must strip the quotes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        kit.server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray()))
            .addHeader("Set-Cookie", "cpth=\"CP-1\"; Path=/").addHeader("Set-Cookie", "captcha_text=\"AB12\"; Path=/"))
        // getCaptcha first emits Loading, so the first non-Loading status is the result.
        val captcha = runBlocking { CaptchaRepositoryImpl(kit.baseUrl + "captcha", OkHttpClient()).getCaptcha().first { it !is Loading } } as Success
        assertEquals("CP-1", captcha.data.cpth)
        assertEquals("AB12", captcha.data.captchaText)

        kit.json("no image")
        // A body that is not an image gives error code 1002.
        assertEquals(1002, (runBlocking { CaptchaRepositoryImpl(kit.baseUrl + "captcha", OkHttpClient()).getCaptcha().first { it !is Loading } } as Error).errorCode)
    }

    @Test fun biometricLoginSendsTheStoredMembersNumberReencryptedAndOnlyForTheSameMember() {
        val biometric = BiometricLoginUseCaseImpl(repo, RepositoryModule_ProvideBiometricLoginRepositoryFactory.provideBiometricLoginRepository(kit.localDataSource))
        // The token carries the member number encrypted with one key, and the OTP request must
        // carry it re-encrypted with the other key.
        val mno = OpenIdSecurityManager.encrypt("12345", "YOUR_CHANGE_ENCRYPT_KEY")
        val token = idToken("bio", mno = mno)
        statuses(kit.localDataSource.setCurrentIdToken(token, "t"))
        biometric.setIdTokenForBiometricLogin(token)
        val deadline = System.currentTimeMillis() + 5000 // stored on Dispatchers.IO
        while (biometric.getIdTokenByBiometricLogin() != token && System.currentTimeMillis() < deadline) Thread.sleep(20)
        biometric.saveEnabledBiometricState(true)
        // Biometric login counts as enabled only while the current id token is the one saved for
        // it, so storing another member's token turns it off.
        assertTrue(biometric.isEnableBiometricLogin())
        statuses(kit.localDataSource.setCurrentIdToken(idToken("other"), "t"))
        assertFalse(biometric.isEnableBiometricLogin())

        kit.json("""{"code":"00","otp":"OTP7"}""")
        kit.json("""{"code":"00","idToken":"$token"}""")
        assertEquals("bio", (statuses(biometric.otpLoginByMemNo("d", config, appInfo, true)).last() as Success<OpenIdResponse>).data.member!!.id)
        // The memNo query parameter is URL-decoded before it is decrypted.
        val memNo = java.net.URLDecoder.decode(kit.server.takeRequest().requestUrl!!.queryParameter("memNo"), "UTF-8")
        assertEquals("12345", OpenIdSecurityManager.decrypt(memNo, "YOUR_ENCRYPT_KEY"))
    }
}
