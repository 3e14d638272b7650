/*
 * Drives ExampleWebViewActivity under Robolectric to check the web client library through the
 * clients the activity installs on its WebView. The areas covered are URL routing, popup windows
 * hosted in fragments, file choosers, media permissions and fullscreen video. Every test uses one
 * activity built with a LOAD_URL extra. Each test reads the WebViewClient and WebChromeClient back
 * from the WebView's shadow at the moment of use. Work queued on the main looper only runs when
 * idle() drains it, so tests call it before asserting on dialogs, fragments or callbacks. tearDown
 * clears the popup manager after each test so popups opened by one test are not seen by the next.
 */
package com.valmefen.library.webclient

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.webclient.client.InterparkWebChromeClient
import com.valmefen.library.webclient.util.WebChromeClientManager
import com.valmefen.library.webclient.webpopup.WebViewPopupFragment
import com.valmefen.library.webclient.webpopup.WebViewPopupManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class BaseWebViewActivityTest {
    /**
     * Passed in as LOAD_URL, and also used as an ordinary https link that the client must leave to
     * the WebView.
     */
    private val url = "https://page.example/index.html"
    /**
     * setup() runs create, start and resume, so initView has built the views and the base activity
     * has configured and loaded the WebView before any test body runs. JUnit makes a new instance
     * per test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(ExampleWebViewActivity::class.java,
        Intent().putExtra("LOAD_URL", url)).setup().get()
    /**
     * These are getters rather than stored values, so each access re-reads whichever client is
     * currently set on the WebView.
     */
    private val client get() = shadowOf(activity.web).webViewClient
    private val chrome get() = shadowOf(activity.web).webChromeClient

    @After
    fun tearDown() = WebViewPopupManager.getInstance(activity).clear()

    /**
     * Runs every task queued on the main looper; until then posted work stays pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsTheIntentUrlWithTheLibrarySettings() {
        // lastLoadedUrl shows the URL came from the intent extra. The settings checks confirm
        // JavaScript and multiple windows are on, and onCreateWindow is only called for pages when
        // multiple windows are supported.
        assertEquals(url, shadowOf(activity.web).lastLoadedUrl)
        assertTrue(activity.web.settings.javaScriptEnabled)
        assertTrue(activity.web.settings.supportMultipleWindows())
    }

    @Test
    fun customSchemeStaysInAppAndOtherSchemesLeaveForExternalApps() {
        // A true return means the client consumed the URL. The example scheme is routed to
        // appCustomSchemeUrl and recorded there, while the https page returns false so the WebView
        // loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "example://ticket?id=1"))
        assertEquals(listOf("example://ticket?id=1"), activity.customUrls)
        assertFalse(client.shouldOverrideUrlLoading(activity.web, url))

        // Each nextStartedActivity call pops the oldest recorded intent, so the assertions below
        // must follow the order in which the URLs are routed.
        val started = shadowOf(activity)
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "tel:0212345678"))
        assertEquals(Intent.ACTION_DIAL, started.nextStartedActivity.action)
        // mailto is expected to become an email intent of type message/rfc822, with the address
        // carried in EXTRA_EMAIL rather than as the data URI.
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "mailto:help@page.example?subject=hi"))
        started.nextStartedActivity.let {
            assertEquals("message/rfc822", it.type)
            assertEquals("help@page.example", it.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        }
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "smsto:0101234"))
        assertEquals("smsto:0101234", started.nextStartedActivity.dataString)
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "market://details?id=com.example.app"))
        assertEquals("market://details?id=com.example.app", started.nextStartedActivity.dataString)
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end"))
        started.nextStartedActivity.let {
            assertEquals("zxing://scan/", it.dataString)
            assertTrue(it.hasCategory(Intent.CATEGORY_BROWSABLE))
        }
    }

    @Test
    fun intentForAMissingAppOffersItsStorePage() {
        // checkActivities(true) makes starting an unresolvable intent fail, so the scan app counts
        // as missing. Only the market intent is given a resolver.
        shadowOf(activity.application).checkActivities(true)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.scan"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(market,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } })

        assertTrue(client.shouldOverrideUrlLoading(activity.web, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;end"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(market.dataString, shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun popupWindowOpensInAFragmentAndClosesOnWindowClose() {
        // onCreateWindow hands the new WebView back through this transport, carried as the
        // message's obj and delivered through a main-looper handler.
        val transport = activity.web.WebViewTransport()
        val created = Message.obtain(Handler(Looper.getMainLooper()), 1, transport)
        // The arguments are isDialog=false and isUserGesture=true. Returning true tells the
        // WebView that a window will be supplied.
        assertTrue(chrome.onCreateWindow(activity.web, false, true, created))
        idle()
        val manager = WebViewPopupManager.getInstance(activity)
        // The popup fragment's WebView must be the one placed in the transport, and its view must
        // be added to the container registered through setMultiWindow.
        val popup = manager.lastPopupFragment!!
        assertSame(popup.popupWebView, transport.webView)
        assertEquals(1, activity.popupContainer.childCount)

        // While a popup is open, back on the main WebView returns false and instead evaluates
        // window.close() in the popup, so closing goes through the page's own close path.
        assertFalse(manager.popupWebViewBackPressed(activity.web))
        assertEquals("window.close();", shadowOf(popup.popupWebView).lastEvaluatedJavascript)
        // This simulates the popup page answering that script: onCloseWindow must drop the
        // fragment from the manager's list and remove its view from the container.
        shadowOf(popup.popupWebView).webChromeClient.onCloseWindow(popup.popupWebView)
        idle()
        assertEquals(0, manager.fragmentListSize)
        assertEquals(0, activity.popupContainer.childCount)
    }

    @Test
    fun openPopupSurvivesRecreatingItsScreen() {
        // A plain AppCompatActivity hosts the fragment, so this checks the fragment on its own,
        // without BaseWebViewActivity or the popup manager.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val created = Message.obtain(Handler(Looper.getMainLooper()), 1, activity.web.WebViewTransport())
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WebViewPopupFragment.newInstance(created)).commitNow()
        idle()

        // recreate() destroys the activity and rebuilds it, and the fragment manager restores the
        // fragment from saved state. The restored fragment must still create its WebView.
        controller.recreate()
        val restored = controller.get().supportFragmentManager.fragments.single() as WebViewPopupFragment
        assertNotNull(restored.popupWebView)
    }

    @Test
    fun fileChooserResultReachesThePageAndCancelAnswersNull() {
        val chosen = mutableListOf<Array<Uri>?>()
        // These are minimal FileChooserParams; the base client launches the intent from
        // createIntent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val callback = ValueCallback<Array<Uri>> { chosen += it }
        // The chooser intent is expected to be started for result with request code 1333, and the
        // callback stays pending until that result arrives.
        assertTrue(chrome.onShowFileChooser(activity.web, callback, params))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1333, request.requestCode)
        val picked = Uri.parse("content://media/1")
        // An OK result whose data holds one URI reaches the callback as a one-element array.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), chosen.single()!!.toList())

        chrome.onShowFileChooser(activity.web, callback, params)
        // A cancelled result with no data still answers the callback, with null, rather than
        // leaving it pending.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen.last())
    }

    /**
     * Fake launcher that records each input instead of starting anything, so the permission and
     * chooser steps can be inspected and then driven by hand.
     */
    private class Recorder<I>(private val contract: ActivityResultContract<I, *>) : ActivityResultLauncher<I>() {
        val launched = mutableListOf<I>()
        override fun launch(input: I, options: ActivityOptionsCompat?) { launched += input }
        override fun unregister() {}
        override fun getContract() = contract
    }

    @Test
    fun interparkChooserWaitsForMediaPermissionAndAnswersOnce() {
        val chosen = mutableListOf<Array<Uri>?>()
        val listener = object : OnInterparkWebListener {
            override fun onShowWebVideo() {}
            override fun onHideWebVideo() {}
            override fun onShowFileChooser() = true
        }
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // The chrome client subclass stores the page's callback and returns true.
        // WebChromeClientManager later decides whether to launch the permission request or the
        // chooser.
        assertTrue(object : InterparkWebChromeClient(activity, listener) {}.onShowFileChooser(activity.web, { chosen += it }, params))
        val permissions = Recorder(ActivityResultContracts.RequestMultiplePermissions())
        val chooser = Recorder(ActivityResultContracts.StartActivityForResult())
        // With no media permission granted, the check returns false and launches only a permission
        // request that includes READ_MEDIA_IMAGES. The chooser is not launched.
        assertFalse(WebChromeClientManager.checkShowFileChooserPermission(activity, permissions, chooser))
        assertTrue(permissions.launched.single().contains(Manifest.permission.READ_MEDIA_IMAGES))
        assertTrue(chooser.launched.isEmpty())

        // Granting only the partial selected-photos permission is enough for the check to pass and
        // launch the chooser intent created by the params.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        assertTrue(WebChromeClientManager.checkShowFileChooserPermission(activity, permissions, chooser))
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.launched.single().action)
        // Two cancels in a row: the first answers the stored callback with null, and the second
        // finds none pending. The page therefore receives exactly one answer.
        WebChromeClientManager.uploadFile(Activity.RESULT_CANCELED, null)
        WebChromeClientManager.uploadFile(Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Array<Uri>?>(null), chosen)
    }

    @Test
    fun fullscreenVideoCoversTheScreenUntilBack() {
        val events = mutableListOf<String>()
        val listener = object : OnInterparkWebListener {
            override fun onShowWebVideo() { events += "show" }
            override fun onHideWebVideo() { events += "hide" }
            override fun onShowFileChooser() = false
        }
        // Anonymous subclass; the video path reports its start and end through the listener's
        // onShowWebVideo and onHideWebVideo.
        val videoChrome = object : InterparkWebChromeClient(activity, listener) {}
        var hidden = 0
        // The custom view is expected to be placed in the decor view inside a holder with id
        // web_chrome_custom_view. The lambda counts how often the hide callback runs.
        videoChrome.onShowCustomView(View(activity)) { hidden++ }
        val holder = activity.window.decorView.findViewById<View>(R.id.web_chrome_custom_view)
        assertNotNull(holder)

        // checkShowFullVideoView returns true when there was a fullscreen view to close. It
        // removes the holder, calls the hide callback once and fires onHideWebVideo. A second call
        // finds nothing and returns false.
        assertTrue(videoChrome.checkShowFullVideoView())
        assertNull(activity.window.decorView.findViewById(R.id.web_chrome_custom_view))
        assertEquals(1, hidden)
        assertFalse(videoChrome.checkShowFullVideoView())
        assertEquals(listOf("show", "hide"), events)
    }
}
