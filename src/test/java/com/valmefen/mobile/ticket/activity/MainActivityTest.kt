/*
 * Drives MainActivity with Robolectric from the package's launcher intent and covers the ticket
 * list, the PIN-register popup, deep links, the side menu, back handling, duplicate logins,
 * version dialogs and the permission flow. Each test seeds a signed-in user through
 * TicketTestKit.returningUser, calls launch(), and makes all of its assertions inside
 * scenario.onActivity on the main thread. Server replies arrive asynchronously, so the tests wait
 * with idleUntil. later() moves the main looper's clock forward so that delayed posts, such as
 * dialogs and popup fills, run. The @Before step resets the shared singletons so that state from
 * one test cannot satisfy the checks of another.
 */
package com.valmefen.mobile.ticket.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.permission.PermissionNotiAlert
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.TicketTestKit.idleUntil
import com.valmefen.mobile.ticket.bean.TicketListItem
import com.valmefen.mobile.ticket.fragments.LeftListFragment
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** MainActivity as the launcher starts it, against the ticket-server stand-in (fresh state each test). */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    /**
     * The activity reads preferences through this same application context, so values the test
     * writes here change how the activity behaves, as duplicateLoginRule relies on.
     */
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Before
    fun freshServer() {
        // Served again before every test, because ticketListRowsPullToRefreshAndFailureRetry stops
        // the server partway through.
        TicketTestKit.serve()
        // The permission dialog manager and the cached ticket list are process-wide singletons and
        // can outlive a test. Without this reset, rows from an earlier test could meet a rows(a)
        // check before any load has run.
        PermissionDialogManager.instance = null
        MobileDataManager.getInstance(app).mobileTicketList.clear()
    }

    private fun launch(): ActivityScenario<MainActivity> {
        // Resolves the activity through the manifest's launcher entry rather than by class, and
        // the assertion below fails if that entry points anywhere other than MainActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return ActivityScenario.launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Advances the main looper clock by ms and runs whatever has become due. Calling it inside an
     * idleUntil poll lets delayed UI steps fire between checks.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Returns 0 while no adapter is attached, so polling before the first load gives a count
     * instead of throwing.
     */
    private fun rows(a: MainActivity) = a.binding.lvMainList.adapter?.count ?: 0
    /**
     * Title of the most recent dialog, read from its tv_sweet_title view. It is null when there is
     * no dialog or the dialog lacks that view.
     */
    private fun sweetTitle() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_sweet_title)?.text?.toString()
    private fun pref(key: String) = PreferenceManager.getString(app, PreferenceManager.PREF_NAME, key)

    @Test
    fun ticketListRowsPullToRefreshAndFailureRetry() {
        // The default user's list yields exactly one booking, as the count check of 1 below
        // requires.
        TicketTestKit.returningUser(app)
        launch().use { scenario ->
            scenario.onActivity { a ->
                assertFalse(DeviceUtil.isRootedDevice())
                // With the root check reporting false, no root warning dialog is ever created.
                assertNull(a.rootAlertDialog)
                // Polls until the asynchronous first load has filled the adapter.
                assertTrue("no rows", idleUntil { rows(a) > 0 })
                assertEquals(1, rows(a))
                assertEquals(View.GONE, a.binding.rlMainLayerEmpty.visibility)
                // a booking without a weekday binds with the weekday left blank
                (a.ticketAdapter!!.getItem(0) as TicketListItem).PlayDateWeek = null
                // Builds the row straight from the adapter, so the null weekday is bound without
                // reloading the list.
                val row = a.ticketAdapter!!.getView(0, null, a.binding.lvMainList)
                assertEquals("", row.findViewById<TextView>(R.id.playDateWeekText).text.toString())

                // With the server stopped, the pull-to-refresh request fails, which should show
                // the failure dialog and empty the list.
                TicketTestKit.stopServer()
                // SwipeRefreshLayout keeps its listener in a private field with no getter, so
                // reflection reads it and calls onRefresh exactly as a real pull would.
                val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                (pull.get(a.binding.srMainList) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
                // The failure dialog is posted with a delay, so each poll first runs 400 ms of
                // clock; the expected title reads "failure".
                assertTrue(idleUntil { later(400); sweetTitle() == "실패" })
                assertEquals(0, rows(a))
                // The server must be serving again before the confirm click, so that the retry
                // this button triggers can succeed and bring back the single row.
                TicketTestKit.serve()
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sweet_confirm).performClick()
                assertTrue("retry brought no rows", idleUntil { rows(a) == 1 })
            }
        }
    }

    @Test
    fun memberWithoutTicketsSeesTheEmptyState() {
        // M-200 is a member whose list comes back empty.
        TicketTestKit.returningUser(app, "M-200")
        launch().use { scenario ->
            scenario.onActivity { a ->
                assertTrue(idleUntil { a.binding.vMainProgress.visibility == View.GONE })
                assertEquals(View.VISIBLE, a.binding.rlMainLayerEmpty.visibility)
                assertEquals(View.GONE, a.binding.rlMainLayerList.visibility)
            }
        }
    }

    @Test
    fun registerTicketByPin() {
        TicketTestKit.returningUser(app)
        launch().use { scenario ->
            scenario.onActivity { a ->
                val popup = a.binding.rlMainPopup
                // Waiting for the first load makes the later count of 2 prove that registration
                // reloaded the list.
                assertTrue(idleUntil { rows(a) == 1 })
                a.binding.rvMainBtnAdd.performClick()
                assertEquals(View.VISIBLE, popup.root.visibility)

                // An empty field is refused at once, without any wait, with the enter-PIN message.
                popup.rvPopupRegisterBtnConfirm.performClick()
                assertEquals("PIN 번호를 입력해 주세요.", popup.tvPopupRegisterWrongPin.text.toString())
                assertEquals(View.VISIBLE, popup.tvPopupRegisterWrongPin.visibility)

                // The server rejects "nope", so the message changes to ask the user to check the
                // PIN.
                popup.etPopupRegisterPinNumber.setText("nope")
                popup.rvPopupRegisterBtnConfirm.performClick()
                // Runs the delayed request step before polling for the reply.
                later(500)
                assertTrue(idleUntil { popup.tvPopupRegisterWrongPin.text.toString() == "PIN 번호를 확인해 주세요." })
                assertEquals(View.VISIBLE, popup.tvPopupRegisterWrongPin.visibility)

                // The server accepts "pin777": the list reloads from 1 row to 2, and the completed
                // view is shown.
                popup.etPopupRegisterPinNumber.setText("pin777")
                popup.rvPopupRegisterBtnConfirm.performClick()
                later(500)
                assertTrue("not reloaded", idleUntil { rows(a) == 2 })
                assertEquals(View.VISIBLE, popup.tvPopupRegisterCompleted.visibility)
            }
        }
    }

    @Test
    fun deepLinkPinOpensTheRegisterPopupOrLogin() {
        TicketTestKit.returningUser(app)
        launch().use { scenario ->
            scenario.onActivity { a ->
                val start = a.intent
                // For a logged-in member, a register link carrying a Pin query opens the register
                // popup.
                a.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("interparkmobileticket://register?Pin=PIN777")))
                assertEquals(View.VISIBLE, a.binding.rlMainPopup.root.visibility)
                // The PIN is copied into the field after a delay, so 400 ms of clock run before
                // the field is checked.
                later(400)
                assertEquals("PIN777", a.binding.rlMainPopup.etPopupRegisterPinNumber.text.toString())

                // Back closes the popup before the logged-out case runs.
                a.onBackPressedDispatcher.onBackPressed()
                // After logout, the same kind of link starts LoginActivity instead and leaves the
                // popup hidden.
                PreferenceManager.onLogoutInterPark(a)
                a.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("interparkmobileticket://register?Pin=AB12")))
                assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
                assertEquals(View.GONE, a.binding.rlMainPopup.root.visibility)
                a.intent = start // ActivityScenario knows its activity by the launch intent
            }
        }
    }

    @Test
    fun sideMenuEntriesOpenTheirScreens() {
        TicketTestKit.returningUser(app)
        launch().use { scenario ->
            scenario.onActivity { a ->
                val menu = (a.supportFragmentManager.findFragmentById(R.id.content_frame) as LeftListFragment).view!!
                // Opens the menu, taps one entry, checks that the menu closed, and returns the
                // class name of the activity the tap started, or null if nothing was started.
                fun pick(button: Int): String? {
                    a.binding.flMainBtnMenu.performClick()
                    assertTrue(a.slidingMenu.isMenuShowing)
                    menu.findViewById<View>(button).performClick()
                    assertFalse(a.slidingMenu.isMenuShowing)
                    return shadowOf(a).nextStartedActivity?.component?.className
                }
                // Home stays on this screen, so no activity is started.
                assertNull(pick(R.id.home_button))
                assertEquals(SeasonTicketListActivity::class.java.name, pick(R.id.season_ticket_button))
                assertEquals(PartnerInfoActivity::class.java.name, pick(R.id.notice_button))
                assertEquals(SettingActivity::class.java.name, pick(R.id.setting_button))
                // While the member is logged in, the member entry opens SettingActivity; after the
                // logout below, it opens LoginActivity instead.
                assertEquals(SettingActivity::class.java.name, pick(R.id.member_button))
                assertEquals(OtherLoginActivity::class.java.name, pick(R.id.partner_button))
                PreferenceManager.onLogoutInterPark(a)
                assertEquals(LoginActivity::class.java.name, pick(R.id.member_button))
            }
        }
    }

    @Test
    fun backClosesMenuThenPopupThenDoubleBackExits() {
        TicketTestKit.returningUser(app)
        launch().use { scenario ->
            scenario.onActivity { a ->
                val back = a.onBackPressedDispatcher
                // Back closes the open menu first, then the open popup, and only after that starts
                // the exit sequence.
                a.binding.flMainBtnMenu.performClick()
                back.onBackPressed()
                assertFalse(a.slidingMenu.isMenuShowing)
                a.binding.rvMainBtnAdd.performClick()
                back.onBackPressed()
                assertEquals(View.GONE, a.binding.rlMainPopup.root.visibility)
                // With nothing left open, the first back only shows the exit toast and the second
                // back finishes the activity.
                back.onBackPressed()
                assertEquals("'뒤로' 버튼을 한번 더 누르시면 앱이 종료 됩니다.", ShadowToast.getTextOfLatestToast())
                assertFalse(a.isFinishing)
                back.onBackPressed()
                assertTrue(a.isFinishing)
            }
        }
    }

    @Test
    fun duplicateLoginRule() {
        TicketTestKit.returningUser(app)
        // a partner code this device holds but the server never saw logging in from it: partner dropped + toast
        PreferenceManager.putString(app, PreferenceManager.PREF_NAME, PreferenceManager.PARTNER_CODE, "P-01012345678")
        launch().use { scenario ->
            scenario.onActivity { a ->
                assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.str_login_status_2) })
                assertFalse(PreferenceManager.getPartnerLogin(app))
                assertTrue(PreferenceManager.getLogin(app))
                assertTrue(idleUntil { rows(a) == 1 })

                // the same member signs in on another device: this one gets E901, a dialog, both logins dropped
                TicketTestKit.returningUser(app, "M-100", "dev-2")
                // The stored device id, dev-1, differs from dev-2, which was just recorded for
                // M-100, and this mismatch is what makes the next load a duplicate login.
                PreferenceManager.putString(app, PreferenceManager.PREF_NAME, PreferenceManager.ADVERTISE_ID, "dev-1")
                // The partner code is stored again so the test can show that the duplicate-login
                // dialog drops it too.
                PreferenceManager.putString(app, PreferenceManager.PREF_NAME, PreferenceManager.PARTNER_CODE, "P-01012345678")
                // Reloads by calling the method directly rather than through pull-to-refresh.
                a.loadTicketList()
                // The dialog is posted with a delay, so each poll runs 600 ms of clock first.
                assertTrue(idleUntil { later(600); sweetTitle() == "중복아이디 로그인" })
                // The member number is removed from preferences.
                assertNull(pref(PreferenceManager.INTERPARK_MEM_NO))
                assertFalse(PreferenceManager.getPartnerLogin(app))
            }
        }
    }

    @Test
    fun versionCheckShowsNoticeOptionalAndForcedUpdate() {
        // memNo is null here, so these launches run without a stored member number.
        TicketTestKit.returningUser(app, null)
        // Serves the given data file, launches, and waits for an AlertDialog that is new and
        // showing, then passes it to check. Comparing against the earlier dialog stops a dialog
        // left over from the previous launch from ending the wait.
        fun dialogOnLaunch(data: String, check: (MainActivity, AlertDialog) -> Unit) {
            TicketTestKit.serve(data)
            val before = ShadowAlertDialog.getLatestAlertDialog()
            launch().use { scenario ->
                scenario.onActivity { a ->
                    assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before && it.isShowing } })
                    check(a, ShadowAlertDialog.getLatestAlertDialog())
                }
            }
        }
        dialogOnLaunch("ticket-server.json") { _, d ->
            assertEquals("점검 안내", shadowOf(d).message.toString())
            // The notice sequence stored from ticket-server.json is 2.
            assertEquals(2, PreferenceManager.getInt(app, PreferenceManager.PREF_NAME, PreferenceManager.NOTISEQ))
        }
        dialogOnLaunch("ticket-server-update.json") { _, d ->
            assertEquals("새 버전이 있습니다.", shadowOf(d).message.toString())
            assertEquals(3, PreferenceManager.getInt(app, PreferenceManager.PREF_NAME, PreferenceManager.NOTISEQ))
            // The negative button of the optional update dismisses the dialog, and later(0) runs
            // the posted dismissal.
            d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            later(0)
            assertFalse(d.isShowing)
        }
        dialogOnLaunch("ticket-server-force.json") { a, d ->
            assertEquals("필수 업데이트가 있습니다.", shadowOf(d).message.toString())
            // The forced update cannot be cancelled. Its positive button opens the market page for
            // this package, and the activity then finishes after a delay.
            assertFalse(shadowOf(d).isCancelable)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            later(0)
            assertEquals("market://details?id=com.valmefen.mobile.ticket", shadowOf(a).nextStartedActivity.dataString)
            // The finish is delayed, so 200 ms more of clock run before isFinishing is checked.
            later(200)
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun permissionExplanationThenSystemRequestThenSettingsPrompt() {
        // With the manager reset in @Before, the launch shows the explanation dialog before any
        // system request.
        TicketTestKit.returningUser(app, null)
        launch().use { scenario ->
            scenario.onActivity { a ->
                val explanation = PermissionDialogManager.getInstance().dialog
                assertTrue(explanation is PermissionNotiAlert && explanation.isShowing)
                // The explanation is a custom dialog, so its confirm button is found by its text
                // in the window's view tree.
                findText(explanation!!.window!!.decorView, "확인")!!.performClick()
                val asked = shadowOf(a).lastRequestedPermission
                assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_PHONE_STATE))

                // The denial is delivered by calling onRequestPermissionsResult directly with the
                // recorded request code and permissions. The activity then shows a prompt that
                // points to the settings screen.
                a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
                val prompt = ShadowAlertDialog.getLatestAlertDialog()
                assertEquals(app.getString(R.string.permission_alert_desc_1), shadowOf(prompt).message.toString())
                // The positive button opens this app's details page in the system settings.
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                later(0)
                assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).nextStartedActivity.action)
            }
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text; it returns null if no view
     * in the tree matches.
     */
    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        // Children are searched in index order, and the first match found in any subtree wins.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }
}
