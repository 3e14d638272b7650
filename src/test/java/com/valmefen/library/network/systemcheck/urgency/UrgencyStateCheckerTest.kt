/*
 * Drives UrgencyStateChecker with silent-push bundles and with a remote-config fetch, and checks
 * which host hooks it calls and in what order. TestUrgencyInterface appends a tag for each hook
 * into a list in its companion. The checker is given only that class, so the list and the
 * foreground flag are shared state, and setUp resets both before init. A push received in the
 * foreground runs its actions at once. In the background only the receipt is reported; the actions
 * run on resume, and the completion notice waits in a preference queue until an activity shows it.
 */
package com.valmefen.library.network.systemcheck.urgency

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valmefen.library.network.server.SystemCheckServer
import com.valmefen.library.network.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The host hooks of the urgency actions; records what the checker asks for. */
class TestUrgencyInterface : UrgencyStateCheckInterface {
    /**
     * Each recording hook appends a fixed tag, and the tests compare whole lists, so changing a
     * tag's format or the order of the hook calls breaks the assertions.
     */
    override fun sendFirebaseEvent(context: Context?, key: String, data: Bundle?) { calls += "event:$key" }
    override fun sendFirebaseLog(error: Exception) {}
    override fun sendFirebaseLog(error: Throwable) {}
    override fun updateFirebaseUserId(context: Context?, key: String, cookieSeedMemNo: String) {}
    override fun updateFirebaseReceivedDate(context: Context?, key: String, date: String) { calls += "received:$date" }
    override fun showLog(): Boolean = false
    override fun forceLogout(context: Context) { calls += "logout" }
    override fun isLoggedIn(context: Context?): Boolean = true
    override fun clearGlideCache(context: Context) { calls += "glide" }
    override fun removeAllCookie(context: Context?) { calls += "cookie" }
    override fun removeSharedPreferenceData(context: Context?, sharedPreferenceName: String, key: String) { calls += "pref:$sharedPreferenceName/$key" }
    override fun immediatelyDeleteCacheComplete(context: Context, title: String, description: String) { calls += "complete:$title:$description" }
    /**
     * The checker reads this flag to choose between running the actions now and queueing them;
     * backgroundPushIsQueuedAndItsNoticeShownLater sets it to false.
     */
    override fun getAppLifeCycleState(): Boolean = foreground
    override fun showUrgencyNotification(): Boolean = true
    override fun showToast(context: Context, message: String, duration: Int?) {}
    override fun isFirebaseRemoteConfigIntervalDebugMode(): Boolean = true

    /**
     * The records live in the companion rather than in an instance, so every instance made from
     * the class passed to init writes to the same list and flag.
     */
    companion object {
        val calls = mutableListOf<String>()
        var foreground = true
    }
}

@RunWith(AndroidJUnit4::class)
class UrgencyStateCheckerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * When androidKey is null, putString stores a null value for that key, so the bundle still
     * carries the key.
     */
    private fun push(date: String, event: String, androidKey: String? = null) = Bundle().apply {
        putString(UrgencyStateConst.URGENCY_DATE, date)
        putString(UrgencyStateConst.URGENCY_EVENT, event)
        putString(UrgencyStateConst.URGENCY_ANDROID_KEY, androidKey)
    }

    @Before
    fun setUp() {
        // The companion outlives each test in the same JVM, so the list and flag are reset here
        // before init.
        TestUrgencyInterface.calls.clear()
        TestUrgencyInterface.foreground = true
        UrgencyStateChecker.init(context, TestUrgencyInterface::class.java)
    }

    @Test
    fun foregroundPushRunsAllActionsOncePerDate() {
        // A file in cacheDir lets the test prove that the "all" event empties the cache.
        val cached = File(context.cacheDir, "image.bin").apply { writeText("x") }
        // The key "app_pref=token" comes back as the tag "pref:app_pref/token", which shows it is
        // split at '=' into a preference name and a key.
        UrgencyStateChecker.receiveUrgencyStateByBrazeSilentPush(context, push("1700", "all", "app_pref=token"))

        assertFalse(cached.exists())
        assertEquals(
            listOf(
                "received:1700", "logout", "glide", "cookie", "pref:app_pref/token",
                "complete:알림:일시적인 오류로 로그아웃 및\n캐시에 저장된 이미지와 데이터가 삭제되었습니다.", "event:brazeSilentPush"
            ),
            TestUrgencyInterface.calls
        )
        TestUrgencyInterface.calls.clear()
        // Neither a repeat of date 1700 nor the lower date 1600 runs any action; each push only
        // reports its date.
        UrgencyStateChecker.receiveUrgencyStateByBrazeSilentPush(context, push("1700", "all"))
        UrgencyStateChecker.receiveUrgencyStateByBrazeSilentPush(context, push("1600", "logout"))
        assertEquals(listOf("received:1700", "received:1600"), TestUrgencyInterface.calls)
    }

    @Test
    fun backgroundPushIsQueuedAndItsNoticeShownLater() {
        TestUrgencyInterface.foreground = false
        UrgencyStateChecker.receiveUrgencyStateByBrazeSilentPush(context, push("20", "cache"))
        assertEquals(listOf("received:20"), TestUrgencyInterface.calls)

        // The queued cache action runs here even though the call returns false, so the test checks
        // for "glide" rather than trusting the return value.
        assertFalse(UrgencyStateChecker.checkUrgencyStateQueueOnResume(context))
        assertTrue(TestUrgencyInterface.calls.contains("glide"))
        assertTrue(UrgencyStateCheckPref.hasUrgencyProcessCompleteAlertQueue(context))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The alert queue is not shown as a dialog on this activity; it starts
        // UrgencyNotiActivity, and the test then builds that activity from the captured intent so
        // that its dialog appears.
        UrgencyStateChecker.checkUrgencyProcessCompleteAlertQueue(activity)
        val notice = shadowOf(activity).nextStartedActivity
        assertEquals(UrgencyNotiActivity::class.java.name, notice.component?.className)
        Robolectric.buildActivity(UrgencyNotiActivity::class.java, notice).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            "일시적인 오류로 캐시에 저장된 이미지와 데이터가 삭제되었습니다.\n이용에 불편을 드려 대단히 죄송합니다.",
            dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
        )
        // Showing the notice removes it from the queue, so it is shown only once.
        assertFalse(UrgencyStateCheckPref.hasUrgencyProcessCompleteAlertQueue(context))
    }

    @Test
    fun remoteConfigAppliesTheHighestPressKey() {
        val server = SystemCheckServer()
        // The fetch-URL property sends FirebaseRemoteConfig's fetch to the local server, which
        // serves the config the test expects.
        System.setProperty(FirebaseRemoteConfig.FETCH_URL_PROPERTY, "${server.start()}remoteconfig")
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            UrgencyStateChecker.checkUrgencyStateQueue(activity)
            // The fetch finishes asynchronously, so the test polls until the config event has been
            // sent before it reads the list.
            waitUntil { TestUrgencyInterface.calls.contains("event:firebaseRemoteConfig") }
            // The served config leads to date 1200 and a logout but no cookie removal, so only one
            // key's actions are applied.
            assertEquals(listOf("received:1200", "logout"), TestUrgencyInterface.calls.take(2))
            assertFalse(TestUrgencyInterface.calls.contains("cookie"))
        } finally {
            // Clearing the property in finally keeps later tests from fetching from a server that
            // has been shut down.
            System.clearProperty(FirebaseRemoteConfig.FETCH_URL_PROPERTY)
            server.shutdown()
        }
    }
}
