/*
 * Asks FontCache.get, with the test application context, for seven asset font names and fails on
 * the first null, then compares two lookups of one name by reference.
 */
package com.valmefen.mobile.ticket.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

/** The fonts the screens load by asset name are shipped, and each is loaded once. */
@RunWith(AndroidJUnit4::class)
class FontCacheTest {

    @Test
    fun everyFontTheScreensNameLoadsFromAssets() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val names = listOf(
            "NotoSansKR-Thin-Hestia.otf", "NotoSansKR-Light-Hestia.otf", "NotoSansKR-Regular-Hestia.otf",
            "NotoSansKR-DemiLight-Hestia.otf", "Roboto-Light.ttf", "Roboto-Thin.ttf", "RobotoCondensed-Regular.ttf",
        )
        // Each name is passed as the assertion message, so a failure names the font that came back
        // null.
        for (name in names) assertNotNull(name, FontCache.get(name, context))
        assertSame(FontCache.get("Roboto-Thin.ttf", context), FontCache.get("Roboto-Thin.ttf", context))
    }
}
