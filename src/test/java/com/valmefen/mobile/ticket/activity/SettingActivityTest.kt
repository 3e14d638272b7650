/*
 * Drives SettingActivity under Robolectric in two states that TicketTestKit.returningUser
 * prepares. In the first there is no member number. In the second there is member M-100, a cached
 * OpenID member and a stored partner code. Each test builds the activity with setup(), reads texts
 * and selection state from its views, and clicks views to see which activity starts or which
 * dialog appears. The logged-in steps depend on their order: cancelling keeps the login,
 * confirming clears the stored member number, and the partner confirmation needs main-looper time
 * before both toggles read unselected.
 */
package com.valmefen.mobile.ticket.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.widget.permission.PermissionManager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import java.net.URLEncoder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings: version, member id and partner phone, login/partner toggles, guide, terms and member-info pages. */
@RunWith(AndroidJUnit4::class)
class SettingActivityTest {
    /**
     * Robolectric's application context, cast to the app's Application class; the kit helpers, the
     * preference writes and the shadow permission grant all go through it.
     */
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Before fun setUp() {
        // Granted through the application shadow before each test, so the call permission group
        // already reads as held when the activity starts.
        shadowOf(app).grantPermissions(*PermissionManager.getCallPermissionGroup())
    }

    private fun text(activity: SettingActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so consecutive calls each
     * see only the latest click's start. A click that starts nothing gives null and fails on
     * reading its component.
     */
    private fun opens(activity: SettingActivity, id: Int): String {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test fun loggedOutTogglesOpenTheLoginScreensAndLinksOpenGuideAndTerms() {
        // A null member number leaves the screen in its logged-out state.
        TicketTestKit.returningUser(app, memNo = null)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("현재 버전 1.6.3", text(settings, R.id.appVersion))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.memberInfoLayout).visibility)
        assertFalse(settings.loginToggle.isSelected)
        assertEquals(LoginActivity::class.java.name, opens(settings, R.id.loginToggle))
        assertEquals(OtherLoginActivity::class.java.name, opens(settings, R.id.partnerToggle))
        assertEquals(UseGuideActivity::class.java.name, opens(settings, R.id.linkUseGuide))
        assertEquals(AccessTermsActivity::class.java.name, opens(settings, R.id.linkAccessTems))
    }

    @Test fun loggedInShowsMemberAndPartnerAndLogsOutAfterConfirming() {
        TicketTestKit.returningUser(app, memNo = "M-100")
        OpenIdMemberCache.member = OpenIdMember(id = "user1")
        // The partner code is stored encrypted with the server key and URL-encoded; the assertion
        // below expects the screen to show it as the plain number.
        PreferenceManager.putString(app, PreferenceManager.PREF_NAME, PreferenceManager.PARTNER_CODE,
            URLEncoder.encode(Util.encryptText(Config.SERVER_SEED_KEY, "01012345678"), "UTF-8"))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("user1", text(settings, R.id.memberId))
        assertEquals("01012345678", text(settings, R.id.partnerCode).trim())
        assertTrue(settings.loginToggle.isSelected && settings.partnerToggle.isSelected)
        // The member-info button starts its page for a result, so the intent is taken from the
        // for-result queue rather than the plain started one.
        assertEquals(OpenIdWebActivity::class.java.name, shadowOf(settings).run {
            settings.findViewById<View>(R.id.btnMemberInfo).performClick(); nextStartedActivityForResult.intent.component!!.className
        })

        settings.findViewById<View>(R.id.loginToggle).performClick()
        // Cancelling must keep the login selected and leave the stored member number at 100, the
        // code the kit's login derived for M-100.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sweet_cancel).performClick()
        assertTrue(settings.loginToggle.isSelected)
        assertEquals("100", PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))

        settings.findViewById<View>(R.id.loginToggle).performClick()
        assertEquals("로그아웃 하시겠습니까?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sweet_content).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sweet_confirm).performClick()
        // Confirming the logout clears the stored member number, which reads back as null.
        assertNull(PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))
        settings.findViewById<View>(R.id.partnerToggle).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sweet_confirm).performClick()
        // Advances the main looper three seconds so that work posted with a delay after the
        // partner logout has run before the toggles are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(settings.loginToggle.isSelected || settings.partnerToggle.isSelected)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.memberId).visibility)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.partnerCode).visibility)
    }
}
