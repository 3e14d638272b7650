/*
 * Contract for biometric-login state, implemented by BiometricLoginRepositoryImpl, which hands
 * every call to LocalDataSource.
 */
package com.valmefen.library.openid.domain.repository

/** Local state of biometric login: the id token kept for it, enable/lock/temp flags. */
interface BiometricLoginRepository {
    fun getIdTokenByBiometricLogin(): String
    fun isAvailableBiometricLoginType(): Boolean
    fun isEnableBiometricLogin(): Boolean
    /**
     * The only query that may return null, which callers must treat apart from false.
     */
    fun isEnabledBiometricState(): Boolean?
    fun isEqualMemNoOfLoggedInAndSaved(idTokenInStorage: String): Boolean
    fun isLockBiometricAuthorization(): Boolean
    fun isTempBiometricLogin(): Boolean
    fun saveEnabledBiometricState(enabledBiometricLogin: Boolean)
    fun saveTempBiometricLogin(isTempLogin: Boolean)
    fun setAgreeAutoLogin(isAgree: Boolean)
    fun setAvailableBiometricLoginType(loginType: String)
    fun setIdTokenForBiometricLogin(idToken: String?)
    fun setLockBiometricLogin(lockTime: Long)
}
