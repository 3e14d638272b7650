/*
 * Checks that a layout inflates through its generated view binding and that raw integer resource
 * ids match the R constants and resolve to a string, a color and an animation.
 */
package com.valmefen.mobile.ticket

import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.content.Context
import com.valmefen.mobile.ticket.databinding.ViewCommonHeaderBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/** The build's resources reach the app: a real layout through its checked-in binding, and the literal ids the code uses. */
@RunWith(AndroidJUnit4::class)
class AppResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun bindingInflatesLayoutAndLiteralIdsResolve() {
        val binding = ViewCommonHeaderBinding.inflate(LayoutInflater.from(context))
        // The literal ids must equal the generated R values; if resources change and are
        // renumbered, these asserts fail.
        assertEquals(2131362831, binding.tvCommonTitle.id)
        // The binding's root is the rlCommonHeader view itself.
        assertEquals(binding.rlCommonHeader, binding.root)

        // The formatted string keeps two trailing spaces after the argument.
        assertEquals("0123  ", String.format(context.getString(2131820865), "0123"))
        // The color behind the literal id must equal R.color.bg_empty.
        assertEquals(ContextCompat.getColor(context, R.color.bg_empty), ContextCompat.getColor(context, 2131099723))
        assertNotNull(AnimationUtils.loadAnimation(context, 2130771998))
        assertEquals(R.anim.slide_out_bottom, 2130771999)
        assertEquals(R.color.X129, 2131099739)
        assertEquals(R.id.requestButton, 2131362668)
    }
}
