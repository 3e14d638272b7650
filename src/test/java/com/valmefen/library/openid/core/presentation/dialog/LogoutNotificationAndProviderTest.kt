/*
 * Tests two pieces that other apps or screens reach: the logout notification activity and the
 * OpenIdContentProvider. The activity must show its MESSAGE extra in an AlertDialog and finish
 * when the positive button is pressed. The provider's app-to-app call must return the stored id
 * token only to a sibling package. The provider test fakes each caller by renaming the test's own
 * uid in the shadow package manager before every call, so the calls are made from one process
 * under different package names.
 */
package com.valmefen.library.openid.core.presentation.dialog

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.content.Intent
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.OpenIdTestKit
import com.valmefen.library.openid.OpenIdTestKit.Companion.idToken
import com.valmefen.library.openid.core.presentation.ScreenApp
import com.valmefen.library.openid.core.presentation.ScreenKit
import com.valmefen.library.openid.data.source.provider.OpenIdContentProvider
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
@Config(application = ScreenApp::class)
class LogoutNotificationAndProviderTest {
    @After fun tearDown() = ScreenKit.close()
    /**
     * Application context whose package manager and content resolver the provider test uses.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    @Before fun setUp() = ScreenKit.start()

    @Test fun logoutNotificationShowsTheMessageAndClosesOnConfirm() {
        val screen = ScreenKit.open<LogoutNotificationActivity> {
            // The message reaches the screen only through the MESSAGE extra on the starting
            // intent.
            it.startActivity(Intent(it, LogoutNotificationActivity::class.java).putExtra(LogoutNotificationActivity.MESSAGE, "logged out elsewhere"))
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("logged out elsewhere", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The title is fixed text and does not come from the extra.
        assertEquals("예시몰 모바일티켓", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Dialog button clicks are delivered through a handler, so the main looper is idled before
        // checking whether the activity is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test fun providerHandsTheIdTokenToSiblingAppsOnly() {
        // A throwaway kit stores an id token for me1, and all() drains the returned flow. Its
        // server is shut down at once because the provider only needs the stored token.
        with(OpenIdTestKit()) { localDataSource.setCurrentIdToken(idToken("me1"), "test").all(); server.shutdown() }
        // Makes the package manager report pkg as the name of this process's uid, so the provider
        // treats the call as coming from that package. The !! makes a null Bundle fail the test.
        fun callAs(pkg: String) = shadowOf(app.packageManager).setNameForUid(Process.myUid(), pkg).let {
            app.contentResolver.call(OpenIdContentProvider.getUri(app.packageName), OpenIdContentProvider.APP_TO_APP_METHOD, null, null)!!
        }
        // The TOUR_APP package name with a .dev suffix is still accepted as a sibling.
        val sibling = callAs(OpenIdClientId.TOUR_APP.packageName + ".dev")
        assertEquals(idToken("me1"), sibling.getString("APP_TO_APP_ID_TOKEN"))
        assertTrue(sibling.getBoolean("isAllowed"))
        // An unrelated package gets isAllowed false, and the bundle carries no token.
        val stranger = callAs("com.example.other")
        assertFalse(stranger.getBoolean("isAllowed"))
        assertNull(stranger.getString("APP_TO_APP_ID_TOKEN"))
    }
}
