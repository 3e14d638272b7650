/*
 * Thin use case over TokenLoginRepository for account checks, IdToken, OTP and ID/password logins,
 * user info, logout, and stored settings such as auto login, app info and the recent SNS login
 * type. Most methods forward their arguments unchanged. loginByIdAndPassword is the only one that
 * transforms input. It removes line breaks from the ID and password, encrypts each with
 * OpenIdSecurityManager using the EUC_KR charset, and removes line breaks from the encrypted text
 * before sending. Its cpth and captchaText parameters default to empty strings when omitted and
 * are forwarded as given.
 */
package com.valmefen.library.openid.domain.usecase

import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.UserInfo
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Not declared open, unlike the other use cases, so it cannot be subclassed.
 */
class TokenLoginUseCase @Inject constructor(
    private val tokenLoginRepository: TokenLoginRepository
) {
    /**
     * 계정연동 여부를 확인한다.
     */
    fun checkConnectedAccount(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Boolean>> {
        return tokenLoginRepository.checkConnectedAccount(config, appInfo)
    }

    /**
     * 설치된 App에 최신 버전의 IdToken을 제공한다.
     */
    fun getCurrentIdToken(tag: String): String {
        // Same repository call as BiometricLoginUseCase.getCurrentIdToken, so both use cases read
        // the token through TokenLoginRepository with the given tag.
        return tokenLoginRepository.getCurrentIdToken(tag)
    }

    /**
     * 마지막 sns 로그인 타입을 반환한다.
     */
    fun getRecentSnsLoginType(sectorType: String): String {
        return tokenLoginRepository.getRecentSnsLoginType(sectorType)
    }

    /**
     * 자동 로그인 설정 정보를 반환한다.
     */
    fun isAgreeAutoLogin(): Boolean {
        return tokenLoginRepository.isAgreeAutoLogin()
    }

    /**
     * 회원정보를 초기화 한다.
     */
    fun initMemberInfo(config: OpenIdConfig, appInfo: String, idToken: String, sync: Boolean, complete: (OpenIdMember?) -> Unit) {
        // The result arrives through the complete callback instead of a return value and may be
        // null. sync is forwarded to the repository as given.
        tokenLoginRepository.initMemberInfo(config, appInfo, idToken, sync, complete)
    }

    /**
     * 로그인 하지 않은 사용자로부터 ID, Password로 로그인 요청. (일반 로그인)
     */
    fun loginByIdAndPassword(inputId: String, inputPassword: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean, cpth: String = "" , captchaText: String = ""): Flow<OpenIdCallStatus<OpenIdResponse>> =
        tokenLoginRepository.loginByIdAndPassword(
            OpenIdSecurityManager.encrypt(
                inputId.replace("\n", ""),
                "YOUR_ENCRYPT_KEY",
                OpenIdSecurity.Charset.EUC_KR
            ).replace("\n", ""),
            OpenIdSecurityManager.encrypt(
                inputPassword.replace("\n", ""),
                "YOUR_ENCRYPT_KEY",
                OpenIdSecurity.Charset.EUC_KR
            ).replace("\n", ""),
            deviceId,
            config,
            appInfo,
            agreeAutoLogin,
            cpth,
            captchaText
        )

    /**
     * 이미 로그인 된 사용자로부터 IdToken 로그인 요청. (자동 로그인)
     */
    fun loginByIdToken(idToken: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>> =
        tokenLoginRepository.loginByIdToken(idToken, deviceId, config, appInfo, agreeAutoLogin)

    /**
     * 회원정보를 반환한다.
     */
    fun getUserInfo(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<UserInfo?>> = tokenLoginRepository.getUserInfo(config, appInfo)

    /**
     * 응용 App의 인증에 사용되는 정보를 반환한다.
     */
    fun getAppInfo(): String = tokenLoginRepository.getAppInfo()

    /**
     * OTP 로그인.
     */
    fun otpLogin(otp: String, snsTp: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>> = tokenLoginRepository.otpLogin(otp, snsTp, deviceId, config, appInfo, agreeAutoLogin)

    /**
     * 자동로그인 정보를 설정한다.
     */
    fun setAgreeAutoLogin(isAgree: Boolean) {
        // Shares its name with BiometricLoginUseCase.setAgreeAutoLogin, but this one writes
        // through TokenLoginRepository, which also serves isAgreeAutoLogin.
        tokenLoginRepository.setAgreeAutoLogin(isAgree)
    }

    /**
     * 응용 App의 인증에 사용되는 정보를 관리한다.
     */
    fun setAppInfo(appInfo: String?) {
        // Accepts null, while getAppInfo returns a non-null String.
        tokenLoginRepository.setAppInfo(appInfo)
    }

    /**
     * 마지막 sns 로그인 타입을 설정한다.
     */
    fun setRecentSnsLoginType(sectorType: String, snsTp: String?) {
        // Keyed by sectorType, as getRecentSnsLoginType is. snsTp may be null.
        tokenLoginRepository.setRecentSnsLoginType(sectorType, snsTp)
    }

    /**
     * App의 토큰로그아웃을 수행한다.
     */
    fun tokenLogout(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>> = tokenLoginRepository.tokenLogout(config, appInfo)
}
