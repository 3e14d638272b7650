/*
 * Checks that InterparkFont resolves a Typeface for every FontType, and that lookups by code, by
 * enum name and through the named getters return the very same object. It also checks how unknown
 * or null input is handled.
 */
package com.valmefen.library.interparkfont

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class InterparkFontTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun typefacesByTypeAndCodeComeFromTheFontResources() {
        // The enum name serves as the assertion message, so a failure names the font type that
        // resolved to null.
        InterparkFont.FontType.values().forEach { assertNotNull(it.name, InterparkFont.getFont(context, it)) }
        // assertSame needs the identical instance, not just an equal Typeface, so the code lookup
        // and the getter must share one object per font.
        assertSame(InterparkFont.getBold(context), InterparkFont.getFontByCode(context, InterparkFont.FontType.NOTO_BOLD.code))
        assertSame(InterparkFont.getPretendard600(context), InterparkFont.getFont(context, "PRETENDARD_600"))
        // unknown code and null fall back to regular; an unknown name or asset gives null
        assertSame(InterparkFont.getRegular(context), InterparkFont.getFontByCode(context, 99))
        assertSame(InterparkFont.getRegular(context), InterparkFont.getFont(context, null as String?))
        assertNull(InterparkFont.get(context, "no_such_font"))
        assertNull(InterparkFont.getTypeface(context, "fonts/none.ttf"))
    }
}
