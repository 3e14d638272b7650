/*
 * Reaches the barcode screen the way the app does. The detail screen is launched for a booking
 * stored in MobileDataManager, its barcode tap is caught as the intent it would start for a
 * result, and that intent is then launched on its own with ActivityScenario. The first test checks
 * the page counter, the drawn barcode bitmap, and brightness raised while the screen shows and put
 * back on close. It also checks that the last ticket shown is handed back so the detail pager
 * moves to it. The second test feeds the screen a hand-built list in which no ticket can be
 * scanned.
 */
package com.valmefen.mobile.ticket.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.ViewPager
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import com.valmefen.mobile.ticket.bean.TicketListItem
import com.valmefen.mobile.ticket.util.MobileDataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The barcode screen as the detail page's barcode tap opens it, and its result back on the detail page. */
@RunWith(AndroidJUnit4::class)
class BarcodePagerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Test
    fun barcodesPageWithCounterAtFullBrightnessAndTheLastShownTicketComesBack() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // System brightness starts at 100, so a later 255 can only come from the barcode screen,
        // and the final check can tell that the old value was restored.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 100)
        TicketTestKit.returningUser(app)
        // The booking key the detail screen loads; the ticket server answers it with tickets T1001
        // and T1002.
        MobileDataManager.getInstance(app).setMobileTicketItem(TicketListItem().apply { Bdate = "20261220"; BdateSeq = "1" })
        ActivityScenario.launch<DetailTicketActivity>(Intent(app, DetailTicketActivity::class.java)).use { detail ->
            detail.onActivity { d ->
                val pager = d.findViewById<ViewPager>(R.id.vp_detail_pager)
                // Responses arrive on OkHttp's threads, so the main looper is driven until the
                // pager's adapter holds both pages.
                assertTrue(TicketTestKit.idleUntil { (pager.adapter?.count ?: 0) == 2 })
                // Pages are matched by their ticket-number text rather than by child index. first
                // throws if no laid-out page shows T1001, which fails the test.
                val page = (0 until pager.childCount).map { pager.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.tvDetailItemTicketNumber).text.toString() == "T1001" }
                page.findViewById<View>(R.id.ivDetailItemBarcode).performClick()
                // Robolectric records the startActivityForResult call instead of starting the
                // screen; the recorded intent carries the list and the ticket to start on.
                val opened = shadowOf(d).nextStartedActivityForResult
                assertEquals(BarcodePagerActivity::class.java.name, opened.intent.component!!.className)

                var shown: Intent? = null
                // Launching for a result lets the result code and data be read after the screen
                // finishes.
                ActivityScenario.launchActivityForResult<BarcodePagerActivity>(opened.intent).use { barcode ->
                    barcode.onActivity { b ->
                        assertEquals("1/2", b.findViewById<TextView>(R.id.tv_barcode_count_text).text.toString())
                        assertEquals("T1001", b.findViewById<TextView>(R.id.st_barcode_text).text.toString())
                        // 255 is the top of the brightness setting's range, held while barcodes
                        // are on screen.
                        assertEquals(255, Settings.System.getInt(b.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
                        val p = b.findViewById<ViewPager>(R.id.vp_barcode_pager)
                        assertNotNull((p.getChildAt(0).findViewById<ImageView>(R.id.iv_barcode_img).drawable as BitmapDrawable).bitmap)
                        // The right arrow moves to the second ticket, so the counter reads 2/2 and
                        // the result below names T1002.
                        b.findViewById<View>(R.id.iv_barcode_btn_right).performClick()
                        assertEquals("2/2", b.findViewById<TextView>(R.id.tv_barcode_count_text).text.toString())
                        b.findViewById<View>(R.id.iv_barcode_btn_close).performClick()
                    }
                    assertEquals(Activity.RESULT_OK, barcode.result.resultCode)
                    shown = barcode.result.resultData
                }
                // Closing the screen writes the saved brightness of 100 back.
                assertEquals(100, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
                assertEquals("T1002", shown!!.getStringExtra("CONFIG_TICKET_NUMBER"))
                // Handing the result to the detail screen moves its pager to index 1, the page of
                // T1002.
                shadowOf(d).receiveResult(opened.intent, Activity.RESULT_OK, shown)
                assertEquals(1, pager.currentItem)
            }
        }
    }

    @Test
    fun aBookingWhoseTicketsAreAllGiftedOrUsedOpensWithoutABarcodeAndCloses() {
        TicketTestKit.returningUser(app)
        // the detail page's list once T4001 is gifted: nothing left to scan
        val tickets = arrayListOf(
            TicketDetailListItem().apply { TicketNo = "T4001"; InParkTicketNo = "I4001"; TicketStatus = "MT002" },
            TicketDetailListItem().apply { TicketNo = "T4002"; InParkTicketNo = "I4002"; TicketStatus = "MT003" })
        // The same extras the detail page puts on the intent: the whole list, then the ticket
        // number and the InParkTicketDetailListItemNumber to open on.
        val intent = Intent(app, BarcodePagerActivity::class.java).putExtra("TicketDetailListItem", tickets)
            .putExtra("TicketDetailListItemNumber", "T4001").putExtra("InParkTicketDetailListItemNumber", "I4001")
        ActivityScenario.launchActivityForResult<BarcodePagerActivity>(intent).use { barcode ->
            barcode.onActivity { b ->
                assertEquals("", b.findViewById<TextView>(R.id.st_barcode_text).text.toString())
                b.findViewById<View>(R.id.iv_barcode_btn_close).performClick()
            }
            assertEquals(Activity.RESULT_OK, barcode.result.resultCode)
            // With nothing to move to, the result still names the ticket the screen was opened on.
            assertEquals("T4001", barcode.result.resultData.getStringExtra("CONFIG_TICKET_NUMBER"))
        }
    }
}
