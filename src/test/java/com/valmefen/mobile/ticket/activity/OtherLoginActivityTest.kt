/*
 * Drives OtherLoginActivity, the partner sign-in by phone, through each of its steps with
 * Robolectric: terms consent in a WebView, phone number entry, and the verification code with its
 * countdown. Before every test, setUp seeds a user without a member number, grants the call
 * permission group, and builds the activity through to resumed. Each step is advanced by clicking
 * views by id. Results are read from the latest toast and from which step layout is visible, and
 * onBackPressedCallback walks the steps backwards.
 */
package com.valmefen.mobile.ticket.activity

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.permission.PermissionManager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import java.net.URLDecoder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Partner login by phone against the ticket-server stand-in: terms, phone, code with its 3-minute timer. */
@RunWith(AndroidJUnit4::class)
class OtherLoginActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()
    private lateinit var activity: OtherLoginActivity

    /**
     * Permissions are granted before the activity is built, so its startup finds them already
     * held.
     */
    @Before fun setUp() {
        TicketTestKit.returningUser(app, memNo = null)
        shadowOf(app).grantPermissions(*PermissionManager.getCallPermissionGroup())
        activity = Robolectric.buildActivity(OtherLoginActivity::class.java).setup().get()
    }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not visible.
     */
    private fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test fun termsConsentPhoneFormatAndBackWalkTheSteps() {
        // Confirming without consent only shows the consent-required toast.
        click(R.id.llOtherLoginBtnConfirm)
        assertEquals("필수약관 동의가 필요합니다.", toast())
        val page = activity.findViewById<WebView>(R.id.wvOtherLoginAgree)
        // The terms page reports its answer through the URL it navigates to. Calling the client's
        // shouldOverrideUrlLoading directly triggers the same handling.
        val client = shadowOf(page).webViewClient
        // result=false keeps the terms layer up, while result=true moves on to the phone request
        // step.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://page.example/agree?result=false"))
        assertTrue(visible(R.id.rlOtherLoginAgree))
        assertTrue(client.shouldOverrideUrlLoading(page, "https://page.example/agree?result=true"))
        assertTrue(visible(R.id.llOtherLoginRequestAuth))

        // A number written with dashes is refused with the check-the-number toast.
        activity.findViewById<EditText>(R.id.et_popup_other_login_insert_phone).setText("010-1234-5678")
        click(R.id.rl_popup_other_login_completed)
        assertEquals("전화번호를 확인해 주세요", toast())

        // Back from the phone step returns to the terms. The agree button then lets confirm reach
        // the phone step again.
        activity.onBackPressedCallback()
        assertTrue(visible(R.id.rlOtherLoginAgree))
        click(R.id.llOtherLoginBtnAgree)
        click(R.id.llOtherLoginBtnConfirm)
        assertTrue(visible(R.id.llOtherLoginRequestAuth))
        // Two backs: the first goes from the phone step to the terms, and the second closes the
        // activity.
        activity.onBackPressedCallback()
        activity.onBackPressedCallback()
        assertTrue(activity.isFinishing)
    }

    @Test fun codeStepTimesOutResendsAndLogsThePartnerIn() {
        // Agree followed by confirm is the short path to the phone step that skips the WebView.
        click(R.id.llOtherLoginBtnAgree)
        click(R.id.llOtherLoginBtnConfirm)
        activity.findViewById<EditText>(R.id.et_popup_other_login_insert_phone).setText("01012345678")
        click(R.id.rl_popup_other_login_completed)
        // step3, the code entry, appears once the server accepts the number.
        assertTrue(TicketTestKit.idleUntil { visible(R.id.ll_popup_other_login_step3) })
        val code = activity.findViewById<EditText>(R.id.et_popup_other_login_cert_number)

        // The server rejects this code, and the step stays open.
        code.setText("000000")
        click(R.id.rl_popup_other_login_completed)
        assertTrue(TicketTestKit.idleUntil { toast() == "인증번호가 일치하지 않습니다." })

        // Three minutes of clock use up the whole countdown: the field shows 00:00, the timeout
        // toast appears, and the code field is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertEquals("입력시간 초과", toast())
        assertEquals("00:00", activity.findViewById<TextView>(R.id.tv_popup_other_login_remain_time).text.toString())
        assertFalse(code.isEnabled)
        // A confirm after expiry is refused with the expired toast.
        click(R.id.rl_popup_other_login_completed)
        assertEquals("요청 시간이 만료 되었습니다.", toast())

        // Resend clears and re-enables the field and restarts the timer. After 5 s it reads 02:55,
        // and comparing only the first four characters, "02:5", allows for a second of drift.
        click(R.id.tv_popup_other_login_resend)
        assertTrue(code.isEnabled)
        assertEquals("", code.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("02:5", activity.findViewById<TextView>(R.id.tv_popup_other_login_remain_time).text.toString().take(4))
        // The server accepts this code: the activity finishes and stores the partner code.
        code.setText("123456")
        click(R.id.rl_popup_other_login_completed)
        assertTrue(TicketTestKit.idleUntil { activity.isFinishing })
        assertEquals("인증이 완료 되었습니다.", toast())
        val kept = PreferenceManager.getString(app, PreferenceManager.PREF_NAME, PreferenceManager.PARTNER_CODE)
        // The stored code is URL-encoded ciphertext of the phone number. URL-decoding it and
        // decrypting with the server seed key, then trimming, gives back the number that was
        // typed.
        assertEquals("01012345678", Util.decryptText(Config.SERVER_SEED_KEY, URLDecoder.decode(kept, "UTF-8")).trim())
    }
}
