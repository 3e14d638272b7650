/*
 * Implements BiometricLoginRepository by handing each call, with its arguments and result
 * unchanged, to LocalDataSource. It holds no state of its own. Defaults, storage and checks such
 * as comparing member numbers all live in the data source, so changing behaviour means changing
 * LocalDataSource, not this class.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.data.datasource.local.LocalDataSource
import com.valmefen.library.openid.domain.repository.BiometricLoginRepository
import javax.inject.Inject

class BiometricLoginRepositoryImpl @Inject constructor(
    private val localDataSource: LocalDataSource,
) : BiometricLoginRepository {
    override fun getIdTokenByBiometricLogin(): String = localDataSource.getIdTokenByBiometricLogin()
    override fun isAvailableBiometricLoginType(): Boolean = localDataSource.isAvailableBiometricLoginType()
    override fun isEnableBiometricLogin(): Boolean = localDataSource.isEnableBiometricLogin()
    /**
     * Passes the nullable result through, so callers still see null as distinct from false.
     */
    override fun isEnabledBiometricState(): Boolean? = localDataSource.isEnabledBiometricState()
    override fun isEqualMemNoOfLoggedInAndSaved(idTokenInStorage: String): Boolean =
        localDataSource.isEqualMemNoOfLoggedInAndSaved(idTokenInStorage)
    override fun isLockBiometricAuthorization(): Boolean = localDataSource.isLockBiometricAuthorization()
    override fun isTempBiometricLogin(): Boolean = localDataSource.isTempBiometricLogin()
    override fun saveEnabledBiometricState(enabledBiometricLogin: Boolean) =
        localDataSource.saveEnabledBiometricState(enabledBiometricLogin)
    override fun saveTempBiometricLogin(isTempLogin: Boolean) = localDataSource.saveTempBiometricLogin(isTempLogin)
    override fun setAgreeAutoLogin(isAgree: Boolean) = localDataSource.setAgreeAutoLogin(isAgree)
    override fun setAvailableBiometricLoginType(loginType: String) = localDataSource.setAvailableBiometricLoginType(loginType)
    /**
     * A null token is forwarded as is; no check is made here.
     */
    override fun setIdTokenForBiometricLogin(idToken: String?) {
        localDataSource.setIdTokenForBiometricLogin(idToken)
    }
    /**
     * lockTime is forwarded unchanged, in whatever unit LocalDataSource expects.
     */
    override fun setLockBiometricLogin(lockTime: Long) = localDataSource.setLockBiometricLogin(lockTime)
}
