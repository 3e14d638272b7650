/*
 * Supplies the host-app interfaces the analytics library asks for, plus helpers the tests share.
 * Each interface returns fixed values that the tests then look for in what the library sends, and
 * companion properties hold flags the tests read or toggle. initAnalytics wires these classes into
 * AnalyticManager. awaitRequest and awaitTrue keep the Robolectric main looper running while a
 * test waits.
 */
package com.valmefen.library.analytic

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.core.app.NotificationCompat
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.push.BrazeNotificationPayload
import com.valmefen.library.analytic.braze.BrazeInterface
import com.valmefen.library.analytic.egs.EgsInterface
import com.valmefen.library.analytic.egs.ver1.KibanaConst
import com.valmefen.library.analytic.google.GaInterface
import com.valmefen.library.analytic.google.gtm.GoogleTagDefaultValue
import com.valmefen.library.network.config.NetworkConfig
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** The host app's side of the analytics library, as a test app supplies it. */
class TestGa : GaInterface {
    override val isEnableGtm = true
    /**
     * These defaults reach GTM hits: d17 appears as cd17, and m.page.example as the host in dl.
     */
    override fun getDefaultValue(context: Context?) = GoogleTagDefaultValue("d2", "d3", "d5", "d17", "d18", "d19", "m.page.example")
    /**
     * guest1 becomes the uid of GTM hits.
     */
    override fun getTempInterparkGUEST(context: Context?) = "guest1"
    override fun getTrackerId() = "UA-1-1"
    override fun getImpressionTrackerId() = "UA-1-2"
    /**
     * Records the client id the library hands back, in a shared companion field.
     */
    override fun setClientIdInCookie(context: Context?, cid: String) { cookieCid = cid }
    companion object { var cookieCid: String? = null }
}

class TestEgs : EgsInterface {
    override val appId = "ticket"
    override fun getAppVersionName(context: Context) = "1.0"
    /**
     * dev1 appears as pcid in Kibana events.
     */
    override fun getEncryptedDeviceId(context: Context?) = "dev1"
    override fun getTempinterparkGUEST(context: Context?) = "guest1"
    override val kibanaApp = KibanaConst.KibanaApp("ticket", "ticket")
    /**
     * The getter reads devMode on every access, so a test can switch nclog to its dev URL after
     * init.
     */
    override val isNclogDevMode get() = devMode
    override val nclogAppName = "ticket-app"
    override val nclogApiVersion = 2
    override fun getUserAge(context: Context?) = "30"
    /**
     * The nclog test sets its cookies on this URL.
     */
    override val cookieUrl = "https://page.example"
    companion object { var devMode = false }
}

class TestBraze : BrazeInterface {
    override val isDevMode = false
    override val apiKey = "braze-key"
    override val devApiKey = "braze-dev-key"
    override val senderIdKey = "1"
    override val triggerActionMinimumTimeIntervalSeconds: Int? = null
    override val notificationAccentColorResId: Int? = null
    override val smallNotificationIconResId: Int? = null
    override val largeNotificationIconResId: Int? = null
    override val inAppMessagingRegistrationBlocklist: List<Class<*>>? = null
    override fun isDiscardInAppMessage(context: Context, inAppMessage: IInAppMessage?) = false
    override fun onCloseClicked(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle) {}
    override fun onInAppMessageClickLoad(context: Context, activity: Activity?, inAppMessage: IInAppMessage?, webView: WebView?, uri: Uri?) {}
    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {}
    override fun onInAppMessageReceived(context: Context, inAppMessage: IInAppMessage?) {}
    override fun onOtherUrlAction(context: Context, inAppMessage: IInAppMessage?, url: String?, queryBundle: Bundle?) {}
    override fun onInAppMessageResumeClickLoad(context: Context, activity: Activity?, webView: WebView?, uri: Uri?) {}
    override fun createNotification(context: Context, channelId: String?, isInformativeNotification: Boolean,
        payload: BrazeNotificationPayload, notificationBuilder: NotificationCompat.Builder?) = notificationBuilder
    /**
     * The Braze test checks this flag to confirm that init reached the interface. Nothing resets
     * it between tests.
     */
    override fun setInit(context: Context) { initialized = true }
    override fun sendFirebaseErrorLog(context: Context?, e: Exception, message: String) {}
    companion object { var initialized = false }
}

/**
 * The part in parentheses of this agent string, Linux; Android 15, is what nclog events report as
 * user_agent.
 */
fun initAnalytics(app: Application) = AnalyticManager.init(app, true, NetworkConfig.Builder().build(),
    TestGa::class.java, TestEgs::class.java, TestBraze::class.java, null, "Mozilla/5.0 (Linux; Android 15) Test")

/** A collector on the loopback address that records what the analytics managers send. */
fun startCollector() = MockWebServer().apply { start(InetAddress.getLoopbackAddress(), 0) }

/** Idles the main looper (coroutines hop back to Main) until the collector has a request. */
fun MockWebServer.awaitRequest(): RecordedRequest {
    // Runs up to 200 rounds of idling the main looper and then waiting 50 ms, about 10 seconds in
    // all. Idling first lets coroutine work posted to Main run and send.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        takeRequest(50, TimeUnit.MILLISECONDS)?.let { return it }
    }
    // fail throws, but Kotlin sees it as returning normally, so the throw lets the function keep
    // its RecordedRequest return type.
    fail("no request reached the collector"); throw IllegalStateException()
}

fun awaitTrue(condition: () -> Boolean) {
    // Fails the test when idleUntil reports that the condition never became true.
    if (!com.valmefen.mobile.ticket.TicketTestKit.idleUntil(condition)) fail("condition not met")
}
