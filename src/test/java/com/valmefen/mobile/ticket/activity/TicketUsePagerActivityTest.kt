/*
 * Follows a ticket from DetailTicketActivity into TicketUsePagerActivity and then uses it. The
 * detail screen opens the booking with date 20261220 and round 1 and waits until its pager holds
 * two pages. The entry button on the first page then yields the intent that the second scenario
 * launches for a result. On the use screen, passwords are typed into pages found by their counter
 * text, and TicketTestKit.idleUntil waits on isUsedSuccess or on a dialog. Each step relies on the
 * ticket state the server kept from the step before, and closing must return RESULT_OK.
 */
package com.valmefen.mobile.ticket.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.ViewPager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.bean.TicketListItem
import com.valmefen.mobile.ticket.util.MobileDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The ticket-use screen as the detail page's entry button opens it: CheckTicket by password, against the ticket-server stand-in. */
@RunWith(AndroidJUnit4::class)
class TicketUsePagerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Test
    fun passwordUsesTicketsAndIsReusedUsedTicketFailsAndCloseReturnsOk() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        TicketTestKit.returningUser(app)
        // The shared MobileDataManager instance holds the booking the detail screen loads; Bdate
        // and BdateSeq select it.
        MobileDataManager.getInstance(app).setMobileTicketItem(TicketListItem().apply { Bdate = "20261220"; BdateSeq = "1" })
        // The intent is captured inside onActivity and returned out of use, so the detail scenario
        // is closed before the use screen launches.
        val opened = ActivityScenario.launch<DetailTicketActivity>(Intent(app, DetailTicketActivity::class.java)).use { detail ->
            var intent: Intent? = null
            detail.onActivity { d ->
                val pager = d.findViewById<ViewPager>(R.id.vp_detail_pager)
                // Detail pages load asynchronously; idleUntil keeps idling until the adapter
                // reports two pages, and the assertion fails if it gives up.
                assertTrue(TicketTestKit.idleUntil { (pager.adapter?.count ?: 0) == 2 })
                pager.getChildAt(0).findViewById<View>(R.id.ivDetailItemBtnUsed2).performClick()
                intent = shadowOf(d).nextStartedActivityForResult.intent
            }
            intent!!
        }
        assertEquals(TicketUsePagerActivity::class.java.name, opened.component!!.className)

        ActivityScenario.launchActivityForResult<TicketUsePagerActivity>(opened).use { s ->
            s.onActivity { a ->
                val pager = a.findViewById<ViewPager>(R.id.vp_ticket_use_pager)
                // ViewPager keeps only nearby pages as children, in no fixed order, so a page is
                // found by its counter text: index 1 matches the view showing 2/2. first throws if
                // that page is not attached.
                fun page(i: Int) = (0 until pager.childCount).map { pager.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.ticketCountText).text.toString() == "${i + 1}/2" }
                // Typing into the field and clicking the request button makes the adapter hand the
                // text to the activity, as TicketUsePagerAdapterTest checks on its own.
                fun request(i: Int, password: String) {
                    page(i).findViewById<TextView>(R.id.requestTicketText).text = password
                    page(i).findViewById<View>(2131362668).performClick()
                }
                val result = a.findViewById<android.widget.ImageView>(R.id.iv_ticket_use_result)

                // A wrong password is answered with a dialog rather than the failure icon.
                request(0, "9999")
                assertTrue(TicketTestKit.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
                assertEquals("비밀번호가 일치하지 않습니다.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sweet_content).text.toString())

                request(0, "1234")
                assertTrue(TicketTestKit.idleUntil { a.isUsedSuccess })
                assertEquals(R.drawable.icon_res_success, shadowOf(result.drawable).createdFromResId)
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rl_ticket_use_result).visibility)
                assertEquals(View.VISIBLE, page(0).findViewById<View>(R.id.usedTicketView).visibility)

                // the next ticket goes through with the remembered password
                page(0).findViewById<View>(R.id.rightArrowButton).performClick()
                // Reset so that the wait below can pass only on a new success.
                a.isUsedSuccess = false
                request(1, "")
                assertTrue(TicketTestKit.idleUntil { a.isUsedSuccess })

                // a used ticket answers E602: the failed icon, no dialog
                a.requestTicketUse("1234", 0)
                assertTrue(TicketTestKit.idleUntil { !a.isUsedSuccess })
                assertEquals(R.drawable.icon_res_failed, shadowOf(result.drawable).createdFromResId)

                page(1).findViewById<View>(R.id.closeButton).performClick()
            }
            // The result is read after onActivity returns, once the close click has finished the
            // activity.
            assertEquals(Activity.RESULT_OK, s.result.resultCode)
        }
    }
}
