/*
 * Puts one API over two optional preference stores for tokens, login settings and biometric state,
 * returning fixed fallbacks such as "", false or a flow that emits false when a store is absent.
 * Biometric login eligibility combines the stored enabled flag with a check that the id token
 * saved for biometric login and the current id token carry the same member number.
 */
package com.valmefen.library.openid.data.datasource.local

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.source.local.BaseSharedPreference
import com.valmefen.library.openid.data.source.local.BiometricSharedPreference
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.unittest.UnitTestProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Both stores may be null, so every method must work without them; unitTestProvider defaults to
 * null and is only passed on to asDomain.
 */
class LocalDataSource @Inject constructor(
    private val baseSharedPref: BaseSharedPreference?,
    private val biometricSharedPref: BiometricSharedPreference?,
    private val unitTestProvider: UnitTestProvider? = null,
) {
    /**
     * Without the base store this returns a one-value flow emitting false, so collectors still
     * receive a result.
     */
    fun setCurrentIdToken(idToken: String?, tag: String): Flow<Boolean> =
        baseSharedPref?.setCurrentIdToken(idToken, tag) ?: flow { emit(false) }

    /**
     * The caller's log lambda is wrapped so a null logger is safe to pass, and a missing store
     * yields "".
     */
    fun getCurrentIdToken(tag: String, log: ((String) -> Unit)?): String =
        baseSharedPref?.getCurrentIdToken(tag) { str -> log?.invoke(str) } ?: ""

    fun removeIdToken(tag: String) {
        baseSharedPref?.removeIdToken(tag)
    }

    fun setAppInfo(appInfo: String?) {
        baseSharedPref?.setAppInfo(appInfo)
    }
    fun getAppInfo(): String = baseSharedPref?.getAppInfo() ?: ""

    fun setAgreeAutoLogin(isAgree: Boolean) {
        baseSharedPref?.setAgreeAutoLogin(isAgree)
    }
    fun isAgreeAutoLogin(): Boolean = baseSharedPref?.isAgreeAutoLogin() ?: false

    fun setRecentSnsLoginType(sectorType: String, snsTp: String?) {
        baseSharedPref?.setRecentSnsLoginType(sectorType, snsTp)
    }

    fun getRecentSnsLoginType(sectorType: String): String =
        baseSharedPref?.getRecentSnsLoginType(sectorType) ?: ""

    fun setMemberMarketingAgreeYn(yn: String) {
        baseSharedPref?.setMemberMarketingAgreeYn(yn)
    }

    fun getMemberMarketingAgreeYn(): String =
        baseSharedPref?.getMemberMarketingAgreeYn() ?: ""

    //region 생체인증 관련
    /**
     * SSO 로그인의 경우 삼중을 기준으로 함.
     */
    fun setSsoLoginStandardCorporation(corporationType: CorporationType) {
        baseSharedPref?.setSsoLoginStandardCorporation(corporationType)
    }
    /**
     * Falls back to the fixed default corporation when the base store is absent.
     */
    fun getSsoLoginStandardCorporation(): CorporationType =
        baseSharedPref?.getSsoLoginStandardCorporation() ?: CorporationType.INTERPARK_TRIPLE

    fun isAvailableBiometricLoginType(): Boolean =
        biometricSharedPref?.isAvailableBiometricLoginType() ?: false

    /**
     * A type counts as available unless it is empty, "open_id_login" or "sns_login"; for example
     * "sns_login" gives false.
     */
    fun setAvailableBiometricLoginType(loginType: String) {
        val isAvailableType = loginType.isNotEmpty()
                && loginType != "open_id_login"
                && loginType != "sns_login"

        // The enabled flag is cleared before the availability flag is saved, so an unusable type
        // never leaves biometric login switched on.
        if (!isAvailableType) saveEnabledBiometricState(false) // 사용가능하지 않은 생체인증이면 생체인증 값 삭제

        biometricSharedPref?.setAvailableBiometricLoginType(isAvailableType)
    }

    /**
     * Unlike the other getters, this returns null rather than false when the biometric store is
     * absent.
     */
    fun isEnabledBiometricState(): Boolean? = biometricSharedPref?.isEnabledBiometricState()

    fun saveEnabledBiometricState(enabledBiometricLogin: Boolean) {
        biometricSharedPref?.setEnabledBiometricState(enabledBiometricLogin)
    }

    fun isTempBiometricLogin(): Boolean = biometricSharedPref?.isTempBiometricLogin() ?: false
    fun saveTempBiometricLogin(isTempLogin: Boolean) {
        biometricSharedPref?.setTempBiometricLogin(isTempLogin)
    }

    fun isLockBiometricAuthorization(): Boolean = biometricSharedPref?.isLockBiometricAuthorization() ?: false
    fun setLockBiometricLogin(lockTime: Long) {
        biometricSharedPref?.setBiometricLoginLockEndDateTime(lockTime)
    }

    /**
     * Returns null instead of Unit when the biometric store is absent.
     */
    fun setIdTokenForBiometricLogin(idToken: String?): Unit? = biometricSharedPref?.setIdTokenForBiometricLogin(idToken)
    fun getIdTokenByBiometricLogin(): String = biometricSharedPref?.getIdTokenByBiometricLogin() ?: ""
    fun removeIdTokenForBiometricLogin() {
        biometricSharedPref?.removeIdTokenForBiometricLogin()
    }

    /**
     * Reads the base store directly with a fixed tag; two empty member numbers never count as
     * equal, so missing tokens give false.
     */
    fun isEqualMemNoOfLoggedInAndSaved(idTokenInStorage: String): Boolean {
        val savedIdToken = baseSharedPref?.getCurrentIdToken(tag = "Bio isEqualMemNoOfLoggedInAndSaved") ?: ""
        val savedNo = savedIdToken.asDomain(null, null, unitTestProvider = unitTestProvider).serverSeedEncryptedNo
        val currentNo = idTokenInStorage.asDomain(null, null, unitTestProvider = unitTestProvider).serverSeedEncryptedNo

        return savedNo.isNotEmpty() && currentNo.isNotEmpty() && savedNo == currentNo
    }

    fun isEnableBiometricLogin(): Boolean {
        val biometricIdToken = getIdTokenByBiometricLogin()
        // A null enabled state counts as disabled, and the && stops before either token is parsed.
        return isEnabledBiometricState() == true && isEqualMemNoOfLoggedInAndSaved(biometricIdToken)
    }
}
//endregion
