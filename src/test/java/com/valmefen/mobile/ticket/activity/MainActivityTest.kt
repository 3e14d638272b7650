package com.valmefen.mobile.ticket.activity

import android.content.Intent
import android.widget.ListView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** MainActivity as the launcher starts it, against the ticket-server stand-in. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()

    @Test
    fun launcherOpensMainActivityWithTheMembersTickets() {
        TicketTestKit.returningUser(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        ActivityScenario.launch<MainActivity>(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use { scenario ->
            scenario.onActivity { activity ->
                val list = activity.findViewById<ListView>(R.id.lvMainList)
                assertTrue("no rows", TicketTestKit.idleUntil { (list.adapter?.count ?: 0) > 0 })
                assertEquals(1, list.adapter.count)
            }
        }
    }
}
