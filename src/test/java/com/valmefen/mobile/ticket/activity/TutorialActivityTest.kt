/*
 * Starts MainActivity with no tutorial flag stored. It lets 1.6 seconds of main-looper time pass,
 * so the intro hides and the next activity starts, and expects that activity to be
 * TutorialActivity. It then launches the tutorial from that same intent and checks that its close
 * button sets the TUTORIAL preference and finishes the activity.
 */
package com.valmefen.mobile.ticket.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.mobile.ticket.MobileTicketApplication
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.TicketTestKit
import com.valmefen.mobile.ticket.util.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** First start: MainActivity's intro ends in the tutorial, whose close button records that it was seen. */
@RunWith(AndroidJUnit4::class)
class TutorialActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MobileTicketApplication>()
    /**
     * Reads the TUTORIAL flag; nothing in this test writes it before the close click, so it starts
     * false.
     */
    private fun seen() = PreferenceManager.getBoolean(app, PreferenceManager.PREF_NAME, PreferenceManager.TUTORIAL)

    @Test
    fun firstStartShowsTheTutorialAfterTheIntroAndRecordsIt() {
        // Reads the kit's server so it exists before MainActivity starts.
        TicketTestKit.server
        val tutorial = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use { scenario ->
            var started: Intent? = null
            scenario.onActivity { a ->
                assertEquals(View.VISIBLE, a.binding.rlMainIntro.visibility)
                // 1600 ms is past the intro's 1 s plus 0.5 s, so by then the intro is gone and the
                // following activity has been started.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
                assertEquals(View.GONE, a.binding.rlMainIntro.visibility)
                started = shadowOf(a).nextStartedActivity
            }
            started!!
        }
        assertEquals(TutorialActivity::class.java.name, tutorial.component!!.className)
        assertFalse(seen())
        ActivityScenario.launch<TutorialActivity>(tutorial).use { scenario ->
            scenario.onActivity { t ->
                t.findViewById<View>(R.id.btn_tutorial_close).performClick()
                assertTrue(seen())
                assertTrue(t.isFinishing)
            }
        }
    }
}
