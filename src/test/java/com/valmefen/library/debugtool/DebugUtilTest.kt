/*
 * Drives the debug URL dialog and the IP filter under Robolectric. The first test opens
 * DebugUtil.callWebViewByInputUrl three times in a row, and each step relies on the last. Typing a
 * URL and pressing complete hands it to the callback and stores it. The next opening lists it as a
 * clickable cached row. The third opening clears that list both on screen and in shared
 * preferences. The second test checks that range bounds are inclusive and that the address set on
 * the shadowed Wi-Fi connection comes back from IpFilterUtil.getIPAddress in the same text form.
 */
package com.valmefen.library.debugtool

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

@RunWith(AndroidJUnit4::class)
class DebugUtilTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Material widgets look for a MaterialComponents theme when they are inflated, so the dialog
     * gets this themed wrapper rather than the bare application context.
     */
    private val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)

    /**
     * Appends every URL the callback receives to moved and returns the dialog Robolectric recorded
     * last, so each call hands back the dialog it just showed; the value of the call itself is
     * dropped by let.
     */
    private fun open(moved: MutableList<String>) = DebugUtil.callWebViewByInputUrl(context) { moved += it }
        .let { ShadowDialog.getLatestDialog() }

    @Test
    fun typedUrlIsOpenedAndCachedThenPickedFromTheCache() {
        val moved = mutableListOf<String>()
        var dialog = open(moved)
        dialog.findViewById<EditText>(R.id.input).setText("https://a.example")
        dialog.findViewById<TextView>(R.id.button_complete).performClick()
        assertEquals(listOf("https://a.example"), moved)
        assertFalse(dialog.isShowing)

        // This opening only finds a cached row because the complete click above stored the typed
        // URL.
        dialog = open(moved)
        val cached = dialog.findViewById<LinearLayout>(R.id.ll_cache_list)
        assertEquals(1, cached.childCount)
        cached.getChildAt(0).performClick()
        assertEquals("https://a.example", moved.last())

        dialog = open(moved)
        dialog.findViewById<TextView>(R.id.button_remove_cache).performClick()
        assertEquals(0, dialog.findViewById<LinearLayout>(R.id.ll_cache_list).childCount)
        // The cache must be gone from storage as well as from the list: the "testUrl" key may no
        // longer exist in DebugUtil.PREF_NAME.
        assertFalse(app.getSharedPreferences(DebugUtil.PREF_NAME, 0).contains("testUrl"))
    }

    @Test
    fun ipFilterRangesAreInclusiveAndWifiAddressIsRead() {
        val (min, max) = IpFilterUtil.INTERPARK_IPS.first()
        val pastMax = max.substringBeforeLast('.') + "." + (max.substringAfterLast('.').toInt() + 1)
        assertTrue(IpFilterUtil.isAllowedIP(min) && IpFilterUtil.isAllowedIP(max))
        assertFalse(IpFilterUtil.isAllowedIP(pastMax))
        assertFalse(IpFilterUtil.isAllowedIP(null))

        val wifi = app.getSystemService(WifiManager::class.java)
        // The shadow gives the new WifiInfo the range's lower bound as its address, so the
        // expected result of getIPAddress is known.
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(InetAddress.getByName(min)) }
        shadowOf(wifi).setConnectionInfo(info)
        assertEquals(min, IpFilterUtil.getIPAddress(app))
    }
}
