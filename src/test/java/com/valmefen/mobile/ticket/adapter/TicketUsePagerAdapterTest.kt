/*
 * Exercises TicketUsePagerAdapter without an activity. The adapter is built from a list of
 * TicketDetailListItem, and instantiateItem creates pages in a bare FrameLayout. The first test
 * fills the second page's password field, clicks its request button and catches the text through
 * onRequestTicketAPI on a listener whose other callbacks do nothing. The second test sets the used
 * flags before any page is made, and each page then shows either its used view or its unused view
 * by those flags.
 */
package com.valmefen.mobile.ticket.adapter

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The ticket-use page: counter and ticket number shown, the typed password sent by the request button. */
@RunWith(AndroidJUnit4::class)
class TicketUsePagerAdapterTest {

    @Test
    fun pageShowsTicketAndSendsTypedPassword() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val tickets = arrayListOf(
            TicketDetailListItem().apply { InParkTicketNo = "I1001"; GoodsName = "겨울 콘서트" },
            TicketDetailListItem().apply { InParkTicketNo = "I1002"; GoodsName = "겨울 콘서트" },
        )
        val adapter = TicketUsePagerAdapter(context, tickets)
        var sent: String? = null
        // Only onRequestTicketAPI records anything; the interface requires the other four
        // callbacks.
        adapter.setTicketUseEventListener(object : TicketUsePagerAdapter.TicketUseEventListener {
            override fun onLeftButtonClicked() {}
            override fun onRightButtonClicked() {}
            override fun onCloseButtonClicked() {}
            override fun onRequestTicketAPI(paramStr: String?) { sent = paramStr }
            override fun onTicketUsedComplete(paramIsSuccess: Boolean, status: String?) {}
        })

        // Position 1 of a two-item list gives the counter 2/2, that is, position plus one over the
        // list size.
        val page = adapter.instantiateItem(FrameLayout(context), 1) as android.view.View
        assertEquals("2/2", page.findViewById<TextView>(R.id.ticketCountText).text.toString())
        assertEquals("I1002", page.findViewById<TextView>(R.id.inParkTicketNoText).text.toString())

        page.findViewById<TextView>(R.id.requestTicketText).text = "1234"
        // The request button is found by its numeric resource id; its click passes the field's
        // current text to onRequestTicketAPI.
        page.findViewById<android.view.View>(2131362668).performClick()
        assertEquals("1234", sent)
    }

    @Test
    fun usedTicketPageShowsUsedView() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val adapter = TicketUsePagerAdapter(context, arrayListOf(TicketDetailListItem(), TicketDetailListItem()))
        // The flags line up with the ticket list by index: position 0 is used and position 1 is
        // not.
        adapter.setmTicketUsedList(arrayListOf(true, false))

        val used = adapter.instantiateItem(FrameLayout(context), 0) as android.view.View
        assertEquals(android.view.View.VISIBLE, used.findViewById<android.view.View>(R.id.usedTicketView).visibility)
        assertEquals(android.view.View.GONE, used.findViewById<android.view.View>(R.id.unusedTicketView).visibility)
        val next = adapter.instantiateItem(FrameLayout(context), 1) as android.view.View
        assertEquals(android.view.View.VISIBLE, next.findViewById<android.view.View>(R.id.unusedTicketView).visibility)
    }
}
