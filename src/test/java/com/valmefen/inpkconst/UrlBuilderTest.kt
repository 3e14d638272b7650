/*
 * Checks how the URL tables build addresses: hosts that follow the shared CommonUrl.buildOption,
 * the joining of scheme, host, path segments and query pairs, the JSON URL tables, parsing of
 * build option names, and host-rule matching. Tests may change the build option, and the @After
 * hook puts it back to PRD.
 */
package com.valmefen.inpkconst

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.AppBuildOption.Companion.getBuildOption
import com.valmefen.inpkconst.common.Common
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.common.CommonUrl.isContains
import com.valmefen.inpkconst.common.CommonUrl.url
import com.valmefen.inpkconst.livecommerce.LiveCommerceUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.inpkconst.ticket.Ticket
import com.valmefen.inpkconst.ticket.TicketUrl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UrlBuilderTest {

    @After
    fun resetBuildOption() {
        // buildOption is static, so without this reset a QA or RC value would leak into later
        // tests that expect production hosts.
        CommonUrl.buildOption = AppBuildOption.PRD
    }

    @Test
    fun hostFollowsBuildOption() {
        // Under QA, MTICKET and MOBILETICKET get different hosts (tmticket and mobileticket-stg).
        // Under RC the mobile ticket host becomes the -ppd one.
        CommonUrl.buildOption = AppBuildOption.QA
        assertEquals("tmticket.valmefen.com", with(TicketUrl) { Ticket.MTICKET.host() })
        assertEquals("mobileticket-stg.valmefen.com", with(TicketUrl) { Ticket.MOBILETICKET.host() })
        assertEquals("m-dev.store.example", with(CommonUrl) { Common.MY_PAGE.host() })
        CommonUrl.buildOption = AppBuildOption.RC
        assertEquals("mobileticket-ppd.valmefen.com", with(TicketUrl) { Ticket.MOBILETICKET.host() })
        assertEquals("m-qa.store.example", with(CommonUrl) { Common.MY_PAGE.host() })
        CommonUrl.buildOption = AppBuildOption.PRD
        assertEquals("mticket.valmefen.com", with(TicketUrl) { Ticket.MTICKET.host() })
    }

    @Test
    fun schemeHostPathAndQueryAreJoined() {
        assertEquals("http://", with(MobileTicketUrl) { MobileTicket.USE_GUIDE.scheme() })
        val url = MobileTicket.ASP_HYPHEN_TICKET_MOBILE_TICKET.url(listOf("a" to "1", "b" to "x y"), arrayOf("UserLogin"))
        // Path segments follow the base path, query pairs are joined with &, and the space in "x
        // y" is encoded as %20.
        assertEquals("https://asp-ticket.valmefen.com/MTPartner/MTAPI/MobileTicket/UserLogin?a=1&b=x%20y", url)
        assertEquals("asp-ticket.valmefen.com/MTPartner/MTAPI/MobileTicket/",
            MobileTicket.ASP_HYPHEN_TICKET_MOBILE_TICKET.url(isExceptScheme = true).removePrefix("https://"))
        // A string that names no table entry builds an empty URL instead of throwing.
        assertEquals("", "not a key".url())
    }

    @Test
    fun urlJsonTables() {
        val json = JSONObject(MobileTicketUrl.getUrlJsonString())
        assertEquals("http://asp-ticket.valmefen.com", json.getString("asp"))
        assertTrue(json.getString("checkCert").endsWith("reqSite=53"))
        assertEquals("http://mticket.valmefen.com/Sports/MobileTicketGuide", json.getString("mobileTicketGuide"))

        val live = JSONObject(LiveCommerceUrl.getUrlJsonString(AppBuildOption.DEV))
        assertEquals("http://live-dev.example", live.getString("live").trimEnd('/'))
        // Passing a build option to getUrlJsonString also stores it as currentBuildOption.
        assertEquals(AppBuildOption.DEV, LiveCommerceUrl.currentBuildOption)
    }

    @Test
    fun buildOptionAndHostRules() {
        assertEquals(AppBuildOption.QA, "qa".getBuildOption())
        // Names are case-sensitive: uppercase QA, like null, falls back to PRD.
        assertEquals(AppBuildOption.PRD, "QA".getBuildOption())
        assertEquals(AppBuildOption.PRD, null.getBuildOption())

        val rules = listOf(".store.example")
        assertTrue("https://m-dev.store.example/mypage".isContains(rules, true))
        // With the flag set, the rule needs its leading dot. The host evilstore.example ends only
        // in store.example, and /store.example in the path has no dot before it.
        assertFalse("https://evilstore.example/store.example".isContains(rules, true))
        // Without the flag, the rule still matches when it appears only in the path, here inside
        // x.store.example.
        assertTrue("https://evilstore.example/x.store.example".isContains(rules))
        assertFalse(null.isContains(rules))
    }
}
