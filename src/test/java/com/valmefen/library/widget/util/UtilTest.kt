/*
 * Robolectric tests for the util objects: device id and dp conversion, digests, safe number
 * parsing, price and time formats, shared prefs, spans, barcodes and the URL extensions. The tests
 * that call back asynchronously poll with real sleeps while idling the main looper until their
 * callback has fired. The URL tests use a port that nothing listens on, or a local HttpServer with
 * fixed redirect routes, and stop the server in finally.
 */
package com.valmefen.library.widget.util

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.textView.spannable.InterparkSpannable.setSpan
import com.valmefen.library.widget.textView.spannable.InterparkSpannable.toSpannableString
import com.valmefen.library.widget.util.extension.decodeEmoji
import com.valmefen.library.widget.util.extension.isNullString
import com.valmefen.library.widget.util.extension.redirectUrl
import com.valmefen.library.widget.util.extension.toSafetyFloat
import com.valmefen.library.widget.util.extension.toSafetyInt
import com.valmefen.library.widget.util.extension.urlConnected
import com.valmefen.library.widget.util.security.SecurityDigest
import com.valmefen.library.widget.util.security.SecurityType
import com.valmefen.mobile.ticket.TicketTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "xhdpi")
class UtilTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun deviceIdIsHashedAndCachedAndDpConverts() {
        assertEquals(20, DeviceUtil.dpToPx(context, 10))
        // A null context converts to 0 instead of throwing.
        assertEquals(0, DeviceUtil.dpToPx(null, 10))

        var plain: String? = null
        DeviceUtil.getDeviceId(context) { plain = it }
        // The first id lookup answers asynchronously, so the main looper is idled in 10 ms steps
        // for up to 5 s.
        val end = System.currentTimeMillis() + 5000
        while (plain == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(plain!!.isNotEmpty())
        var hashed: String? = null
        DeviceUtil.getDeviceId(context, SecurityType.SHA256) { hashed = it } // cached: answers at once
        // The hashed id must be exactly the SHA256 digest of the plain id from the first call.
        assertEquals(SecurityDigest.encrypt(plain!!, SecurityType.SHA256), hashed)
        assertEquals(DeviceUtil.encryptedMd5DeviceId(plain!!), SecurityDigest.encrypt(plain!!, SecurityType.MD5))
    }

    @Test
    fun digestsAndSafeConversions() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityDigest.encrypt("abc", SecurityType.MD5))
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SecurityDigest.encrypt("abc", SecurityType.SHA256))
        // A null SecurityType returns the input unchanged.
        assertEquals("abc", SecurityDigest.encrypt("abc", null))
        assertEquals(12, "12".toSafetyInt())
        // "3.9" gives 3, so the fraction is truncated; text that doesn't parse and null both give
        // 0.
        assertEquals(3, "3.9".toSafetyInt())
        assertEquals(0, "x".toSafetyInt())
        assertEquals(0, null.toSafetyInt())
        // The spaces around the number are trimmed before it is parsed.
        assertEquals(1.5f, " 1.5 ".toSafetyFloat())
    }

    @Test
    fun stringDatePrefAndSpanUtils() {
        // Digits are grouped in threes with commas, and true appends the 원 suffix.
        assertEquals("1,234,567원", StringUtil.priceFormat("1234567", true))
        // 90061000 ms is 90061 s, that is 25 h 1 min 1 s, and the result "01:01:01" shows that
        // hours wrap within one day.
        assertEquals("01:01:01", DateUtil.getEndTimeFormattedInFuture(90061000L))
        // A negative time gives all zeros.
        assertEquals("00:00:00", DateUtil.getEndTimeFormattedInFuture(-1L))

        SharedPrefUtil.putString(context, "widget", "k", "v")
        assertEquals("v", SharedPrefUtil.getString(context, "widget", "k", null))
        // A key that doesn't exist gives back the default, 7.
        assertEquals(7, SharedPrefUtil.getInt(context, "widget", "missing", 7))

        // In "총 3매 선택", "3매" covers indexes 2 and 3, so the span must run from 2 to an exclusive
        // end of 4.
        val span = "총 3매 선택".toSpannableString(context, "3매", R.color.interlib_red)
        val colored = span.getSpans(0, span.length, ForegroundColorSpan::class.java).single()
        assertEquals(2, span.getSpanStart(colored))
        assertEquals(4, span.getSpanEnd(colored))
        assertEquals(Color.parseColor("#EF3E42"), colored.foregroundColor)
    }

    @Test
    fun fontSpanLaysOutInPlainTextView() {
        val span = SpannableStringBuilder("총 3매 선택").apply { setSpan(context, "3매", InterparkFont.FontType.NOTO_BOLD) }
        val view = TextView(context).apply { text = span }
        // measure(0, 0) passes UNSPECIFIED specs, so the width comes only from the spanned text.
        view.measure(0, 0)
        assertTrue(view.measuredWidth > 0)
    }

    @Test
    fun barcodeBitmapHasBars() {
        val bitmap = BarcodeUtil.encodeAsBitmap("1234567890", BarcodeUtil.InterLibBarcodeFormat.CODE_128, 300, 80)
        assertNotNull(bitmap)
        assertEquals(300, bitmap!!.width)
        // Row 40 is the vertical middle of the 80 px bitmap and must contain both black bars and
        // white gaps.
        val row = (0 until 300).map { bitmap.getPixel(it, 40) }
        assertTrue(row.contains(Color.BLACK) && row.contains(Color.WHITE))
    }

    @Test
    fun stringExtensionNullAndEscapeCases() {
        assertTrue((null as CharSequence?).isNullString())
        assertEquals("C:\\users\\x", "C:\\users\\x".decodeEmoji())
        assertEquals("가", "\\uAC00".decodeEmoji())
    }

    @Test
    fun urlConnectedReportsNullWhenServerIsUnreachable() {
        // Binding port 0 picks a free port, and use closes the socket again, so nothing is
        // listening when the request is made.
        val port = ServerSocket(0).use { it.localPort }
        var answered = false
        // The sentinels -1 and "-" prove that the callback really overwrote them with null.
        var code: Int? = -1
        var message: String? = "-"
        "http://127.0.0.1:$port/".urlConnected { c, m -> code = c; message = m; answered = true }
        TicketTestKit.idleUntil { answered }
        assertTrue(answered)
        assertNull(code)
        assertNull(message)
    }

    @Test
    fun redirectUrlResolvesRelativeLocationAndStopsLoops() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // /a redirects to /b, which answers 200; /x and /y redirect to each other without end.
        mapOf("/a" to "/b", "/b" to null, "/x" to "/y", "/y" to "/x").forEach { (path, location) ->
            server.createContext(path) { exchange ->
                location?.let { exchange.responseHeaders.add("Location", it) }
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(if (location == null) 200 else 302, -1)
                exchange.close()
            }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            var resolved: String? = null
            var looped: String? = null
            "$base/a".redirectUrl { resolved = it }
            "$base/x".redirectUrl { looped = it }
            TicketTestKit.idleUntil { resolved != null && looped != null }
            // The relative Location "/b" is resolved against the base URL.
            assertEquals("$base/b", resolved)
            // A redirect loop must still end in a callback with some URL; which URL is not
            // checked.
            assertNotNull(looped)
        } finally {
            server.stop(0)
        }
    }
}
