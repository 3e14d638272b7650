/*
 * Opens the use-guide and partner-info screens with Robolectric and checks what each shows before
 * its back button closes it. For the guide, that is its title and the URL its WebView was asked to
 * load; for the partner page, its two texts.
 */
package com.valmefen.mobile.ticket.activity

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.permission.PermissionManager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The use guide (its web page) and the partner info page (its texts); back closes each. */
@RunWith(AndroidJUnit4::class)
class GuidePagesTest {
    @Test fun useGuideLoadsItsPageAndPartnerInfoShowsItsTexts() {
        val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()
        // Granted before setup() so both screens start with the call permission group held.
        shadowOf(app).grantPermissions(*PermissionManager.getCallPermissionGroup())
        val guide = Robolectric.buildActivity(UseGuideActivity::class.java).setup().get()
        assertEquals("모바일티켓 이용가이드", guide.findViewById<TextView>(R.id.tv_common_title).text.toString())
        // The shadow records only the requested address, which is also passed as the failure
        // message.
        val url = shadowOf(guide.findViewById<WebView>(R.id.wv_use_guide)).lastLoadedUrl
        assertTrue(url, url.startsWith("http") && url.contains("ticketguide"))
        guide.findViewById<View>(R.id.rl_common_back).performClick()
        assertTrue(guide.isFinishing)

        val info = Robolectric.buildActivity(PartnerInfoActivity::class.java).setup().get()
        assertTrue(info.findViewById<TextView>(R.id.text1).text.toString().startsWith("제휴사 회원"))
        assertTrue(info.findViewById<TextView>(R.id.text2).text.isNotEmpty())
        // The partner page has its own header, so it is closed through buttonHeaderBack rather
        // than the common back view.
        info.findViewById<View>(R.id.buttonHeaderBack).performClick()
        assertTrue(info.isFinishing)
    }
}
