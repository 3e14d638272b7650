/*
 * Wraps one BiometricPrompt and turns its callbacks into calls on the listener given at
 * construction. startListening sets the listening flag and starts authentication. stopListening
 * also cancels the running prompt, while clear only forgets it without cancelling. Each callback
 * checks the flag before forwarding.
 */
package com.valmefen.library.openid.core.presentation.biometric

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

/**
 * One biometric prompt (androidx.biometric), its outcomes passed on to an
 * InterparkBiometricAuthCallback. After stopListening or clear, late events of the closed prompt
 * are dropped.
 */
class BiometricAuthCallback(private val callback: InterparkBiometricAuthCallback) : BiometricPrompt.AuthenticationCallback() {
    private var prompt: BiometricPrompt? = null
    private var listening = false

    fun startListening(activity: FragmentActivity, executor: Executor, promptInfo: BiometricPrompt.PromptInfo?) {
        // With null prompt info nothing starts, and the listening flag is left unchanged.
        val info = promptInfo ?: return
        listening = true
        // The prompt is tied to this activity, and its callbacks run on the given executor.
        prompt = BiometricPrompt(activity, executor, this).also { it.authenticate(info) }
    }

    fun stopListening() {
        listening = false
        prompt?.cancelAuthentication()
        prompt = null
    }

    fun clear() {
        listening = false
        prompt = null
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        if (listening) callback.onAuthenticated()
    }

    override fun onAuthenticationFailed() {
        if (listening) callback.incorrectBiometric()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (!listening) return
        when (errorCode) {
            // A user cancel, the negative button and a system cancel all reach the listener as a
            // single cancel.
            BiometricPrompt.ERROR_USER_CANCELED,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_CANCELED -> callback.cancel()
            BiometricPrompt.ERROR_TIMEOUT -> callback.timeOut(errString.toString())
            BiometricPrompt.ERROR_LOCKOUT -> callback.lockOut()
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> callback.lockOutPermanent()
            else -> callback.onError(errString.toString())
        }
    }
}
