/*
 * Follows account withdrawal from SettingActivity into OutServiceActivity and back again, using
 * Robolectric. The settings withdraw row starts OutServiceActivity for a result, and the
 * withdrawal screen is built from that same intent. On that screen, agree is refused until the
 * checkbox is ticked. After the server confirms, the test checks the completion dialog, RESULT_OK,
 * and that the member number and the terms flag were cleared. Finally it feeds RESULT_OK back to
 * settings, which then starts MainActivity.
 */
package com.valmefen.mobile.ticket.activity

import android.app.Activity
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
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Withdrawal from the settings' member rows: tick, agree → UserAgree N → logged out, RESULT_OK, back to main. */
@RunWith(AndroidJUnit4::class)
class OutServiceActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Test fun withdrawalFromSettingsSendsAgreeNLogsOutAndReturnsToMain() {
        TicketTestKit.returningUser(app, memNo = "M-400")
        shadowOf(app).grantPermissions(*PermissionManager.getCallPermissionGroup())
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rl_withdraw).performClick()
        // Reusing the started intent gives OutServiceActivity exactly the extras that settings
        // sent.
        val request = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(OutServiceActivity::class.java.name, request.component!!.className)

        val out = Robolectric.buildActivity(OutServiceActivity::class.java, request).setup().get()
        out.findViewById<View>(R.id.buttonAgree).performClick()
        assertEquals("탈퇴동의에 체크해주세요", ShadowToast.getTextOfLatestToast())
        // Tapping the label ticks the checkbox, which shows as its selected state.
        out.findViewById<View>(R.id.checkText).performClick()
        assertTrue(out.findViewById<View>(R.id.checkBox).isSelected)
        out.findViewById<View>(R.id.buttonAgree).performClick()
        // advanceUntil moves the clock on each turn, which the delayed completion dialog and the
        // delayed finish both need.
        assertTrue(advanceUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_sweet_title)?.text?.toString() == "회원 탈퇴가 완료되었습니다" })
        assertTrue(advanceUntil { out.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(out).resultCode)
        assertNull(PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO))
        assertFalse(PreferenceManager.getBoolean(app, PreferenceManager.PREF_NAME, "AGREEACCESSTERM"))

        // Settings reacts to RESULT_OK by starting MainActivity after a delay, so 2 s of clock run
        // before the check.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
