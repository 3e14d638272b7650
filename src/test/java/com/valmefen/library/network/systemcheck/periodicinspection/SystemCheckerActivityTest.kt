/*
 * Tests the SystemCheckerActivity and SystemCheckerFragment base classes and NetworkManager's
 * system-check flow. setUp sets the static completeSystemCheckProcess back to true, clears the
 * test hooks and initialises NetworkManager with TestNetworkInterface, because all of this state
 * outlives a single test. The tests follow the check screen from launch, where it blocks further
 * launches, to the result that releases the block. They also cover an inspection flag in an API
 * response opening that screen, stored app states that bring up force or recommend update dialogs,
 * system bar light flags, and the rooting alert that takes precedence over update dialogs. Tests
 * that change rooting state or saved app state undo it in finally.
 */
package com.valmefen.library.network.systemcheck.periodicinspection

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.R
import com.valmefen.library.network.TestNetworkInterface
import com.valmefen.library.network.config.AppState
import com.valmefen.library.network.config.NetworkConfig
import com.valmefen.library.network.server.SystemCheckServer
import com.valmefen.library.network.systemcheck.SystemCheckActivity
import com.valmefen.library.network.systemcheck.SystemCheckManager
import com.valmefen.library.network.waitUntil
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Concrete subclass so Robolectric can build an instance of the base activity.
 */
class CheckedActivity : SystemCheckerActivity()

/**
 * Concrete subclass so a fragment of the base class can be attached to a host.
 */
class CheckedFragment : SystemCheckerFragment()

@RunWith(AndroidJUnit4::class)
class SystemCheckerActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Saved app state code, or 0 when nothing has been stored.
     */
    private val appState get() = context.getSharedPreferences(NetworkManager.PREF_NAME, Context.MODE_PRIVATE).getInt(NetworkManager.APP_STATE, 0)

    @Before
    fun setUp() {
        // Static across tests; if it were left false, every checked launch would be blocked.
        SystemCheckManager.completeSystemCheckProcess = true
        TestNetworkInterface.reset()
        NetworkManager.init(context, NetworkConfig(), TestNetworkInterface::class.java)
    }

    @Test
    fun systemCheckScreenBlocksLaunchesUntilItsResultCompletesTheCheck() {
        val activity = Robolectric.buildActivity(CheckedActivity::class.java).setup().get()
        NetworkManager.executeSystemCheckActivity(activity, "<p>점검 중</p>", "https://api.example/check", true)

        // The check screen is started for a result, so the result can later be delivered back to
        // this activity.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SystemCheckActivity::class.java.name, request.intent.component?.className)
        // The flag drops as soon as the check screen is launched, and while it is false checked
        // activities start nothing, as the next lines show.
        assertFalse(SystemCheckManager.completeSystemCheckProcess)
        shadowOf(activity).clearNextStartedActivities()
        activity.startActivity(Intent(activity, CheckedActivity::class.java))
        assertNull(shadowOf(activity).nextStartedActivity)

        // Builds the check screen from the very intent that was requested.
        val screen = Robolectric.buildActivity(SystemCheckActivity::class.java, request.intent).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_header).visibility)
        // Reports true while the check screen is alive and false once it is finishing.
        assertTrue(SystemCheckManager.isSystemCheckActivityTop(activity))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CheckedFragment().also { host.supportFragmentManager.beginTransaction().add(it, "checked").commitNow() }
        // Launches from a checked fragment are blocked the same way.
        fragment.startActivity(Intent(host, CheckedActivity::class.java))
        assertNull(shadowOf(host).nextStartedActivity)
        // Back finishes the screen with RESULT_OK.
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(SystemCheckManager.isSystemCheckActivityTop(activity))

        // Delivering RESULT_OK to the requester sets the flag back to true and finishes the
        // requester; after that, launches go through again.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(SystemCheckManager.completeSystemCheckProcess)
        assertTrue(activity.isFinishing)
        activity.startActivity(Intent(activity, CheckedActivity::class.java))
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun inspectionFlagInAnApiAnswerOpensTheSystemCheckScreen() {
        val server = SystemCheckServer()
        val base = server.start()
        // System checking is enabled here, so the client built below checks responses for
        // inspection flags.
        NetworkManager.init(context, NetworkConfig.Builder().isEnabledSystemChecking(true).build(), TestNetworkInterface::class.java)
        val activity = Robolectric.buildActivity(CheckedActivity::class.java).setup().get()
        // The flag to look for, the URL prefix under which responses count, and the activity from
        // which to launch the screen.
        TestNetworkInterface.inspectionFlags = arrayOf("PERIODIC_INSPECTION")
        TestNetworkInterface.inspectionBaseUrl = "${base}api/"
        TestNetworkInterface.currentActivity = activity
        val client = NetworkManager.getDefaultHttpClientBuilder().build()
        try {
            // the page carries the flag too, but only answers under the inspection base URL count
            client.newCall(Request.Builder().url("${base}inspection").build()).execute().close()
            // Runs anything the call posted, so the null check below proves no launch was queued.
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(activity).nextStartedActivityForResult)

            client.newCall(Request.Builder().url("${base}api/ticket").build()).execute().close()
            // The flag turns false once the launch starts.
            waitUntil { !SystemCheckManager.completeSystemCheckProcess }
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            val html = intent.getStringExtra(SystemCheckManager.EXTRA_HTML)!!
            assertTrue(html.contains("보다 안정적인 서비스를 위해 시스템 점검을 진행합니다."))
            // The screen gets the response body as HTML and the URL of the API call that carried
            // the flag.
            assertEquals("${base}api/ticket", intent.getStringExtra(SystemCheckManager.EXTRA_API_URL))
            val screen = Robolectric.buildActivity(SystemCheckActivity::class.java, intent).setup().get()
            val shown = shadowOf(screen.findViewById<WebView>(R.id.wv)).lastLoadDataWithBaseURL
            // The WebView loads that HTML with the API URL as its base URL.
            assertEquals(Pair(html, "${base}api/ticket"), Pair(shown.data, shown.baseUrl))
        } finally {
            server.shutdown()
            // Put back the default config so system checking stays off for other tests.
            NetworkManager.init(context, NetworkConfig())
        }
    }

    @Test
    fun storedAppStateShowsForceOrRecommendUpdateDialog() {
        TestNetworkInterface.forceOption = AppUpdateAlertOption(title = "필수 업데이트", useOneButton = true)
        // The state is saved asynchronously, hence the wait on the stored code.
        NetworkManager.saveAppUpdateState(context, AppState.FORCE_UPDATE)
        waitUntil { appState == AppState.FORCE_UPDATE.code }
        // A newly created checked activity reads the stored state and shows the matching dialog.
        Robolectric.buildActivity(CheckedActivity::class.java).setup()
        val force = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(force.isShowing)
        assertEquals("필수 업데이트", force.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text)
        // useOneButton hides the negative button.
        assertEquals(View.GONE, force.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        force.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button opens the app market through the host hook exactly once.
        assertEquals(1, TestNetworkInterface.marketOpened)

        NetworkManager.saveAppUpdateState(context, AppState.RECOMMEND_UPDATE)
        waitUntil { appState == AppState.RECOMMEND_UPDATE.code }
        Robolectric.buildActivity(CheckedActivity::class.java).setup()
        val recommend = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.network_library_app_update_recommend), recommend.findViewById<TextView>(android.R.id.message)?.text)
        // Dismissing the recommend dialog resets the stored state to STABLE.
        recommend.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(recommend.isShowing)
        waitUntil { appState == AppState.STABLE.code }
    }

    @Test
    fun oneLightBarSetsOnlyItsOwnLightFlag() {
        val activity = Robolectric.buildActivity(CheckedActivity::class.java).setup().get()
        // Each call replaces the visibility flags, so only the light flag of the bar passed as
        // true remains set.
        activity.setStatusBarAndNavigationBarColor(true, false)
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.window.decorView.systemUiVisibility)
        activity.setStatusBarAndNavigationBarColor(false, true)
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, activity.window.decorView.systemUiVisibility)
    }

    @Test
    fun rootingReportShowsItsAlertInsteadOfTheUpdateDialogsAndClosesTheApp() {
        NetworkManager.saveAppUpdateState(context, AppState.FORCE_UPDATE)
        waitUntil { appState == AppState.FORCE_UPDATE.code }
        // Reports the device as rooted; the finally block undoes this by clearing isRooted and
        // rootingAlertDialog.
        SystemCheckerActivity.Scanrisk(1, null, null, null, "1")
        try {
            val activity = Robolectric.buildActivity(CheckedActivity::class.java).setup().get()
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            // Even with FORCE_UPDATE stored, the latest dialog is the rooting alert.
            assertEquals("루팅폰은 샘플마켓 앱을 이용하실 수 없습니다.", alert.findViewById<TextView>(android.R.id.message)?.text)
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Its positive button finishes the activity.
            assertTrue(activity.isFinishing)
        } finally {
            SystemCheckerActivity.isRooted = false
            SystemCheckerActivity.rootingAlertDialog = null
            NetworkManager.saveAppUpdateState(context, AppState.STABLE)
        }
    }

    @Test
    fun rootingAlertOfAFinishedActivityIsRebuiltForTheNextOneAndClosesIt() {
        SystemCheckerActivity.Scanrisk(1, null, null, null, "1")
        try {
            val first = Robolectric.buildActivity(CheckedActivity::class.java).setup()
            // The alert is kept in a static field and shown for the first activity.
            assertTrue(SystemCheckerActivity.rootingAlertDialog!!.isShowing)
            first.pause().stop().destroy()
            // Once the first activity is destroyed, the alert is built again for the second, and
            // its positive button finishes that one.
            val second = Robolectric.buildActivity(CheckedActivity::class.java).setup().get()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(second.isFinishing)
        } finally {
            SystemCheckerActivity.isRooted = false
            SystemCheckerActivity.rootingAlertDialog = null
        }
    }
}
