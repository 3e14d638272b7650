/*
 * Drives DetailTicketActivity against the ticket server. Each test signs a member in through
 * TicketTestKit and stores a booking key (date and sequence) in MobileDataManager before launching
 * the screen. It then drives the main looper while responses arrive on OkHttp's threads. Pager
 * pages are found by their ticket-number text, and the sort menu, pull-to-refresh, gift PIN popup,
 * share buttons and unregister flow are clicked as a member would. Each test uses its own member
 * and date, so each meets its own server data: two tickets, a failing request, an empty booking,
 * or a single ticket to unregister.
 */
package com.valmefen.mobile.ticket.activity

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The ticket-detail screen as MainActivity's row click opens it, against the ticket-server stand-in. */
@RunWith(AndroidJUnit4::class)
class DetailTicketActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    /**
     * Every test launches the screen with READ_PHONE_STATE already granted.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)

    /**
     * Order matters here. The member is signed in and the booking key stored before launch,
     * because the screen reads the key and requests the booking as it starts. Callers close the
     * scenario with use.
     */
    private fun open(member: String, bdate: String, seq: String): ActivityScenario<DetailTicketActivity> {
        TicketTestKit.returningUser(app, member)
        MobileDataManager.getInstance(app).setMobileTicketItem(TicketListItem().apply { Bdate = bdate; BdateSeq = seq })
        return ActivityScenario.launch(Intent(app, DetailTicketActivity::class.java))
    }

    private fun pager(a: DetailTicketActivity) = a.findViewById<ViewPager>(R.id.vp_detail_pager)

    /** The page showing [ticketNo] among the pager's children. */
    private fun page(a: DetailTicketActivity, ticketNo: String): View {
        val p = pager(a)
        // first throws NoSuchElementException when no laid-out child shows that number, which
        // fails the test.
        return (0 until p.childCount).map { p.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvDetailItemTicketNumber).text.toString() == ticketNo }
    }

    /**
     * Advances the main looper's clock by ms, running anything posted with a delay up to that
     * point.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the line count
    fun pagesShowTheBookingSortFallsBackAndRefreshEnds() {
        // Booking 20261220/1 of M-100 holds T1001 (not yet gifted) and T1002.
        open("M-100", "20261220", "1").use { s ->
            s.onActivity { a ->
                assertTrue(TicketTestKit.idleUntil { (pager(a).adapter?.count ?: 0) == 2 })
                val p = page(a, "T1001")
                assertEquals("겨울 콘서트", p.text(R.id.tvDetailItemTitle))
                assertEquals("올림픽홀", p.text(R.id.tvDetailItemPlacce))
                assertEquals("A열 1번", p.text(R.id.tvDetailItemSeat))
                assertEquals("예매자 : 홍길동", p.text(R.id.tvDetailItemReservationName))
                assertTrue(p.text(R.id.tvDetailItemDate).isNotEmpty())
                assertTrue(p.text(R.id.tvDetailItemPrice).startsWith("금액 : "))
                assertNotNull((p.findViewById<android.widget.ImageView>(R.id.ivDetailItemBarcode).drawable as BitmapDrawable).bitmap)
                // The counter reads 1/2 on the first of the two pages.
                assertEquals("1/2", a.findViewById<TextView>(R.id.tv_detail_count).text.toString())
                // the repeated no-capture ticket line is one marquee line
                assertEquals(1, p.findViewById<TextView>(R.id.tvDetailItemTicketNoCapture).lineCount)

                // to-gift: only the MT001 ticket; gifted: none, so the screen falls back to all
                a.findViewById<View>(R.id.ll_detail_sort_will_present).performClick()
                // The clock is moved 1.5 s so delayed work from the sort click runs before the new
                // count is polled.
                pass(1500)
                assertTrue(TicketTestKit.idleUntil { pager(a).adapter!!.count == 1 })
                assertEquals("선물 예정 티켓", a.findViewById<TextView>(R.id.tv_detail_sort_type).text.toString())
                a.findViewById<View>(R.id.ll_detail_sort_sent_present).performClick()
                pass(1500)
                // This booking has no gifted tickets. The test waits for sortName to read "A" and
                // the pager to hold both pages again.
                assertTrue(TicketTestKit.idleUntil { a.sortName == "A" && pager(a).adapter!!.count == 2 })
                assertEquals("모든티켓", a.findViewById<TextView>(R.id.tv_detail_sort_type).text.toString())

                // pull to refresh: the page's spinner stops when the list is back
                val refresh = page(a, "T1001").findViewById<SwipeRefreshLayout>(R.id.srDetailItem)
                // The spinner is set as a real pull would set it. The layout's private mListener
                // is then called through reflection, since no pull gesture is simulated here.
                refresh.isRefreshing = true
                val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                (pull.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
                // The screen must stop the spinner once the reloaded list arrives.
                assertTrue(TicketTestKit.idleUntil { !refresh.isRefreshing })
                assertTrue(!a.isFinishing)
            }
        }
    }

    @Test
    fun pagesShowPriceSellerRecipientAndNoEntryButtonFromTheTicketsRecords() {
        // Booking 20261218/7 of M-400 holds T4001 with full purchase records, and T4002 with a
        // recipient.
        open("M-400", "20261218", "7").use { s ->
            s.onActivity { a ->
                assertTrue(TicketTestKit.idleUntil { (pager(a).adapter?.count ?: 0) == 2 })
                val p = page(a, "T4001")
                // The price line joins the amount and the payment kind.
                assertEquals("금액 : 55000원 (카드)", p.text(R.id.tvDetailItemPrice))
                assertEquals("가격등급 : R석", p.text(R.id.tvDetailItemGrade))
                assertEquals("예매처 : 대학로티켓", p.text(R.id.tvDetailItemStore))
                assertEquals("2026.11.02 10:30", p.text(R.id.tvDetailItemBuyDate))
                // TicketCheckFlag N: no entry button
                assertEquals(View.GONE, p.findViewById<View>(R.id.ivDetailItemBtnUsed2).visibility)
                assertEquals(View.GONE, p.findViewById<View>(R.id.ivDetailItemBtnUsed).visibility)
                // The recipient's name and phone appear only on the gifted page, T4002.
                assertEquals("선물받은사람 : 박영수", page(a, "T4002").text(R.id.tvDetailItemReceiveName))
                assertEquals("연락처 : 01022223333", page(a, "T4002").text(R.id.tvDetailItemReceivePhone))
            }
        }
    }

    @Test
    fun failureOffersRetryAndAnEmptyBookingCloses() {
        // Booking 20261227/5 makes the ticket server fail, so the screen shows its error dialog.
        open("M-500", "20261227", "5").use { s ->
            s.onActivity { a ->
                assertTrue(TicketTestKit.idleUntil { pass(700); ShadowDialog.getLatestDialog()?.isShowing == true })
                val first = ShadowDialog.getLatestDialog()
                assertEquals("일시적인 오류입니다.", first.findViewById<TextView>(R.id.tv_sweet_content).text.toString())
                // A new dialog instance, not just the same text, shows that confirming sent the
                // request again.
                first.findViewById<View>(R.id.btn_sweet_confirm).performClick()
                assertTrue(TicketTestKit.idleUntil { pass(700); ShadowDialog.getLatestDialog() !== first })
            }
        }
        // On an empty booking, the screen shows the no-tickets title and finishes.
        open("M-500", "20261226", "4").use { s ->
            s.onActivity { a ->
                assertTrue(TicketTestKit.idleUntil { pass(100); a.isFinishing })
                assertEquals("모든티켓이 없습니다.", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sweet_title).text.toString())
            }
        }
    }

    @Test
    fun giftPinIsCreatedSharedAndCancelled() {
        open("M-100", "20261220", "1").use { s ->
            s.onActivity { a ->
                assertTrue(TicketTestKit.idleUntil { (pager(a).adapter?.count ?: 0) == 2 })
                // an ungifted ticket has no PIN cancel; the present button's word follows the status
                assertFalse(page(a, "T1001").findViewById<View>(R.id.ivDetailItemPinCancel).isShown)
                assertEquals("선물", page(a, "T1001").text(R.id.tvDetailItemBtnPresent))
                assertEquals("등록 해제", page(a, "T1002").text(R.id.tvDetailItemBtnPresent))
                // The present button on the ungifted ticket opens the popup; its confirm asks the
                // ticket server for a PIN.
                page(a, "T1001").findViewById<View>(R.id.ivDetailItemBtnPresent).performClick()
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rl_detail_popup).visibility)
                a.findViewById<View>(R.id.rv_popup_unregister_btn_confirm).performClick()
                val pin = a.findViewById<TextView>(R.id.tv_popup_present_pin_number)
                // The PIN reads with a leading G once the server has answered; the activity keeps
                // the same value in pinStr.
                assertTrue(TicketTestKit.idleUntil { pin.text.startsWith("G") })
                assertEquals(pin.text.toString(), a.pinStr)

                // the PIN popup's confirm opens the share chooser
                a.findViewById<View>(R.id.rv_popup_present_confirm).performClick()
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_popup_present_share).visibility)
                a.findViewById<View>(R.id.iv_popup_present_share_sms).performClick()
                // The SMS share goes through a chooser, and the wrapped intent's sms_body must
                // carry the PIN.
                val sms = shadowOf(a).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, sms.action)
                val body = sms.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra("sms_body")!!
                assertTrue(body, body.contains(pin.text))

                // neither KakaoTalk nor LINE is installed: each offers its store page
                for ((button, name) in listOf(R.id.iv_popup_present_share_kakao to "카카오톡", R.id.iv_popup_present_share_line to "라인")) {
                    a.showPopup(1009)
                    // With checkActivities on, Robolectric fails startActivity for any intent no
                    // activity resolves, so the messenger appears uninstalled. It is switched off
                    // again so the store intent started from the prompt can be recorded.
                    shadowOf(app).checkActivities(true)
                    a.findViewById<View>(button).performClick()
                    shadowOf(app).checkActivities(false)
                    // Moves the clock 600 ms before the latest dialog is read.
                    pass(600)
                    val prompt = ShadowDialog.getLatestDialog()
                    assertTrue(prompt.findViewById<TextView>(R.id.tv_sweet_content).text.contains(name))
                    prompt.findViewById<View>(R.id.btn_sweet_confirm).performClick()
                    // Confirming the prompt starts a market: URI for the missing messenger.
                    assertEquals("market", shadowOf(a).nextStartedActivity.data!!.scheme)
                }

                // the gifted ticket's PIN-cancel icon cancels the gift; the list reloads with it giftable again
                assertTrue(TicketTestKit.idleUntil { a.findViewById<View>(R.id.v_detail_progress).visibility == View.GONE &&
                    MobileDataManager.getInstance(a).getmTicketDetailList().any { it.TicketStatus == "MT002" } })
                // Now that the ticket is gifted, the cancel icon shows and the button offers to
                // pass the PIN.
                assertTrue(page(a, "T1001").findViewById<View>(R.id.ivDetailItemPinCancel).isShown)
                assertEquals("PIN 전달", page(a, "T1001").text(R.id.tvDetailItemBtnPresent))
                page(a, "T1001").findViewById<View>(R.id.ivDetailItemPinCancel).performClick()
                a.findViewById<View>(R.id.rv_popup_unregister_btn_confirm).performClick()
                assertTrue(TicketTestKit.idleUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sweet_title).text == "선물이 취소되었습니다." })
                // The clock is moved on so the reload after the cancel runs, after which the first
                // ticket reads MT001 again.
                pass(2500)
                assertTrue(TicketTestKit.idleUntil { MobileDataManager.getInstance(a).getmTicketDetailList().first().TicketStatus == "MT001" })
            }
        }
    }

    @Test
    fun unregisteringThePinTicketLeavesAClosedBooking() {
        // Booking 20261225/3 of M-500 holds one ticket, T3001, whose present button asks to
        // unregister instead of offering a gift.
        open("M-500", "20261225", "3").use { s ->
            s.onActivity { a ->
                assertTrue(TicketTestKit.idleUntil { (pager(a).adapter?.count ?: 0) == 1 })
                page(a, "T3001").findViewById<View>(R.id.ivDetailItemBtnPresent).performClick()
                assertEquals("해제 하시겠습니까?", a.findViewById<TextView>(R.id.tv_popup_unregister_text_2).text.toString())
                a.findViewById<View>(R.id.rv_popup_unregister_btn_confirm).performClick()
                assertTrue(TicketTestKit.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_sweet_title)?.text == "등록이 해제되었습니다." })
                // the reload answers E602 (no such booking any more): the screen closes
                assertTrue(TicketTestKit.idleUntil { pass(200); a.isFinishing })
            }
        }
    }
}
