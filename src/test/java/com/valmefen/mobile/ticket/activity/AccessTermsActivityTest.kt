/*
 * Drives AccessTermsActivity under Robolectric in two modes. Opened plainly, as from settings, it
 * hides the agree controls and back only closes it. Opened with LoginActivity's login-done extra,
 * the member must tick the agreement before the login button finishes the login. Every test starts
 * from member M-300, signed in by setUp. The stored member number is then read back from
 * PreferenceManager to tell whether the pending login was kept or undone by a logout.
 */
package com.valmefen.mobile.ticket.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.permission.PermissionManager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.util.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The terms screen: read-only from settings; after a login without agreement, UserAgree Y or a logout. */
@RunWith(AndroidJUnit4::class)
class AccessTermsActivityTest {
    /**
     * The Robolectric application context, used for preferences, permission grants and intents in
     * every test.
     */
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    /**
     * Runs before each test. It signs M-300 in against the ticket server, after which the tests
     * expect the stored member number to read "300". It also grants the call permission group so
     * the screen starts with those permissions held.
     */
    @Before fun setUp() {
        TicketTestKit.returningUser(app, memNo = "M-300")
        shadowOf(app).grantPermissions(*PermissionManager.getCallPermissionGroup())
    }

    /**
     * Reads null once the logout path has cleared the member, and "300" while the login is still
     * held.
     */
    private fun memberCode() = PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO)

    /**
     * Builds the terms screen and runs it through setup() with the extra LoginActivity adds after
     * a library login; this extra is what makes the agree check and the login button visible.
     */
    private fun afterLogin() = Robolectric.buildActivity(AccessTermsActivity::class.java,
        Intent(app, AccessTermsActivity::class.java).putExtra(LoginActivity.EXTRA_LOGIN_PARAM, LoginActivity.EXTRA_LOGIN_DONE)).setup()

    @Test fun readOnlyTermsOnlyGoBack() {
        val terms = Robolectric.buildActivity(AccessTermsActivity::class.java).setup().get()
        assertEquals(View.GONE, terms.findViewById<View>(R.id.ll_access_term_check).visibility)
        assertEquals(View.GONE, terms.findViewById<View>(R.id.btn_access_term_login).visibility)
        // Robolectric's WebView shadow only records the last URL passed to it, so this checks that
        // a web address was requested, not what the page shows.
        assertTrue(shadowOf(terms.binding.wvAccessTerm).lastLoadedUrl.startsWith("http"))
        terms.findViewById<View>(R.id.rl_common_back).performClick()
        assertTrue(terms.isFinishing)
        // Backing out of the read-only screen leaves the signed-in member in place.
        assertEquals("300", memberCode())
    }

    @Test fun termsLieBetweenAHeaderOf56dpAndTheAgreeBar() {
        val terms = afterLogin().get()
        // Idles the main looper so posted layout passes run before view positions are read.
        shadowOf(Looper.getMainLooper()).idle()
        val header = terms.findViewById<View>(R.id.v_common_header)
        assertEquals(0, header.top)
        // 56 dp is converted at the test display's density and truncated by toInt; at density 1.0
        // the header must be exactly 56 px tall.
        assertEquals((56 * terms.resources.displayMetrics.density).toInt(), header.height)
        // the terms WebView fills what lies between (Robolectric's WebView keeps no frame of its own)
        assertTrue(terms.findViewById<View>(R.id.rl_access_term_bottom).top > header.bottom)
    }

    @Test fun agreeingSendsUserAgreeAndLeavingWithoutAgreeingLogsOut() {
        val controller = afterLogin()
        val terms = controller.get()
        // The first tap comes before the box is ticked, so only the reminder toast appears.
        terms.findViewById<View>(R.id.btn_access_term_login).performClick()
        assertEquals("이용약관 동의에 체크해주세요.", ShadowToast.getTextOfLatestToast())
        terms.findViewById<View>(R.id.iv_access_term_check).performClick()
        terms.findViewById<View>(R.id.btn_access_term_login).performClick()
        assertTrue(advanceUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_sweet_title)?.text?.toString() == "로그인이 성공하였습니다."
        })
        // The agreement is kept in preferences under AGREEACCESSTERM once the login goes through.
        assertTrue(PreferenceManager.getBoolean(app, PreferenceManager.PREF_NAME, "AGREEACCESSTERM"))
        assertTrue(advanceUntil { terms.isFinishing })
        // Tears the first screen down fully so the second launch below runs alone.
        controller.pause().stop().destroy()
        assertEquals("300", memberCode())

        // On a second pending-login screen, leaving by back without agreeing clears the member
        // number and starts LoginActivity.
        val again = afterLogin().get()
        again.findViewById<View>(R.id.rl_common_back).performClick()
        assertNull(memberCode())
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test fun turningTheScreenKeepsThePendingLoginAndTheAgreeButton() {
        // recreate() rebuilds the activity as a configuration change does; the pending member and
        // the visible login button must both survive it.
        val terms = afterLogin().recreate().get()
        assertEquals("300", memberCode())
        assertEquals(View.VISIBLE, terms.findViewById<View>(R.id.btn_access_term_login).visibility)
    }
}
