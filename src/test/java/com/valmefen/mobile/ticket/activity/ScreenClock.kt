package com.valmefen.mobile.ticket.activity

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Like TicketTestKit.idleUntil, but the main looper's clock moves on 50 ms a turn, so the screens' delayed steps run. */
internal fun advanceUntil(done: () -> Boolean): Boolean {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}
