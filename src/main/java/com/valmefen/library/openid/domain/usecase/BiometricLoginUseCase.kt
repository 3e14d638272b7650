/*
 * Wraps biometric login state and tokens. Most methods forward to BiometricLoginRepository, which
 * handles the flags for availability, enablement, lock, temporary focus and auto login, and the
 * IdToken kept for biometric login. getCurrentIdToken and otpLoginByMemNo use TokenLoginRepository
 * instead. otpLoginByMemNo joins the two repositories: it reads the IdToken returned by
 * getIdTokenByBiometricLogin, takes the member number from it through TokenLoginRepository,
 * re-encrypts that number and logs in by OTP with it.
 */
package com.valmefen.library.openid.domain.usecase

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.repository.BiometricLoginRepository
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.security.OpenIdSecurityManager
import com.valmefen.library.openid.domain.util.UrlEnDecoder
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

open class BiometricLoginUseCase @Inject constructor(
    private val tokenLoginRepository: TokenLoginRepository,
    private val biometricLoginRepository: BiometricLoginRepository
) {
    /**
     * 설치된 App에 최신 버전의 IdToken을 제공한다.
     */
    fun getCurrentIdToken(tag: String): String {
        // Delegates to TokenLoginRepository, not the biometric repository, the same way
        // TokenLoginUseCase.getCurrentIdToken does.
        return tokenLoginRepository.getCurrentIdToken(tag)
    }

    /**
     * 생체인증 로그인을 위한 IdToken을 반환한다.
     */
    fun getIdTokenByBiometricLogin(): String {
        return biometricLoginRepository.getIdTokenByBiometricLogin()
    }

    /**
     * 생체인증 사용 가능 여부를 반환한다.
     */
    fun isAvailableBiometricLoginType(): Boolean {
        return biometricLoginRepository.isAvailableBiometricLoginType()
    }

    /**
     * 생체인증 로그인 활성화 여부를 반환한다.
     */
    fun isEnableBiometricLogin(): Boolean {
        return biometricLoginRepository.isEnableBiometricLogin()
    }

    /**
     * 생체인증을 위해 설정된 상태값인지 확인하기 위한 flag값을 반환한다.
     */
    fun isEnabledBiometricState(): Boolean? {
        // Nullable, unlike the other flags here, so callers must handle a null result as well as
        // true and false.
        return biometricLoginRepository.isEnabledBiometricState()
    }

    fun isEqualMemNoOfLoggedInAndSaved(idTokenInStorage: String): Boolean {
        return biometricLoginRepository.isEqualMemNoOfLoggedInAndSaved(idTokenInStorage)
    }

    /**
     * 생체인증설정에 따른 인증유도 방지처리를 확인한다.
     */
    fun isLockBiometricAuthorization(): Boolean {
        return biometricLoginRepository.isLockBiometricAuthorization()
    }

    /**
     * 생체인증 로그인을 위해 임시로 포커스 설정을 유지한다.
     */
    fun isTempBiometricLogin(): Boolean {
        return biometricLoginRepository.isTempBiometricLogin()
    }

    /**
     * 회원번호를 이용하여 OTP 로그인을 한다. (생체인증 전용)
     */
    fun otpLoginByMemNo(deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>> =
        tokenLoginRepository.otpLoginByMemNo(
            memNo = OpenIdSecurityManager.changeEncrypt(
                tokenLoginRepository.getMemNoFromIdToken(biometricLoginRepository.getIdTokenByBiometricLogin()),
                "YOUR_CHANGE_ENCRYPT_KEY",
                "YOUR_ENCRYPT_KEY"
            ).replace("\n", "").let { UrlEnDecoder.run { it.encoded() }.trim() }.also {
                // memNo is built in this order: the member number is taken from the biometric
                // IdToken, re-encrypted by changeEncrypt with two keys, stripped of line breaks,
                // URL-encoded with UrlEnDecoder.encoded and then trimmed. The final value is
                // logged and sent.
                TimberUtil.i("finalMemNo = $it")
            },
            deviceId = deviceId,
            config = config,
            appInfo = appInfo,
            agreeAutoLogin = agreeAutoLogin
        )

    /**
     * 생체인증을 최초결과를 저장한다.
     */
    fun saveEnabledBiometricState(enabledBiometricLogin: Boolean) {
        // Pairs with isEnabledBiometricState, which reads a Boolean? back through the same
        // repository.
        biometricLoginRepository.saveEnabledBiometricState(enabledBiometricLogin)
    }

    /**
     * 생체인증 로그인을 위해 임시로 포커스 설정을 저장한다.
     */
    fun saveTempBiometricLogin(isTempLogin: Boolean) {
        // Pairs with isTempBiometricLogin in the same repository.
        biometricLoginRepository.saveTempBiometricLogin(isTempLogin)
    }

    /**
     * 자동로그인 정보를 설정한다.
     */
    fun setAgreeAutoLogin(isAgree: Boolean) {
        biometricLoginRepository.setAgreeAutoLogin(isAgree)
    }

    /**
     * 생체인증 로그인 가능 여부를 설정한다.
     */
    fun setAvailableBiometricLoginType(loginType: String) {
        biometricLoginRepository.setAvailableBiometricLoginType(loginType)
    }

    /**
     * 변경된(최신버전) IdToken을 App에 갱신한다.
     */
    fun setIdTokenForBiometricLogin(idToken: String?) {
        // Accepts null and passes it to the repository unchanged.
        biometricLoginRepository.setIdTokenForBiometricLogin(idToken)
    }

    /**
     * 생체인증 로그인 잠금설정
     */
    fun setLockBiometricLogin(lockTime: Long) {
        biometricLoginRepository.setLockBiometricLogin(lockTime)
    }
}
