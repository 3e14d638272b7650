/*
 * Tests how BiometricAuthCallback turns BiometricPrompt outcomes into calls on the manager's
 * callback. The listener records each call in events, so one ordered list checks the whole
 * mapping. It also checks that a cancel arriving after stopListening is dropped.
 */
package com.valmefen.library.openid.core.presentation.biometric

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BiometricAuthCallbackTest {
    private val events = mutableListOf<String>()
    /**
     * Each callback method appends a distinct tag, and onError carries its message.
     */
    private val helper = BiometricAuthCallback(object : InterparkBiometricAuthCallback {
        override fun onAuthenticated() { events += "ok" }
        override fun incorrectBiometric() { events += "incorrect" }
        override fun onError(errorMessage: String?) { events += "error:$errorMessage" }
        override fun timeOut(errorMessage: String?) { events += "timeout" }
        override fun cancel() { events += "cancel" }
        override fun lockOut() { events += "lock" }
        override fun lockOutPermanent() { events += "permanent" }
        override fun keystoreError() { events += "keystore" }
    })

    /** Job 7: prompt outcomes reach the manager's callback as the events it counts and locks on. */
    @Test
    fun promptOutcomesMapToManagerEvents() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val info = BiometricPrompt.PromptInfo.Builder().setTitle("t").setNegativeButtonText("c").build()
        // The executor runs each task at once on the calling thread.
        helper.startListening(activity, { it.run() }, info)
        shadowOf(Looper.getMainLooper()).idle()
        // A failed attempt, such as an unrecognised finger, maps to incorrect.
        helper.onAuthenticationFailed()
        helper.onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "locked")
        helper.onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT_PERMANENT, "locked")
        helper.onAuthenticationError(BiometricPrompt.ERROR_NEGATIVE_BUTTON, "c")
        helper.onAuthenticationError(BiometricPrompt.ERROR_TIMEOUT, "t")
        // An error code with no case of its own reaches onError with its message, as "error:hw"
        // shows.
        helper.onAuthenticationError(BiometricPrompt.ERROR_HW_UNAVAILABLE, "hw")
        assertEquals(listOf("incorrect", "lock", "permanent", "cancel", "timeout", "error:hw"), events)

        // Once stopped, the cancel the closed prompt reports is not taken for a user cancel.
        helper.stopListening()
        shadowOf(Looper.getMainLooper()).idle()
        helper.onAuthenticationError(BiometricPrompt.ERROR_CANCELED, "x")
        // Six events as before: stopping the prompt keeps its later ERROR_CANCELED from counting
        // as a user cancel.
        assertEquals(6, events.size)
    }
}
