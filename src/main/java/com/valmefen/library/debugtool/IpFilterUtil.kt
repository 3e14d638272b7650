/*
 * Converts dotted IPv4 strings to numbers and checks whether an address falls inside one of a list
 * of inclusive ranges, with three built-in ranges as the default list; getIPAddress gives the
 * device's current Wi-Fi address in the same dotted form for that check.
 */
package com.valmefen.library.debugtool

import android.content.Context
import android.net.wifi.WifiManager
import kotlin.jvm.JvmStatic

object IpFilterUtil {
    private val interparkIpRanges: List<Pair<String, String>> = listOf(
        Pair("10.1.0.1", "10.1.3.254"),
        Pair("10.20.100.1", "10.20.101.254"),
        Pair("10.20.14.1", "10.20.14.254"),
    )

    val INTERPARK_IPS: List<Pair<String, String>> get() = interparkIpRanges

    private fun ipToLong(ip: String): Long {
        val segments: List<String> = ip.split(Regex("""\."""))
        return if (segments.size == 4) {
            (segments[0].toLong() shl 24) +
                    (segments[1].toInt() shl 16) +
                    (segments[2].toInt() shl 8) +
                    segments[3].toInt()
        } else {
            // A string that does not split into exactly four segments maps to 0, which lies
            // outside every built-in range.
            0L
        }
    }

    @JvmStatic
    fun getIPAddress(context: Context?): String {
        if (context == null) return "0.0.0.0"
        return try {
            return ((context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.ipAddress).let {
                (it and 0xff).toString() + "." +
                        (it shr 8 and 0xff) + "." +
                        (it shr 16 and 0xff) + "." +
                        (it shr 24 and 0xff)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "0.0.0.0"
        }
    }

    @JvmStatic
    fun isAllowedIP(ipAddress: String?): Boolean = isAllowedIP(ipAddress, INTERPARK_IPS)

    @JvmStatic
    fun isAllowedIP(ipAddress: String?, allowIpRanges: List<Pair<String, String>>): Boolean {
        // A null or empty address is never allowed.
        if (ipAddress.isNullOrEmpty()) return false

        val ipLong: Long = ipToLong(ipAddress)
        val isInRange: Boolean = allowIpRanges.any { rangeIp ->
            val min: Long = ipToLong(rangeIp.first)
            val max: Long = ipToLong(rangeIp.second)
            return@any (min <= ipLong) && (ipLong <= max)
        }

        return isInRange
    }
}
