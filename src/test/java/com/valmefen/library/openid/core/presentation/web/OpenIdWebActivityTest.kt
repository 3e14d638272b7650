/*
 * Drives OpenIdWebActivity under Robolectric through the OpenIdManager entry points and checks
 * what the screen does with page content. It covers which URL each entry loads and what the
 * JavaScript bridge and the openid scheme links hand back. It also covers how popup windows and
 * confirm dialogs are handled, and the OTP login started from an SNS link. Each test acts on the
 * WebView through its shadow's WebViewClient, WebChromeClient and registered interface, then reads
 * the finished activity's result code and intent. Calls.log records what the host app's callbacks
 * were asked to do, so the tests run with fromLogin false compare it with the expected entries.
 */
package com.valmefen.library.openid.core.presentation.web

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.presentation.Calls
import com.valmefen.library.openid.core.presentation.IntegrateCalls
import com.valmefen.library.openid.core.presentation.ScreenApp
import com.valmefen.library.openid.core.presentation.ScreenKit
import com.valmefen.library.openid.core.presentation.ScreenKit.host
import com.valmefen.library.openid.core.presentation.web.scriptinterface.WebAppInterface
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.model.OpenIdResponse
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The login library's web screen from its OpenIdManager entries, pages on the sign-in stand-in (127.0.0.1). */
@RunWith(AndroidJUnit4::class)
@Config(application = ScreenApp::class)
class OpenIdWebActivityTest {
    @After fun tearDown() = ScreenKit.close()
    @Before fun setUp() = ScreenKit.start()

    /**
     * Opens the screen on host/page. When fromLogin is false, the scheme and login tests show
     * actions reported to the host callbacks that Calls.log records.
     */
    private fun web(fromLogin: Boolean = true) = ScreenKit.open<OpenIdWebActivity> { OpenIdManager.executeOpenIdWebActivity(it, "$host/page", null, fromLogin) }
    private val OpenIdWebActivity.web: WebView get() = binding.webView
    /**
     * Hands url to the screen's WebViewClient as if the page navigated there. The Boolean result
     * is whether the client took the load over from the WebView.
     */
    private fun OpenIdWebActivity.go(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
    /**
     * Fails the test unless the screen is finishing, then returns its result code and result
     * intent as a pair.
     */
    private fun OpenIdWebActivity.result() = shadowOf(this).let { assertTrue(isFinishing); it.resultCode to it.resultIntent }

    @Test fun memberPagesLoadFromTheServer() {
        val pages = listOf<Pair<String, (Activity) -> Unit>>(
            "/member/join?join_site_tp=51" to { OpenIdManager.executeJoinWebActivity(it, "51", null, true) },
            "/member/find-id" to { OpenIdManager.executeFindIdWebActivity(it, "51", null, true) },
            "/member/find-password?sector=50" to { OpenIdManager.executeFindPasswordWebActivity(it, "50", null, true) },
            "/member/edit" to { OpenIdManager.executeMemberInfoEditWebActivity(it, null, false) },
            "/member/withdraw" to { OpenIdManager.executeMemberWithdrawWebActivity(it, null, false) },
            "/member/account-connect" to { OpenIdManager.executeAccountConnectWebActivity(it) },
            "/member/sns/naver?loginTp=519120" to { OpenIdManager.executeSnsLoginWebActivity(it, "20", "51", null, true) },
        )
        for ((path, start) in pages) {
            val loaded = shadowOf(ScreenKit.open<OpenIdWebActivity>(start).web).lastLoadedUrl
            // startsWith lets an entry add further query parameters after the expected path. The
            // follow-up request proves the built URL is actually served by the local server with
            // status 200.
            assertTrue(loaded, loaded.startsWith(host + path))
            assertEquals(loaded, 200, (URL(loaded).openConnection() as HttpURLConnection).responseCode)
        }
    }

    @Test fun pageScriptResultsReturnToTheCaller() {
        // Opens a fresh screen and runs js on the object registered with the WebView under the
        // name WebAppInterface. It idles the main looper so any posted work runs, then requires
        // that the screen finished with a result.
        fun call(js: WebAppInterface.() -> Unit) = web().also {
            (shadowOf(it.web).getJavascriptInterface("WebAppInterface") as WebAppInterface).js()
            shadowOf(Looper.getMainLooper()).idle()
        }.result()

        // requestLogin takes percent-encoded JSON, and its id field comes back as
        // OPENID_KEY_INPUT_ID.
        assertEquals("member1", call { requestLogin("%7B%22id%22%3A%22member1%22%7D") }.second!!.getStringExtra("OPENID_KEY_INPUT_ID"))
        // The point-change URL is returned unchanged as OPENID_KEY_URL.
        assertEquals("https://shop.example/p", call { successPointChange("https://shop.example/p") }.second!!.getStringExtra("OPENID_KEY_URL"))
        val nonMember = call { appNonMemberReservation("%7B%22retUrl%22%3A%22%2Fdone%22%7D") }.second!!
        // For a non-member reservation the screen returns two things. It returns the retUrl parsed
        // from the argument, and it returns the raw encoded argument unchanged as
        // OPENID_KEY_NON_MEMBER_INFO.
        assertEquals("/done", nonMember.getStringExtra("OPENID_KEY_RETURN_URL"))
        assertEquals("%7B%22retUrl%22%3A%22%2Fdone%22%7D", nonMember.getStringExtra("OPENID_KEY_NON_MEMBER_INFO"))
        // No data is checked here; call still requires that the screen finishes.
        call { successAccountConnect() }

        // biometricAuth gets JSON naming the page functions to run on success and on failure. The
        // screen answers by evaluating one of them in the WebView.
        val screen = web()
        (shadowOf(screen.web).getJavascriptInterface("WebAppInterface") as WebAppInterface).biometricAuth("""{"success":"ok()","fail":"no()"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // no biometric login was set up on this device, so the page's fail callback runs
        assertEquals("no()", shadowOf(screen.web).lastEvaluatedJavascript)
    }

    @Test fun openIdSchemeActionsCloseTheScreenWithTheirResult() {
        // goto carries a percent-encoded url. The client must report the load as handled, and the
        // result flags an event link carrying the decoded url.
        web().apply { assertTrue(go("interparkopenid://goto?url=https%3A%2F%2Fevent.example%2Fe1")) }.result().second!!.let {
            assertTrue(it.getBooleanExtra("OPENID_KEY_GO_TO_EVENT", false))
            assertEquals("https://event.example/e1", it.getStringExtra("OPENID_KEY_URL"))
        }
        assertTrue(web().apply { go("interparkopenid://home") }.result().second!!.getBooleanExtra("OPENID_KEY_MOVE_TO_HOME", false))
        assertTrue(web().apply { go("interparkopenid://withdraw") }.result().second!!.getBooleanExtra("OPENID_KEY_IS_WITHDRAW", false))
        // close only has to finish the screen; no result data is checked.
        web().apply { go("interparkopenid://close") }.result()
        // external starts another activity on the decoded url and leaves this screen open.
        web().apply { go("interparkopenid://external?url=https%3A%2F%2Fhelp.example") }.let {
            assertEquals("https://help.example", shadowOf(it).nextStartedActivity.dataString)
            assertTrue(!it.isFinishing)
        }
        // With fromLogin false, home still finishes the screen but is also reported to the host
        // callbacks as main.
        web(fromLogin = false).apply { go("interparkopenid://home") }.result()
        // The log holds only main, so none of the fromLogin-true actions above went to the host
        // callbacks.
        assertEquals(listOf("main"), Calls.log)
    }

    @Test fun commerceWithdrawalReachesTheIntegrateCallersWithdrawCommerce() {
        // Restarts the kit as the integrated app, with IntegrateCalls receiving callbacks.
        ScreenKit.start(OpenIdClientId.INTEGRATE_APP, IntegrateCalls::class.java)
        // Opened this way, the withdraw link must go to the commerce withdrawal callback instead
        // of only returning a result.
        ScreenKit.open<OpenIdWebActivity> { OpenIdManager.executeMemberWithdrawWebActivity(it, null, false, false) }.apply { go("interparkopenid://withdraw") }.result()
        assertEquals(listOf("withdrawCommerce"), Calls.log)
    }

    @Test fun popupWindowStaysOverThePageUntilItCloses() {
        val screen = web()
        // onCreateWindow expects a Message whose obj is a WebViewTransport, as it gets when a page
        // opens a new window.
        val msg = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = screen.web.WebViewTransport() }
        // Returning true shows the chrome client created the popup itself.
        assertTrue(shadowOf(screen.web).webChromeClient.onCreateWindow(screen.web, false, true, msg))
        val popup = WebViewPopupManager.getTopPopupView()!!
        // The popup is attached to the activity's content view, so it sits over the main WebView.
        assertEquals(screen.findViewById<ViewGroup>(android.R.id.content), popup.parent)
        // Back with a popup open does not leave the screen. It asks the popup page to close itself
        // by evaluating window.close().
        screen.onBackPressedDispatcher.onBackPressed()
        assertEquals("window.close()", shadowOf(popup.webView).lastEvaluatedJavascript)
        // The popup view comes off the screen only when its page reports the close, and the next
        // back then finishes the activity.
        shadowOf(popup.webView).webChromeClient.onCloseWindow(popup.webView!!)
        assertNull(popup.parent)
        assertFalse(screen.isFinishing)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test fun pageConfirmGetsAnAnswerWhenTheDialogIsCancelled() {
        val screen = web()
        val result = JsResult {}
        // Returning true tells the WebView the app shows the dialog and will answer through result
        // itself.
        assertTrue(shadowOf(screen.web).webChromeClient.onJsConfirm(screen.web, "$host/page", "sure?", result))
        // Cancelling the dialog, rather than pressing a button, must still settle the JsResult as
        // cancelled, so the page gets an answer.
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(result).wasCancelled())
    }

    @Test fun snsSchemeLogsInWithTheOtp() {
        // webLogin builds the SNS scheme link for the account. The screen then completes an OTP
        // login off the main thread, which is why the test polls for it to finish.
        val screen = web().apply { go(ScreenKit.webLogin("user2", "pass2!", "20")) }
        ScreenKit.waitFor("otp login") { screen.isFinishing }
        // Inside a login flow, the logged-in response comes back as a serializable extra.
        val response = screen.result().second!!.getSerializableExtra("OPENID_KEY_LOGIN_DATA") as OpenIdResponse
        assertEquals("user2", response.member!!.id)

        // Outside a login flow, the same link reports the login to the host callbacks as web user2
        // and finishes with RESULT_OK.
        val outside = web(fromLogin = false).apply { go(ScreenKit.webLogin("user2", "pass2!", "20")) }
        ScreenKit.waitFor("otp login to the app") { outside.isFinishing }
        assertEquals(listOf("web user2"), Calls.log)
        assertEquals(Activity.RESULT_OK, outside.result().first)
    }
}
