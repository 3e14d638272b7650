/*
 * Drives the ticket, tour, integrate and commerce login screens end to end under Robolectric. Each
 * test calls ScreenKit.start, which resets the library and starts a fresh sign-in server. It then
 * opens a screen through an OpenIdManager entry point from a caller activity, fills the form or
 * taps an SNS button, and waits for the screen to finish. Results are checked through the result
 * code and extras the screen sets, and through Calls.log, which records what the library handed to
 * the app-side interface. start must precede open in every test, and tearDown closes whatever the
 * test opened.
 */
package com.valmefen.library.openid.core.presentation

import android.app.Activity
import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.UserApiClient
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment
import com.valmefen.library.openid.core.presentation.commerce.CommerceLoginActivity
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.source.provider.OpenIdContentProvider
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The ticket, tour, integrate and commerce login screens from their OpenIdManager entries, against the sign-in stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = ScreenApp::class)
class LoginScreensTest {
    /**
     * Closing after each test keeps the activities of one test from running on into the next.
     */
    @After fun tearDown() = ScreenKit.close()

    /**
     * The ticket, tour and integrate screens host the login form in a fragment in fl_container.
     * The commerce screen does not, so its tests use findViewById instead.
     */
    private val Activity.fragment get() = (this as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fl_container) as OpenIdLoginFragment
    private val Activity.form get() = fragment.binding.vBody
    /**
     * Only fills in the form and clicks; it does not wait, so callers wait on the outcome
     * themselves.
     */
    private fun Activity.login(id: String, pw: String) = form.run { etLoginId.setText(id); etLoginPw.setText(pw); tvLogin.performClick() }
    /**
     * Waits until the activity is finishing, then reads the code and intent it set with setResult;
     * the intent is null if it set none.
     */
    private fun Activity.finished(): Pair<Int, Intent?> { ScreenKit.waitFor("result") { isFinishing }; return shadowOf(this).resultCode to shadowOf(this).resultIntent }

    @Test fun ticketLoginReturnsThePayloadWithTheCallersResultCode() {
        ScreenKit.start()
        // The last argument, 7, is the result code the caller asks for, and the screen must finish
        // with exactly that code.
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeTicketLoginActivity(it, "P1", true, false, null, 7) }
        screen.login("user1", "pass1!")
        val (code, data) = screen.finished()
        assertEquals(7, code)
        assertEquals("P1", data!!.getStringExtra("OPENID_KEY_PAYLOAD"))
        // One entry only: the ticket interface was handed the login once, for member user1.
        assertEquals(listOf("ticket user1"), Calls.log)
    }

    @Test fun captchaAndPasswordMismatchDialogThenLoginWithTheCaptcha() {
        ScreenKit.start()
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeTicketLoginActivity(it, null, -1) }
        // Three wrong passwords in a row make the server ask for the captcha. The error text is
        // cleared first each time, so the wait sees a fresh answer rather than the previous error.
        repeat(3) {
            screen.form.tvError.text = ""
            screen.login("user2", "wrong")
            ScreenKit.waitFor("wrong password answered") { screen.form.tvError.text.isNotEmpty() }
        }
        // The captcha text sits in a private field, so it is read by reflection; the lambda reads
        // the field again on each call.
        val captcha = { OpenIdLoginFragment::class.java.getDeclaredField("mTtsCaptchaText").apply { isAccessible = true }.get(screen.fragment) as String }
        // Both conditions are needed: the captcha box can become visible before its text has
        // loaded.
        ScreenKit.waitFor("captcha") { screen.form.clCaptcha.visibility == View.VISIBLE && captcha().isNotEmpty() }
        // The password-mismatch dialog's find-account link opens the web screen on the current
        // server's /member/find-id page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_find_account).performClick()
        assertTrue(shadowOf(screen).nextStartedActivity.getStringExtra("OPENID_KEY_URL")!!.startsWith(ScreenKit.host + "/member/find-id"))

        screen.form.etLoginPw.setText("pass2!")
        // The captcha is typed in lower case, so login only goes through if the screen's check
        // accepts that case.
        screen.form.etCaptcha.setText(captcha().lowercase())
        // The id field still holds user2 from the earlier attempts, so with password and captcha
        // filled the login button turns selected.
        assertTrue(screen.form.tvLogin.isSelected)
        screen.login("user2", "pass2!")
        screen.finished()
        assertEquals(listOf("ticket user2"), Calls.log)
    }

    @Test fun pushAgreeTooltipListsTheBenefits() {
        ScreenKit.start()
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeTicketLoginActivity(it, null, -1) }
        screen.form.ivReceiveNotiInfo.performClick()
        val tooltip = ShadowDialog.getLatestDialog()
        assertTrue(tooltip.isShowing)
        val rows = tooltip.findViewById<android.widget.LinearLayout>(R.id.ll_body)
        assertEquals("benefit one", (rows.getChildAt(0) as android.widget.TextView).text.toString())
        // The two benefits from Calls give three children, so the body holds one view besides the
        // benefit rows.
        assertEquals(3, rows.childCount)
    }

    @Test fun kakaoButtonLogsInAndReturnsTheTourResult() {
        ScreenKit.start()
        // Sets the Kakao stub's login answer before the click and clears it afterwards, so later
        // tests do not get this token.
        UserApiClient.instance.loginResult = OAuthToken("kakao-token-user1", "KRT") to null
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeTourLoginActivity(it, "https://tour.example/back", false, null) }
        screen.form.ivLoginKakao.performClick()
        val (code, data) = screen.finished()
        UserApiClient.instance.loginResult = null
        assertEquals(Activity.RESULT_OK, code)
        // The return URL handed to the tour entry comes back unchanged in the result extras.
        assertEquals("https://tour.example/back", data!!.getStringExtra("OPENID_KEY_RETURN_URL"))
        // The server answers the Kakao token with member user1, so the tour interface was handed
        // user1.
        assertEquals(listOf("tour user1"), Calls.log)
    }

    @Test fun appToAppLoginUsesTheTokenOfASiblingApp() {
        ScreenKit.start(OpenIdClientId.TICKET_APP)
        // A first login stores the outsider's token, which the provider below serves as if it were
        // the sibling app's.
        ScreenKit.open<Activity> { OpenIdManager.executeTicketLoginActivity(it, null, -1) }.apply { login("outsider", "pass9!") }.finished()
        OpenIdMemberCache.member = OpenIdMember() // the stored token stands for the sibling's, this app is logged out
        Calls.log.clear()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Installing the sibling's package lets the library find it. Mapping this process's uid to
        // the app's package name makes a uid-to-package lookup answer with this app.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = OpenIdClientId.INTEGRATE_APP.packageName })
        shadowOf(app.packageManager).setNameForUid(Process.myUid(), app.packageName)
        // Registers this process's provider under the sibling's package name, so queries aimed at
        // the sibling reach it.
        Robolectric.setupContentProvider(OpenIdContentProvider::class.java, OpenIdClientId.INTEGRATE_APP.packageName)
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeTicketLoginActivity(it, null, -1) }
        ScreenKit.waitFor("member list") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Picking the first listed member completes the ticket login with the outsider's account.
        shadowOf(picker.listView).performItemClick(0)
        assertEquals(Activity.RESULT_OK, screen.finished().first)
        assertEquals(listOf("ticket outsider"), Calls.log)
        // a later OTP login (web SNS) still goes through
        val web = ScreenKit.open<OpenIdWebActivity> { OpenIdManager.executeSnsLoginWebActivity(it, "20", "51", null, true) }
        // webLogin posts the server's form and returns its redirect. Handing that URL to the web
        // view client plays the page redirecting back to the app.
        shadowOf(web.binding.webView).webViewClient.shouldOverrideUrlLoading(web.binding.webView, ScreenKit.webLogin("user2", "pass2!", "20"))
        ScreenKit.waitFor("OTP login after the token login") { web.isFinishing }
    }

    @Test fun integrateLoginReturnsItsExtrasThenBiometricLoginUsesAnOtp() {
        ScreenKit.start(OpenIdClientId.INTEGRATE_APP, IntegrateCalls::class.java)
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeIntegrateLoginActivity(it, "P2", "APP2", "20", null) }
        screen.login("user1", "pass1!")
        // The biometric offer is a framework AlertDialog, not the AppCompat one, hence the
        // android.app cast.
        ScreenKit.waitFor("biometric offer") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val (code, data) = screen.finished()
        assertEquals(Activity.RESULT_OK, code)
        // Payload and app id passed to the entry point come back in the result extras.
        assertEquals(listOf("P2", "APP2"), listOf(data!!.getStringExtra("OPENID_KEY_PAYLOAD"), data.getStringExtra("OPENID_KEY_APP_ID")))
        assertTrue(data.getBooleanExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", false))
        // One login carries both the member user1 and the commerce member shop1, followed by the
        // push-agree call.
        assertEquals(listOf("login user1 shop1", "pushAgree"), Calls.log)
        assertTrue(OpenIdManager.isCommerceLoggedIn())

        // next visit, logged out: the biometric prompt logs the saved member in with an OTP got by the member number
        OpenIdMemberCache.member = OpenIdMember(); OpenIdMemberCache.commerceMember = OpenIdMember()
        // This entry is given only the "20" argument, and the saved biometric member logs in
        // without the form.
        val again = ScreenKit.open<Activity> { OpenIdManager.executeIntegrateLoginActivity(it, "20") }
        ScreenKit.passBiometric()
        again.finished()
        // The log is not cleared after the first login, so the biometric login's entry is the
        // third.
        assertEquals("login user1 shop1", Calls.log[2])
    }

    @Test fun commerceLoginByIdPasswordAndByWebSns() {
        ScreenKit.start(OpenIdClientId.INTEGRATE_APP, IntegrateCalls::class.java)
        // The commerce screen has no login fragment, so its views are looked up on the activity.
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeIntegrateCommerceLoginActivity(it, "P3", "APP3", null) }
        screen.findViewById<EditText>(R.id.et_login_id).setText("shop1")
        screen.findViewById<EditText>(R.id.et_login_pw).setText("shop1!")
        screen.findViewById<View>(R.id.tv_login).performClick()
        agreeMarketing(screen)
        val (code, data) = screen.finished()
        assertEquals(Activity.RESULT_OK, code)
        assertEquals("P3", data!!.getStringExtra("OPENID_KEY_PAYLOAD"))
        // The same flag was true for the integrate login above; a commerce-only login returns
        // false.
        assertFalse(data.getBooleanExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", true))
        assertEquals(listOf("login user1 shop1", "marketing"), Calls.log)

        // Naver on the web: the member logs in on the page, the web screen's OTP login comes back to the login screen
        Calls.log.clear()
        OpenIdMemberCache.member = OpenIdMember(); OpenIdMemberCache.commerceMember = OpenIdMember()
        val sns = ScreenKit.open<Activity> { OpenIdManager.executeIntegrateCommerceLoginActivity(it, null) }
        sns.findViewById<View>(R.id.iv_login_naver).performClick()
        // The Naver page is opened for a result, so the web screen's outcome can be routed back to
        // the login screen.
        val started = shadowOf(sns).nextStartedActivityForResult
        assertTrue(started.intent.getStringExtra("OPENID_KEY_URL")!!.startsWith(ScreenKit.host + "/shop/sns/naver"))
        val web = Robolectric.buildActivity(OpenIdWebActivity::class.java, started.intent).setup().get()
        shadowOf(web.binding.webView).webViewClient.shouldOverrideUrlLoading(web.binding.webView, ScreenKit.webLogin("shop1", "shop1!", "20"))
        ScreenKit.waitFor("web OTP login") { web.isFinishing }
        // Hands the finished web screen's result to the login screen as Android would on return.
        shadowOf(sns).receiveResult(started.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        agreeMarketing(sns)
        assertEquals(Activity.RESULT_OK, sns.finished().first)
        assertEquals(listOf("login user1 shop1", "marketing"), Calls.log)
    }

    /** The member (marketing "Y") is sent to the app's marketing screen; the login ends when it answers OK. */
    private fun agreeMarketing(screen: Activity) {
        // IntegrateCalls logs "marketing" when the library asks for the marketing screen.
        ScreenKit.waitFor("marketing screen") { "marketing" in Calls.log }
        // The login waits for the marketing screen's answer and does not finish before it.
        assertFalse(screen.isFinishing)
        // Answers the launched marketing screen with OK, which lets the login finish.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
    }

    @Test fun commerceLoginAsksForTheCaptchaAfterWrongPasswordsAndRenewsItWhenMistyped() {
        ScreenKit.start(OpenIdClientId.INTEGRATE_APP, IntegrateCalls::class.java)
        val screen = ScreenKit.open<Activity> { OpenIdManager.executeIntegrateCommerceLoginActivity(it, null) }
        val error = screen.findViewById<android.widget.TextView>(R.id.tv_error)
        // The captcha image path is a private field read by reflection, and it is empty until a
        // captcha is loaded.
        val path = { CommerceLoginActivity::class.java.getDeclaredField("captchaPath").apply { isAccessible = true }.get(screen) as String }
        // Clears the error first so the wait sees this attempt's answer; the captcha field is
        // always overwritten, with empty by default.
        fun login(pw: String, captcha: String = "") {
            error.text = ""
            screen.findViewById<EditText>(R.id.et_login_id).setText("shop1")
            screen.findViewById<EditText>(R.id.et_login_pw).setText(pw)
            screen.findViewById<EditText>(R.id.et_captcha).setText(captcha)
            screen.findViewById<View>(R.id.tv_login).performClick()
            ScreenKit.waitFor("login answered") { error.text.isNotEmpty() }
        }
        // Three wrong passwords make the screen ask for a captcha.
        repeat(3) { login("wrong") }
        ScreenKit.waitFor("captcha") { path().isNotEmpty() }
        val first = path()
        // The password is right but the captcha is not, so the reply is the captcha-mismatch
        // message.
        login("shop1!", "XXXXX")
        assertEquals("자동입력 방지문자가 일치하지 않습니다.", error.text.toString())
        // A mistyped captcha is followed by a new one whose path differs from the first.
        ScreenKit.waitFor("a new captcha") { path().isNotEmpty() && path() != first }
    }
}
