package com.valmefen.mobile.ticket.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.NaverIdLoginSDK
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.widget.permission.PermissionManager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.SignInTestKit
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.PreferenceManager
import java.io.ByteArrayOutputStream
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Member login: the login library against a sign-in server on 127.0.0.1, then the ticket server's UserLogin. */
@RunWith(AndroidJUnit4::class)
class LoginActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun signInServer() = SignInTestKit.beforeApp()
        @AfterClass @JvmStatic fun realHosts() { Config.OPENID_URL_JSON = null }
    }

    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()
    private val login = "/api/external/login"

    @Before fun setUp() {
        SignInTestKit.attach(app)
        TicketTestKit.returningUser(app, memNo = null)
        shadowOf(app).grantPermissions(*PermissionManager.getCallPermissionGroup())
    }

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.submit(id: String, pwd: String) {
        findViewById<EditText>(R.id.et_login_id).setText(id)
        findViewById<EditText>(R.id.et_login_pwd).setText(pwd)
        findViewById<View>(R.id.btn_login_submit).performClick()
    }

    private fun dialogText(dialog: Dialog?, id: Int) = dialog?.findViewById<TextView>(id)?.text?.toString()

    private fun LoginActivity.started() = shadowOf(this).nextStartedActivity

    private fun lastBody() = SignInTestKit.requests.last { it.path!!.startsWith(login) }.body.clone().readUtf8()

    @Test fun memberLoginStoresTheMemberThenOpensTermsOrShowsSuccess() {
        SignInTestKit.answer(login, """{"code":"00","idToken":"${SignInTestKit.idToken("user2", "M-200")}"}""")
        val first = open()
        first.submit("user2", "pw")
        assertTrue(TicketTestKit.idleUntil { shadowOf(first).peekNextStartedActivity() != null })
        val terms = first.started()
        assertEquals(AccessTermsActivity::class.java.name, terms.component!!.className)
        assertEquals(LoginActivity.EXTRA_LOGIN_DONE, terms.getStringExtra(LoginActivity.EXTRA_LOGIN_PARAM))
        assertTrue(first.isFinishing)
        assertEquals("200", PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))
        assertTrue(CookieManager.getInstance().getCookie(".valmefen.com").orEmpty().contains("interparkSNO=Cuser2"))

        SignInTestKit.answer(login, """{"code":"00","idToken":"${SignInTestKit.idToken("user1", "M-100")}"}""")
        val second = open()
        second.submit("user1", "pw")
        assertTrue(TicketTestKit.idleUntil { dialogText(ShadowDialog.getLatestDialog(), R.id.tv_sweet_title) == "로그인이 성공하였습니다." })
        assertEquals("100", PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))
        assertTrue(advanceUntil { second.isFinishing })
    }

    @Test fun captchaIsAskedThenSentBackAndTooManyTriesOfferFindingTheAccount() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        repeat(2) { n ->
            SignInTestKit.answer("/api/external/captcha", MockResponse().setBody(Buffer().write(png.toByteArray()))
                .addHeader("Set-Cookie", "cpth=\"CP-$n\"; Path=/").addHeader("Set-Cookie", "captcha_text=\"AB12\"; Path=/"))
        }
        SignInTestKit.answer(login, """{"code":"04","message":"자동입력 방지 문자를 입력해 주세요."}""")
        val activity = open()
        activity.submit("user1", "pw")
        val captcha = activity.findViewById<View>(R.id.cl_captcha)
        assertTrue(TicketTestKit.idleUntil { captcha.visibility == View.VISIBLE && SignInTestKit.requests.any { it.path == "/api/external/captcha" } })
        assertTrue(TicketTestKit.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_find_account) != null })

        // a wrong captcha: a toast and a new image
        SignInTestKit.answer(login, """{"code":"07","message":""}""")
        activity.findViewById<EditText>(R.id.et_captcha).setText("XX")
        activity.findViewById<View>(R.id.btn_login_submit).performClick()
        assertTrue(TicketTestKit.idleUntil { ShadowToast.getLatestToast() != null && SignInTestKit.requests.count { it.path == "/api/external/captcha" } == 2 })
        assertTrue(lastBody(), lastBody().contains("\"cpth\":\"CP-0\"") && lastBody().contains("\"captchaText\":\"XX\""))

        SignInTestKit.answer(login, """{"code":"11","message":"비밀번호 입력 횟수를 초과했습니다."}""")
        activity.findViewById<EditText>(R.id.et_captcha).setText("AB12")
        activity.findViewById<View>(R.id.btn_login_submit).performClick()
        assertTrue(TicketTestKit.idleUntil { captcha.visibility == View.GONE })
        val mismatch = ShadowDialog.getLatestDialog()
        mismatch.findViewById<View>(R.id.tv_find_account).performClick()
        assertFalse(mismatch.isShowing)
        assertEquals(OpenIdWebActivity::class.java.name, activity.started().component!!.className)
    }

    @Test fun emptyFieldsFailuresAndNetworkErrorsAreShown() {
        val activity = open()
        activity.submit("", "pw")
        assertEquals("아이디를 입력해 주세요.", ShadowToast.getTextOfLatestToast())
        activity.submit("user1", "")
        assertEquals("비밀번호를 입력해 주세요.", ShadowToast.getTextOfLatestToast())
        assertTrue(SignInTestKit.requests.isEmpty())

        SignInTestKit.answer(login, """{"code":"03","message":"아이디 또는 비밀번호가 일치하지 않습니다."}""")
        activity.submit("user1", "bad")
        assertTrue(TicketTestKit.idleUntil { dialogText(ShadowDialog.getLatestDialog(), R.id.tv_sweet_content) == "아이디 또는 비밀번호가 일치하지 않습니다." })

        // signed in by the login library, unknown to the ticket server
        SignInTestKit.answer(login, """{"code":"00","idToken":"${SignInTestKit.idToken("user9", "M-999")}"}""")
        activity.submit("user9", "pw")
        assertTrue(TicketTestKit.idleUntil { dialogText(ShadowDialog.getLatestDialog(), R.id.tv_sweet_content) == "회원 정보가 없습니다." })
        assertEquals("", activity.findViewById<EditText>(R.id.et_login_id).text.toString())

        SignInTestKit.answer(login, "", 500)
        activity.submit("user1", "pw")
        assertTrue(TicketTestKit.idleUntil { dialogText(ShadowDialog.getLatestDialog(), R.id.tv_sweet_content) == "네트워크 오류입니다." })
    }

    @Test fun kakaoUnknownAccountOpensJoinAndNaverDormantOpensItsPage() {
        val activity = open()
        // the accounts server answers an unknown or dormant account with an error status and its body
        UserApiClient.instance.loginResult = OAuthToken("KAT", "KRT") to null
        SignInTestKit.answer("/app/open-id/auth", """{"code":"01","redirect_url":"http://127.0.0.1/join-sns"}""", 401)
        activity.findViewById<View>(R.id.rv_login_sns_kakao).performClick()
        assertTrue(TicketTestKit.idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("http://127.0.0.1/join-sns", activity.started().getStringExtra("OPENID_KEY_URL"))

        NaverIdLoginSDK.loginResult = NaverIdLoginSDK.Result.Tokens("NAT", "NRT")
        SignInTestKit.answer("/app/open-id/auth", """{"code":"05","redirect_url":"http://127.0.0.1/dormant"}""", 401)
        activity.findViewById<View>(R.id.rv_login_sns_naver).performClick()
        assertTrue(TicketTestKit.idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val dormant = activity.started()
        assertEquals(OpenIdWebActivity::class.java.name, dormant.component!!.className)
        assertEquals("http://127.0.0.1/dormant", dormant.getStringExtra("OPENID_KEY_URL"))
        UserApiClient.instance.loginResult = null
        NaverIdLoginSDK.loginResult = null
    }

    @Test fun findIdFindPasswordJoinPagesAndTheAutoLoginToggle() {
        val activity = open()
        val pages = listOf(R.id.tv_login_find_id, R.id.tv_login_find_pwd, R.id.tv_login_register).map {
            activity.findViewById<View>(it).performClick()
            activity.started().getStringExtra("OPENID_KEY_URL")!!
        }
        assertTrue(pages.toString(), pages[0].endsWith("/find-id") && pages[1].endsWith("/find-password") && pages[2].contains("/join?join_site_tp=51"))

        // a name picked on the find-id page comes back into the form
        shadowOf(activity).receiveResult(Intent(activity, OpenIdWebActivity::class.java), android.app.Activity.RESULT_OK,
            Intent().putExtra("OPENID_KEY_INPUT_ID", "found1"))
        assertEquals("found1", activity.findViewById<EditText>(R.id.et_login_id).text.toString())

        activity.findViewById<View>(R.id.rl_login_auto_login).performClick()
        assertFalse(PreferenceManager.getBoolean(app, PreferenceManager.PREF_NAME, "ISAUTOLOGIN"))
        assertFalse(activity.findViewById<View>(R.id.iv_login_auto_login).isSelected)
        SignInTestKit.answer(login, """{"code":"03","message":"x"}""")
        activity.submit("user1", "pw")
        assertTrue(TicketTestKit.idleUntil { SignInTestKit.requests.isNotEmpty() })
        assertTrue(lastBody(), lastBody().contains("\"autoLoginYn\":\"N\""))
    }
}
