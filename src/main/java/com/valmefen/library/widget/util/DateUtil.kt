/*
 * Formats a remaining duration in milliseconds as HH:mm:ss for countdown text.
 */
package com.valmefen.library.widget.util

object DateUtil {
    @JvmStatic
    fun getEndTimeFormattedInFuture(future: Long?): String {

        if (future == null) return ""
        if(future == -9223372036854775807L) return ""
        if(future < 0) return "00:00:00"

        val totalSecond = future / 1000
        val second = totalSecond % 60
        val totalMinute = totalSecond / 60
        val minute = totalMinute % 60
        val totalHour = totalMinute / 60
        // Whole days are dropped: 90061000 ms (25h 1m 1s) prints "01:01:01".
        val hour = totalHour % 24;

        return String.format("%02d:%02d:%02d", hour, minute, second)

    }

}
