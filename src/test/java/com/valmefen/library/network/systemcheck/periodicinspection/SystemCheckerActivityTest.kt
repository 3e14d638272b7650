package com.valmefen.library.network.systemcheck.periodicinspection

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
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
import com.valmefen.library.network.systemcheck.SystemCheckActivity
import com.valmefen.library.network.systemcheck.SystemCheckManager
import com.valmefen.library.network.waitUntil
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import java.net.InetAddress

class CheckedActivity : SystemCheckerActivity()

class CheckedFragment : SystemCheckerFragment()

@RunWith(AndroidJUnit4::class)
class SystemCheckerActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val appState get() = context.getSharedPreferences(NetworkManager.PREF_NAME, Context.MODE_PRIVATE).getInt(NetworkManager.APP_STATE, 0)

    @Before
    fun setUp() {
        SystemCheckManager.completeSystemCheckProcess = true
        TestNetworkInterface.reset()
        NetworkManager.init(context, NetworkConfig(), TestNetworkInterface::class.java)
    }

    @Test
    fun systemCheckScreenBlocksLaunchesUntilItsResultCompletesTheCheck() {
        val activity = Robolectric.buildActivity(CheckedActivity::class.java).setup().get()
        NetworkManager.executeSystemCheckActivity(activity, "<p>점검 중</p>", "https://api.example/check", true)

        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SystemCheckActivity::class.java.name, request.intent.component?.className)
        assertFalse(SystemCheckManager.completeSystemCheckProcess)
        shadowOf(activity).clearNextStartedActivities()
        activity.startActivity(Intent(activity, CheckedActivity::class.java))
        assertNull(shadowOf(activity).nextStartedActivity)

        val screen = Robolectric.buildActivity(SystemCheckActivity::class.java, request.intent).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_header).visibility)
        assertTrue(SystemCheckManager.isSystemCheckActivityTop(activity))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CheckedFragment().also { host.supportFragmentManager.beginTransaction().add(it, "checked").commitNow() }
        fragment.startActivity(Intent(host, CheckedActivity::class.java))
        assertNull(shadowOf(host).nextStartedActivity)
        screen.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(SystemCheckManager.isSystemCheckActivityTop(activity))

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(SystemCheckManager.completeSystemCheckProcess)
        assertTrue(activity.isFinishing)
        activity.startActivity(Intent(activity, CheckedActivity::class.java))
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun inspectionFlagInAnApiAnswerOpensTheSystemCheckScreen() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        server.enqueue(MockResponse().setBody("{}"))
        server.enqueue(MockResponse().setBody("<html>PERIODIC_INSPECTION</html>"))
        NetworkManager.init(context, NetworkConfig.Builder().isEnabledSystemChecking(true).build(), TestNetworkInterface::class.java)
        val activity = Robolectric.buildActivity(CheckedActivity::class.java).setup().get()
        TestNetworkInterface.inspectionFlags = arrayOf("PERIODIC_INSPECTION")
        TestNetworkInterface.currentActivity = activity
        val client = NetworkManager.getDefaultHttpClientBuilder().build()
        try {
            client.newCall(Request.Builder().url(server.url("/plain")).build()).execute().close()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(activity).nextStartedActivityForResult)

            client.newCall(Request.Builder().url(server.url("/api")).build()).execute().close()
            waitUntil { !SystemCheckManager.completeSystemCheckProcess }
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals("<html>PERIODIC_INSPECTION</html>", intent.getStringExtra(SystemCheckManager.EXTRA_HTML))
            assertEquals(server.url("/api").toString(), intent.getStringExtra(SystemCheckManager.EXTRA_API_URL))
        } finally {
            server.shutdown()
            NetworkManager.init(context, NetworkConfig())
        }
    }

    @Test
    fun storedAppStateShowsForceOrRecommendUpdateDialog() {
        TestNetworkInterface.forceOption = AppUpdateAlertOption(title = "필수 업데이트", useOneButton = true)
        NetworkManager.saveAppUpdateState(context, AppState.FORCE_UPDATE)
        waitUntil { appState == AppState.FORCE_UPDATE.code }
        Robolectric.buildActivity(CheckedActivity::class.java).setup()
        val force = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(force.isShowing)
        assertEquals("필수 업데이트", force.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text)
        assertEquals(View.GONE, force.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        force.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, TestNetworkInterface.marketOpened)

        NetworkManager.saveAppUpdateState(context, AppState.RECOMMEND_UPDATE)
        waitUntil { appState == AppState.RECOMMEND_UPDATE.code }
        Robolectric.buildActivity(CheckedActivity::class.java).setup()
        val recommend = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.network_library_app_update_recommend), recommend.findViewById<TextView>(android.R.id.message)?.text)
        recommend.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(recommend.isShowing)
        waitUntil { appState == AppState.STABLE.code }
    }
}
