/*
 * Declares the callbacks through which the biometric and stored-account flows report their
 * results. A check result goes to an abstract class whose methods default to doing nothing, and
 * prompt events go to one interface. Availability, enabling, smart-lock authorization and account
 * reads each have their own interface. Some of these share method names and parameters, such as
 * failAuth with the try count and maximum.
 */
package com.valmefen.library.openid.core.presentation.biometric

import com.google.android.gms.auth.api.credentials.Credential

/**
 * Result of a biometric check. Callers override only the outcomes they act on; the others do
 * nothing.
 */
abstract class InterparkBiometricCheckListener {
    open fun successAuth() {}
    open fun failAuth(errorMessage: String?, tryBiometricLoginCount: Int, maxTryBiometricLoginCount: Int) {}
    open fun isLockAuth(maxTryBiometricLoginCount: Int) {}
    open fun isCancelAuth() {}
    open fun isTimeOutAuth(errorMessage: String?) {}
    open fun isPermanentLockAuth() {}
    open fun notFoundToken() {}
    open fun disableBiometricLogin() {}
    open fun unAvailableBiometric(unAvailableCode: Int) {}

    /** Outcomes of a check without login (onlyBiometricAuth), e.g. from the web bridge. */
    open fun successBiometric() {}
    open fun failBiometric() {}
}

/** Events of one biometric prompt (BiometricAuthCallback). */
interface InterparkBiometricAuthCallback {
    fun onAuthenticated()
    fun incorrectBiometric()
    fun onError(errorMessage: String?)
    fun timeOut(errorMessage: String?)
    fun cancel()
    fun lockOut()
    fun lockOutPermanent()
    fun keystoreError()
}

interface InterparkBiometricAvailableCheckListener {
    /**
     * enableBiometric may be null, so implementers must handle a missing value as well as true and
     * false.
     */
    fun isAvailableBiometric(enableBiometric: Boolean?)
    fun unAvailableBiometric(unAvailableCode: Int)
}

interface InterparkBiometricLoginEnableListener {
    fun onEnable()
    fun onDisable()
}

/**
 * Adds the unavailable case to the enable listener, so implementers must handle a device code as
 * well as enable and disable.
 */
interface InterparkBiometricLoginEnableWhileLoggedInListener : InterparkBiometricLoginEnableListener {
    fun unAvailableBiometric(unAvailableCode: Int)
}

interface InterparkBiometricLoginEnableSmartLockListener {
    fun onSuccess(enable: Boolean)
    fun onFail()
    fun onCancel()
    fun onErrorGoogleApiDenied()
}

interface InterparkBiometricGoogleSmartLockAuthorizationListener {
    fun successAuth()
    fun failAuth(errorMessage: String?, tryBiometricLoginCount: Int, maxTryBiometricLoginCount: Int)
    fun isLockAuth(maxTryBiometricLoginCount: Int)
    fun isCancelAuth()
    fun isTimeOutAuth(errorMessage: String?)
    fun isPermanentLockAuth()
}

interface InterparkReadAccountFromGoogleSimpleListener {
    /**
     * Here the credential may be null, while the full account listener below always receives a
     * non-null one.
     */
    fun getSuccessUserCredential(credential: Credential?)
    fun onFail()
    fun onCancel()
}

interface InterparkReadAccountFromGoogleListener {
    fun getSuccessUserCredential(credential: Credential, isEnabledBiometric: Boolean?, isTempBiometricLogin: Boolean?)
    fun onFail()
    fun onCancel()
    fun unavailableGoogleSmartLock()
}
