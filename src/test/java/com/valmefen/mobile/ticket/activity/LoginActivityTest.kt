/*
 * Drives LoginActivity end to end. The login library talks to SignInTestKit's sign-in server, then
 * the app calls the ticket server's UserLogin. Each outcome is checked as a started activity, a
 * dialog, a toast or stored preferences. Order matters: the class hook sets the sign-in server's
 * URL JSON before the application is created, and each test then attaches the library and sets up
 * a returning user who is not signed in. The sign-in server keeps failed-password counts and
 * sessions for the whole sandbox, so each test uses its own account ids.
 */
package com.valmefen.mobile.ticket.activity

import android.app.Dialog
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.NaverIdLoginSDK
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.widget.permission.PermissionManager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.SignInTestKit
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.PreferenceManager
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

/** Member login: the login library against the sign-in stand-in on 127.0.0.1, then the ticket server's UserLogin. */
@RunWith(AndroidJUnit4::class)
class LoginActivityTest {
    companion object {
        /**
         * Must run before the application object is made, since its OpenIdManager.init reads
         * Config.OPENID_URL_JSON at that point.
         */
        @BeforeClass @JvmStatic fun signInServer() = SignInTestKit.beforeApp()
        /**
         * Clears the override after this class so later classes do not start with the sign-in
         * server's URL JSON.
         */
        @AfterClass @JvmStatic fun realHosts() { Config.OPENID_URL_JSON = null }
    }

    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Before fun setUp() {
        // Makes OpenIdManager use the running application's component, whose services were built
        // on the sign-in server's hosts.
        SignInTestKit.attach(app)
        // With memNo null, the preferences are those of a returning user but no UserLogin is sent,
        // so the screen starts signed out.
        TicketTestKit.returningUser(app, memNo = null)
        shadowOf(app).grantPermissions(*PermissionManager.getCallPermissionGroup())
    }

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Fills both fields and taps submit, so the screen's own empty-field checks run before any
     * library call.
     */
    private fun LoginActivity.submit(id: String, pwd: String) {
        findViewById<EditText>(R.id.et_login_id).setText(id)
        findViewById<EditText>(R.id.et_login_pwd).setText(pwd)
        findViewById<View>(R.id.btn_login_submit).performClick()
    }

    private fun dialogText(dialog: Dialog?, id: Int) = dialog?.findViewById<TextView>(id)?.text?.toString()

    /**
     * True once the latest dialog's view with this id shows exactly text; false after about 10 s
     * of polling.
     */
    private fun shows(id: Int, text: String) = TicketTestKit.idleUntil { dialogText(ShadowDialog.getLatestDialog(), id) == text }

    private fun LoginActivity.started() = shadowOf(this).nextStartedActivity

    /**
     * Waits for a start, then consumes it and reads the library page URL it carries under
     * OPENID_KEY_URL.
     */
    private fun LoginActivity.startedPage(): String? {
        assertTrue(TicketTestKit.idleUntil { shadowOf(this).peekNextStartedActivity() != null })
        return started().getStringExtra("OPENID_KEY_URL")
    }

    @Test fun memberLoginStoresTheMemberThenOpensTermsOrShowsSuccess() {
        val first = open()
        // After user2 signs in, the screen opens the terms screen with the login-done extra,
        // finishes, and stores member number 200 with auto-login on.
        first.submit("user2", "pass2!")
        assertTrue(TicketTestKit.idleUntil { shadowOf(first).peekNextStartedActivity() != null })
        val terms = first.started()
        assertEquals(AccessTermsActivity::class.java.name, terms.component!!.className)
        assertEquals(LoginActivity.EXTRA_LOGIN_DONE, terms.getStringExtra(LoginActivity.EXTRA_LOGIN_PARAM))
        assertTrue(first.isFinishing)
        assertEquals("200", PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))
        assertTrue(CookieManager.getInstance().getCookie(".valmefen.com").orEmpty().contains("interparkSNO=TS0yMDA")) // M-200
        assertTrue(OpenIdManager.isAgreeAutoLogin())

        val second = open()
        // user1 goes straight to the success dialog instead of the terms screen and stores member
        // number 100.
        second.submit("user1", "pass1!")
        assertTrue(shows(R.id.tv_sweet_title, "로그인이 성공하였습니다."))
        assertEquals("100", PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))
        assertTrue(advanceUntil { second.isFinishing })
    }

    @Test fun captchaIsAskedThenSentBackAndTooManyTriesOfferFindingTheAccount() {
        val activity = open()
        val captcha = activity.findViewById<View>(R.id.cl_captcha)
        // The first two wrong passwords are answered with the mismatch message and no captcha.
        repeat(2) {
            val before = ShadowDialog.getLatestDialog()
            activity.submit("user3", "bad")
            // each answer has its own dialog (the text alone is the same as the last one's)
            assertTrue(TicketTestKit.idleUntil { ShadowDialog.getLatestDialog() !== before } && shows(R.id.tv_sweet_content, "아이디 또는 비밀번호를 확인해 주세요."))
        }
        // The third wrong try makes the sign-in server require a captcha. The captcha block then
        // shows with an all-caps filter on its field, and the dialog offers finding the account.
        activity.submit("user3", "bad")
        val captchaText = activity.findViewById<EditText>(R.id.et_captcha)
        assertTrue(TicketTestKit.idleUntil { captcha.visibility == View.VISIBLE && captchaText.filters.any { it is InputFilter.AllCaps } })
        assertTrue(TicketTestKit.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_find_account) != null })

        // a wrong captcha: a toast and a new image
        captchaText.setText("XX")
        activity.findViewById<View>(R.id.btn_login_submit).performClick()
        assertTrue(TicketTestKit.idleUntil { ShadowToast.getTextOfLatestToast() == "자동입력 방지문자가 일치하지 않습니다." })

        // two more wrong passwords (with the right captcha) lock the id
        SignInTestKit.failPassword(activity, "user3", 2)
        // AB12 is taken as the right captcha. With it, the next wrong password passes the limit:
        // the captcha block hides and the count-over message is among the dialogs shown.
        captchaText.setText("AB12")
        activity.findViewById<View>(R.id.btn_login_submit).performClick()
        assertTrue(TicketTestKit.idleUntil { captcha.visibility == View.GONE })
        assertTrue(ShadowDialog.getShownDialogs().any { dialogText(it, R.id.tv_sweet_content) == "비밀번호 입력 횟수를 초과했습니다." })
        val mismatch = ShadowDialog.getLatestDialog()
        // Find-account closes the dialog and opens the library's web activity.
        mismatch.findViewById<View>(R.id.tv_find_account).performClick()
        assertFalse(mismatch.isShowing)
        assertEquals(OpenIdWebActivity::class.java.name, activity.started().component!!.className)
    }

    @Test fun emptyFieldsFailuresAndNetworkErrorsAreShown() {
        val activity = open()
        // An empty id or password is caught on the screen with a toast, before any request is
        // sent.
        activity.submit("", "pw")
        assertEquals("아이디를 입력해 주세요.", ShadowToast.getTextOfLatestToast())
        activity.submit("user4", "")
        assertEquals("비밀번호를 입력해 주세요.", ShadowToast.getTextOfLatestToast())

        activity.submit("user4", "bad")
        assertTrue(shows(R.id.tv_sweet_content, "아이디 또는 비밀번호를 확인해 주세요."))

        // signed in by the login library, unknown to the ticket server
        activity.submit("outsider", "pass9!")
        assertTrue(shows(R.id.tv_sweet_content, "회원 정보가 없습니다."))
        // After the member-not-found answer, the id field is cleared.
        assertEquals("", activity.findViewById<EditText>(R.id.et_login_id).text.toString())

        // The sign-in server is down only inside the block; afterwards it serves again on the same
        // port with fresh state.
        SignInTestKit.offline {
            activity.submit("user4", "pw")
            assertTrue(shows(R.id.tv_sweet_content, "네트워크 오류입니다."))
        }
    }

    @Test fun snsTokensSignInOrOpenJoinAndADormantAccountOpensItsPage() {
        val activity = open()
        // The Kakao SDK's result is set on UserApiClient. This token matches no member, so the
        // library opens its kakao join page.
        UserApiClient.instance.loginResult = OAuthToken("kakao-token-nobody", "KRT") to null
        activity.findViewById<View>(R.id.rv_login_sns_kakao).performClick()
        assertTrue(activity.startedPage()!!.endsWith("/member/join?snsType=kakao"))

        // A dormant account opens its dormant page by password and by its Kakao token alike.
        activity.submit("sleepy", "pass3!")
        assertTrue(activity.startedPage()!!.endsWith("/member/dormant?memId=sleepy"))
        UserApiClient.instance.loginResult = OAuthToken("kakao-token-sleepy", "KRT") to null
        activity.findViewById<View>(R.id.rv_login_sns_kakao).performClick()
        assertTrue(activity.startedPage()!!.endsWith("/member/dormant?memId=sleepy"))

        // A Naver token for user2 signs in like user2's password login: the terms screen opens and
        // member number 200 is stored.
        NaverIdLoginSDK.loginResult = NaverIdLoginSDK.Result.Tokens("naver-token-user2", "NRT")
        activity.findViewById<View>(R.id.rv_login_sns_naver).performClick()
        assertTrue(TicketTestKit.idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(AccessTermsActivity::class.java.name, activity.started().component!!.className)
        assertEquals("200", PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))
        // Both SDK results are reset so they do not carry into other tests.
        UserApiClient.instance.loginResult = null
        NaverIdLoginSDK.loginResult = null
    }

    @Test fun findIdFindPasswordJoinPagesAndTheAutoLoginToggle() {
        val activity = open()
        // Each link starts the library's web activity. started() consumes each intent, so the next
        // click's intent is the one read.
        val pages = listOf(R.id.tv_login_find_id, R.id.tv_login_find_pwd, R.id.tv_login_register).map {
            activity.findViewById<View>(it).performClick()
            activity.started().getStringExtra("OPENID_KEY_URL")!!
        }
        assertTrue(pages.toString(), pages[0].endsWith("/find-id") && pages[1].endsWith("/find-password") && pages[2].contains("/join?join_site_tp=51"))

        // a name picked on the find-id page comes back into the form
        shadowOf(activity).receiveResult(Intent(activity, OpenIdWebActivity::class.java), android.app.Activity.RESULT_OK,
            Intent().putExtra("OPENID_KEY_INPUT_ID", "found1"))
        assertEquals("found1", activity.findViewById<EditText>(R.id.et_login_id).text.toString())

        // Turning auto-login off is stored at once and deselects the icon. A login attempt
        // afterwards leaves the library's auto-login agreement off.
        activity.findViewById<View>(R.id.rl_login_auto_login).performClick()
        assertFalse(PreferenceManager.getBoolean(app, PreferenceManager.PREF_NAME, "ISAUTOLOGIN"))
        assertFalse(activity.findViewById<View>(R.id.iv_login_auto_login).isSelected)
        activity.submit("user5", "pw")
        assertTrue(shows(R.id.tv_sweet_content, "아이디 또는 비밀번호를 확인해 주세요."))
        assertFalse(OpenIdManager.isAgreeAutoLogin())
    }
}
