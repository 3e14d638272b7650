/*
 * Runs each analytics channel of AnalyticManager against local collectors and checks what it
 * records or sends. setUp starts two MockWebServer instances. It points the GTM, Kibana, EGS2 and
 * nclog URLs at one and the Braze endpoint at the other, then initialises the library with the
 * test interfaces. Firebase and GA results are read back in-process, and HTTP channels through
 * awaitRequest. Companion flags such as TestEgs.devMode are shared, so a test that changes one
 * restores it.
 */
package com.valmefen.library.analytic

import android.app.Application
import android.net.Uri
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braze.Braze
import com.braze.IBrazeEndpointProvider
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmefen.library.analytic.braze.BrazeManager
import com.valmefen.library.analytic.braze.InterparkBrazeNotificationFactory
import com.valmefen.library.analytic.egs.nclog.NclogConfig
import com.valmefen.library.analytic.egs.nclog.NclogManager
import com.valmefen.library.analytic.egs.ver1.KibanaConst
import com.valmefen.library.analytic.egs.ver1.KibanaManager
import com.valmefen.library.analytic.egs.ver2.Egs2Config
import com.valmefen.library.analytic.egs.ver2.Egs2Manager
import com.valmefen.library.analytic.google.AnalyticsWebInterface
import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.analytic.google.ga.GoogleAnalyticsManager
import com.valmefen.library.analytic.google.gtm.GoogleTagConst
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal
import java.net.URLDecoder

@RunWith(AndroidJUnit4::class)
class AnalyticManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var collector: MockWebServer
    private lateinit var brazeCollector: MockWebServer

    @Before
    fun setUp() {
        collector = startCollector()
        brazeCollector = startCollector()
        val braze = "${brazeCollector.hostName}:${brazeCollector.port}"
        // Braze keeps the path and query of its own endpoint but sends over plain HTTP to the
        // second collector's host and port.
        Braze.setEndpointProvider(object : IBrazeEndpointProvider {
            override fun getApiEndpoint(brazeEndpoint: Uri): Uri = brazeEndpoint.buildUpon().scheme("http").encodedAuthority(braze).build()
        })
        // Every HTTP channel posts to the same collector, and the request path tells them apart.
        // nclog's dev URL adds a /dev/ prefix.
        val base = collector.url("/").toString()
        GoogleTagConst.GTM_URL = collector.url("/collect").toString()
        KibanaConst.BASE_URL = base
        Egs2Config.EgsUrl = base
        NclogConfig.BASE_URL = base
        NclogConfig.DEV_BASE_URL = collector.url("/dev/").toString()
        initAnalytics(app)
    }

    @After
    fun tearDown() {
        collector.shutdown()
        brazeCollector.shutdown()
    }

    /**
     * Kibana and EGS2 bodies are form-encoded, with one data= field holding URL-encoded JSON.
     */
    private fun formData(body: String) = JSONObject(URLDecoder.decode(body.substringAfter("data="), "UTF-8"))

    /**
     * Splits a Measurement Protocol body into decoded pairs: t=pageview&dp=%2Fapp%2FMain gives t
     * to pageview and dp to /app/Main.
     */
    private fun hitParams(body: String) = body.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    @Test
    fun initRestoresTheInterfacesAndFirebaseGetsEventsDefaultsAndUser() {
        assertTrue(AnalyticManager.getEgsInterface(app) is TestEgs)
        val firebase = FirebaseAnalytics.getInstance(app)
        // init has already set the default utm_source to (direct) before any page URL is known.
        assertEquals("(direct)", firebase.defaultEventParameters.getString("utm_source"))

        // Setting defaults from a page URL puts its utm_source, kakao, into later events.
        FirebaseAnalyticsManager.setDefaultEventParameters(app, "https://page.example/?utm_source=kakao&utm_campaign=pin")
        FirebaseAnalyticsManager.sendFirebaseSceenViewEvent(app, "screen_view", "Main", type = "ticket")
        firebase.events.last().let {
            assertEquals("screen_view", it.name)
            assertEquals("Main", it.params.getString(FirebaseAnalytics.Param.SCREEN_NAME))
            // category_1 gets a fixed value that the caller does not pass.
            assertEquals("공통", it.params.getString("category_1"))
            assertEquals("ticket", it.params.getString("type"))
            assertEquals("kakao", it.params.getString("utm_source"))
        }
        // The web bridge parses the JSON string into event parameters and keeps 3 as an int.
        AnalyticsWebInterface(app).logEvent("web_purchase", "{\"value\":3,\"item\":\"pin\"}")
        firebase.events.last().let {
            assertEquals("web_purchase", it.name)
            assertEquals(3, it.params.getInt("value"))
            assertEquals("pin", it.params.getString("item"))
        }
        // A null context drops the event instead of logging it.
        FirebaseAnalyticsManager.sendFirebaseEvent(null, "dropped", null)
        assertFalse(firebase.events.any { it.name == "dropped" })
        FirebaseAnalyticsManager.setUserID(app, "user-1")
        // The user id is applied asynchronously, so the test idles until it appears.
        awaitTrue { firebase.userId == "user-1" }
    }

    @Test
    fun gaTrackersGetEventsScreensTimingAndPromotions() {
        var tracker: Tracker? = null
        // The tracker arrives through a callback, not as a return value, so the test waits for it.
        GoogleAnalyticsManager.getTracker(app) { tracker = it }
        awaitTrue { tracker != null }
        GoogleAnalyticsManager.sendGaEvent(app, "Detail", "ticket", "share", "kakao")
        tracker!!.hits.last().let {
            // &cd carries the screen name, and &tid carries the TestGa tracker id UA-1-1.
            assertEquals("event", it["&t"]); assertEquals("share", it["&ea"]); assertEquals("Detail", it["&cd"]); assertEquals("UA-1-1", it["&tid"])
        }
        GoogleAnalyticsManager.sendEvent(app, "Detail", GoogleAnalyticsManager.getTimingBuilder("load", "https://page.example", 120L))
        // The 120 ms timing value arrives in the &utt field.
        assertEquals("120", tracker!!.hits.last()["&utt"])

        var impression: Tracker? = null
        GoogleAnalyticsManager.getImpressionTracker(app) { impression = it }
        awaitTrue { impression != null }
        GoogleAnalyticsManager.sendImpressionEvent(app, "main", "banner", "top", "p1", "Spring", "img", 2)
        // A blank promotion id leaves out the promotion fields entirely, as the second hit shows.
        GoogleAnalyticsManager.sendImpressionEvent(app, "main", "banner", "top", " ", "none", "img", 3)
        impression!!.hits.takeLast(2).let { (withPromo, blankId) ->
            assertEquals("p1", withPromo["&promo1id"]); assertEquals("2", withPromo["&promo1ps"])
            assertFalse(blankId.containsKey("&promo1id"))
        }
    }

    @Test
    fun gtmSendsMeasurementProtocolHits() {
        GoogleAnalyticsManager.sendGtmScreenEvent(app, "Main")
        val screen = hitParams(collector.awaitRequest().body.readUtf8())
        assertEquals("pageview", screen["t"])
        // GTM hits carry their own tracking id, not UA-1-1 from TestGa.
        assertEquals("UA-00000000-0", screen["tid"])
        assertEquals("/app/Main", screen["dp"])
        // dl joins https, the host from TestGa's default values and the /app/Main page path. uid
        // and cd17 come from the same interface.
        assertEquals("https://m.page.example/app/Main", screen["dl"])
        assertEquals("guest1", screen["uid"])
        assertEquals("d17", screen["cd17"])

        GoogleAnalyticsManager.sendGtmEvent(app, "ticket", "share", "line", "1", dimension1 = "x17")
        val event = collector.awaitRequest().body.readUtf8()
        // The dimension1 argument travels as cd17.
        assertTrue(event, event.contains("&t=event&ec=ticket&ea=share&el=line&") && event.contains("&cd17=x17"))

        GoogleAnalyticsManager.checkUtmSendData(app, "https://page.example/?utm_source=kakao&utm_campaign=pin", "Detail")
        val utm = hitParams(collector.awaitRequest().body.readUtf8())
        // The UTM check sends the whole page URL as the referrer, dr.
        assertEquals("https://page.example/?utm_source=kakao&utm_campaign=pin", utm["dr"])
    }

    @Test
    fun kibanaSendsActionScreenAndInitEventsAndDropsUnnamedOnes() {
        // The empty name on this call and the null service on the next are both dropped, so only
        // the share event reaches the collector. The final request count of 3 confirms this.
        KibanaManager.callActionEvent(app, KibanaConst.Service.ACTION, "", null, null)
        KibanaManager.callActionEvent(app, null, "click", null, null)
        KibanaManager.callActionEvent(app, KibanaConst.Service.ACTION, "share", null, "2")
        collector.awaitRequest().let {
            assertEquals("/elog/ticket/action", it.path)
            val data = formData(it.body.readUtf8())
            assertEquals("share", data.getString("section_id"))
            assertEquals("ticket.app", data.getString("site"))
            // pcid is dev1, the encrypted device id from TestEgs.
            assertEquals("dev1", data.getString("pcid"))
        }
        KibanaManager.callScreenName(app, "Main", null)
        assertEquals("/elog/ticket/screen", collector.awaitRequest().path)
        // The init event posts a startup action with the advertising id inside appinfo.
        KibanaManager.callInitEvent(app, "ad-1") {}
        formData(collector.awaitRequest().body.readUtf8()).let {
            assertEquals("startup", it.getString("action"))
            assertEquals("ad-1", it.getJSONObject("appinfo").getString("ad_id"))
        }
        assertEquals(3, collector.requestCount)
    }

    @Test
    fun egs2PostsEventsThatHaveTheRequiredFieldsOnly() {
        // The first event lacks section_id and is dropped. The second has it and is posted, and
        // the final count of 2 confirms that only it and the init event were sent.
        Egs2Manager.callEvent(app, Egs2Config.EgsCode.SHOP, Egs2Config.EgsSite.SHOP, mapOf("key" to "click", "action" to "share"))
        Egs2Manager.callEvent(app, Egs2Config.EgsCode.SHOP, Egs2Config.EgsSite.SHOP, mapOf("key" to "click", "action" to "share", "section_id" to "pin"))
        collector.awaitRequest().let {
            assertEquals("/logs/ETM.shop", it.path)
            val data = formData(it.body.readUtf8())
            assertEquals("pin", data.getString("section_id"))
            assertEquals("000000", data.getString("ippcd"))
        }
        Egs2Manager.callInitEvent(app, "ad-1", Egs2Config.EgsCode.SHOP, Egs2Config.EgsSite.SHOP, "123456")
        assertEquals("startup", formData(collector.awaitRequest().body.readUtf8()).getString("action"))
        assertEquals(2, collector.requestCount)
    }

    @Test
    fun nclogEventsCarryTheCookieIdsAndFollowDevMode() {
        NclogManager.callActionViewEvent(app, NclogConfig.Service.TICKET, mapOf())
        // A view event with no fields still gets a log_time.
        assertTrue(JSONObject(collector.awaitRequest().body.readUtf8()).has("log_time"))
        // The cookies are set on TestEgs.cookieUrl. nclog reads pcid as guest_id and CID as
        // session_id.
        CookieManager.getInstance().setCookie("https://page.example", "CID=session-1")
        CookieManager.getInstance().setCookie("https://page.example", "pcid=pc-1")
        NclogManager.callActionClickEvent(app, NclogConfig.Service.TICKET, mapOf("page_url" to "detail"))
        collector.awaitRequest().let {
            assertEquals("/nclog", it.path)
            val json = JSONObject(it.body.readUtf8())
            assertEquals("click", json.getString("action"))
            assertEquals("ticket", json.getString("service"))
            assertEquals("pc-1", json.getString("guest_id"))
            assertEquals("session-1", json.getString("session_id"))
            // user_agent is the part in parentheses of the agent string passed to init.
            assertEquals("Linux; Android 15", json.getString("user_agent"))
            assertEquals("000000", json.getString("ippcd"))
        }
        // Dev mode sends to DEV_BASE_URL, so the path gains /dev/. The finally block resets the
        // shared flag even when the assertion fails.
        TestEgs.devMode = true
        try {
            NclogManager.callActionViewEvent(app, NclogConfig.Service.TICKET, mapOf())
            assertEquals("/dev/nclog", collector.awaitRequest().path)
        } finally {
            TestEgs.devMode = false
        }
    }

    @Test
    fun brazeIsConfiguredAndSendsEventsPurchasesAndAttributes() {
        // init called TestBraze.setInit and installed the library's notification factory.
        assertTrue(TestBraze.initialized)
        assertTrue(Braze.customBrazeNotificationFactory is InterparkBrazeNotificationFactory)
        BrazeManager.changeUser(app, "user-1")
        BrazeManager.sendCustomEvent(app, "ticket_share", mapOf("channel" to "kakao"), true)
        BrazeManager.sendPurchase(app, "ticket-1", "KRW", BigDecimal("1000"), 1)
        BrazeManager.setCustomUserAttribute(app, "grade", "vip", true)
        val sent = StringBuilder()
        // Braze sends on its own schedule and may batch calls. Each poll therefore drains the
        // Braze collector briefly and collects bodies until all three names appear.
        awaitTrue {
            brazeCollector.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS)?.let { sent.append(it.body.readUtf8()) }
            sent.contains("ticket_share") && sent.contains("ticket-1") && sent.contains("grade")
        }
    }
}
