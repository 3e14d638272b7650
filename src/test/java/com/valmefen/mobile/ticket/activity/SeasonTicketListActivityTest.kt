/*
 * Covers SeasonTicketListActivity and SeasonDetailTicketActivity with Robolectric. Before each
 * test, a member is seeded, the phone-state permission is granted, and any partner login is
 * removed, so every test starts without a partner. partnerLogin signs a partner in through
 * MobileNetworkManager and stores the returned code; after that the list shows one season ticket.
 * A row tap then leads to the detail screen, which is launched separately to check its pager, page
 * counter and barcode.
 */
package com.valmefen.mobile.ticket.activity

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** The season-ticket list and detail screens, against the ticket-server stand-in. */
@RunWith(AndroidJUnit4::class)
class SeasonTicketListActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Before
    fun member() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        TicketTestKit.returningUser(app)
        // Dropping the partner login is what lets the first test see the empty screen.
        PreferenceManager.onLogoutPartner(app)
    }

    /** Signs the partner in by phone and code as OtherLoginActivity does (PartnerUserLogin), keeping its PartnerCode. */
    private fun partnerLogin() {
        // Set by the success callback. idleUntil polls it because the request answers
        // asynchronously.
        var done = false
        MobileNetworkManager.partnerLogin(app, JsonObject().apply {
            // The phone number and the code are each encrypted with the server seed key and
            // URL-encoded, the same form the login test decodes from the stored PARTNER_CODE.
            addProperty("PartnerCode", URLEncoder.encode(Util.encryptText(Config.SERVER_SEED_KEY, "01012345678"), "UTF-8"))
            addProperty("LoginIDFlag", "M")
            addProperty("AuthCode", URLEncoder.encode(Util.encryptText(Config.SERVER_SEED_KEY, "123456"), "UTF-8"))
        }, object : MobileNetworkManager.OnNetworkListener {
            override fun onSuccess(msg: String?) { done = true }
            // Failure and duplicate-login callbacks throw, so the test fails right at the login.
            override fun onFailed(errmsg: String?) = error("partner login: $errmsg")
            override fun onDupLoginStatus(value: Int) = error("dup $value")
        })
        assertTrue(TicketTestKit.idleUntil { done })
        // Copies the partner code that the data manager kept from the login into PARTNER_CODE.
        PreferenceManager.putString(app, PreferenceManager.PREF_NAME, PreferenceManager.PARTNER_CODE, MobileDataManager.getInstance(app).getmPartnerCode())
    }

    private fun launch() = ActivityScenario.launch<SeasonTicketListActivity>(Intent(app, SeasonTicketListActivity::class.java))

    @Test
    fun withoutPartnerLoginTheEmptyScreenLeadsToPartnerLogin() {
        launch().use { s ->
            s.onActivity { a ->
                shadowOf(android.os.Looper.getMainLooper()).idle()
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_right).visibility)
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_login).visibility)
                // Without a partner login, the register button leads to OtherLoginActivity.
                a.findViewById<View>(R.id.btn_register).performClick()
                assertEquals(OtherLoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun partnerSeesSeasonTicketsMenuEntryRefreshAndRegistersAPin() {
        partnerLogin()
        launch().use { s ->
            s.onActivity { a ->
                val list = a.findViewById<ListView>(R.id.listview)
                // Once logged in, the list holds one season ticket and the login layer is hidden.
                assertTrue(TicketTestKit.idleUntil { (list.adapter?.count ?: 0) == 1 })
                assertEquals(View.GONE, a.findViewById<View>(R.id.layout_login).visibility)
                // Hidden by hand so the resume step below can be seen turning it visible again.
                a.findViewById<View>(R.id.season_ticket_button).visibility = View.GONE
            }
            // back on screen, the ownership check (SeasonTicketUserCheck) shows the menu's season-ticket entry
            s.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            s.onActivity { a ->
                assertTrue(TicketTestKit.idleUntil { a.findViewById<View>(R.id.season_ticket_button).visibility == View.VISIBLE })
                val list = a.findViewById<ListView>(R.id.listview)

                val refresh = a.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
                // Set to refreshing first, so the wait below ends only when the refresh handler
                // switches it off.
                refresh.isRefreshing = true
                // Reads the private listener by reflection, as in MainActivityTest, and fires it
                // as a pull would.
                val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                (pull.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
                assertTrue(TicketTestKit.idleUntil { !refresh.isRefreshing })

                // season PIN panel: a wrong PIN shows the server's message, a right one completes
                a.findViewById<View>(R.id.btn_register).performClick()
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layout_pin_panel).visibility)
                val input = a.findViewById<TextView>(R.id.et_pin_number_input)
                // The server rejects WRONG1. Each poll runs 100 ms of clock so the delayed message
                // can show.
                input.text = "WRONG1"
                a.findViewById<View>(R.id.btn_submit_input).performClick()
                val message = a.findViewById<TextView>(R.id.tv_pin_message)
                assertTrue(TicketTestKit.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); message.visibility == View.VISIBLE })
                assertEquals("PIN 번호를 확인해 주세요.", message.text.toString())
                // SEASONPIN1 is accepted, which shows as btn_submit and the PIN number view
                // becoming visible.
                input.text = "SEASONPIN1"
                a.findViewById<View>(R.id.btn_submit_input).performClick()
                assertTrue(TicketTestKit.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); a.findViewById<View>(R.id.btn_submit).visibility == View.VISIBLE })
                assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_pin_number).visibility)

                // performItemClick needs a row view, so one is built here from the adapter.
                list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
                assertEquals(SeasonDetailTicketActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
            }
        }
        // the detail screen the row opens: pages with counter and the member-number barcode
        ActivityScenario.launch<SeasonDetailTicketActivity>(Intent(app, SeasonDetailTicketActivity::class.java)).use { s ->
            s.onActivity { d ->
                val pager = d.findViewById<ViewPager>(R.id.vp_season_detail_pager)
                // The pager fills asynchronously with one page, and the counter then reads 1/1.
                assertTrue(TicketTestKit.idleUntil { (pager.adapter?.count ?: 0) == 1 })
                assertEquals("1/1", d.findViewById<TextView>(R.id.tv_season_detail_count).text.toString())
                val page = pager.getChildAt(0)
                assertEquals("2027 시즌권", page.findViewById<TextView>(R.id.tvSeasonDetailItemTitle).text.toString())
                val barcode = page.findViewById<ImageView>(R.id.ivSeasonDetailItemBarcode)
                // The barcode must be drawn into a BitmapDrawable that holds a bitmap.
                assertNotNull((barcode.drawable as BitmapDrawable).bitmap)
                barcode.performClick()
                // Tapping the barcode opens BarcodePagerActivity for a result, passing the item
                // number 99001 as an extra.
                val opened = shadowOf(d).nextStartedActivityForResult.intent
                assertEquals(BarcodePagerActivity::class.java.name, opened.component!!.className)
                assertEquals("99001", opened.getStringExtra("TicketDetailListItemNumber"))
            }
        }
    }
}
