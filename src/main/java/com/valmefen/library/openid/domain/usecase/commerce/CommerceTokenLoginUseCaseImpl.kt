package com.valmefen.library.openid.domain.usecase.commerce

import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.UserInfo
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Every method except loginByIdAndPassword hands its arguments to CommerceTokenLoginRepository
 * untouched. Only the ID/password path transforms them first.
 */
class CommerceTokenLoginUseCaseImpl @Inject constructor(
    private val tokenLoginRepository: CommerceTokenLoginRepository
) {

    /**
     * 공통 사용
     */
    fun isAgreeAutoLogin(): Boolean {
        return tokenLoginRepository.isAgreeAutoLogin()
    }

    /**
     * 공통 사용
     */
    fun setAgreeAutoLogin(isAgree: Boolean) {
        tokenLoginRepository.setAgreeAutoLogin(isAgree)
    }

    /**
     * 공통 사용
     */
    fun initMemberInfo(
        config: OpenIdConfig, appInfo: String, idToken: String, sync: Boolean,
        complete: ((OpenIdMember?) -> Unit)? = null
    ) {
        // complete defaults to null. Whether it runs, and what sync changes, is left to the
        // repository.
        tokenLoginRepository.initMemberInfo(config, appInfo, idToken, sync, complete)
    }

    /**
     * - OpenId 를 통한 로그인 시 또는 인증메일 등 제한 경로를 통해 멤버 정보를 얻기 위한 용도
     * - 사용자의 아이디 토큰 얻는 방법은 Android, Apple 등 각 플랫폼 별로 다를 수 있어서 UseCase 에서는 멤버 정보 만들기만 수행.
     * - 무조건 Remote Api 호출
     */
    fun getUserInfo(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<UserInfo?>> {
        return tokenLoginRepository.getUserInfo(config, appInfo)
    }

    /**
     * - 이번 설치 이후 마지막 (accessToken 이 발급된) 로그인에 사용한 sns 로그인 타입을 반환.
     * - sns 로그인 타입이란 일반로그인/Android 로그인/Apple 로그인/자동로그인/인증메일승인
     * - [OpenIdSnsConst] 참고
     */
    fun getRecentSnsLoginType(): String {
        return tokenLoginRepository.getRecentSnsLoginType()
    }

    /**
     * 마지막으로 발급 받은 유효한 (검증된) OAuth ID 토큰값을 반환.
     */
    fun getCurrentIdToken(tag: String): String {
        return tokenLoginRepository.getCurrentIdToken(tag)
    }

    /**
     * sns 로그인 타입 값 변경이 필요한 경우 사용
     * - 기본적으로 로그인에서 자동 저장하므로 추가 처리는 불필요
     */
    fun setRecentSnsLoginType(snsTp: String?) {
        tokenLoginRepository.setRecentSnsLoginType(snsTp)
    }

    /**
     * token로그인 requestId 로 성공사용자와 대상사용자 연결계정 여부 체크
     */
    fun checkConnectedAccount(
        config: OpenIdConfig,
        appInfo: String
    ): Flow<OpenIdCallStatus<Boolean>> {
        return tokenLoginRepository.checkConnectedAccount(config, appInfo)
    }

    /**
     * 로그인 - ID/PW
     */
    fun loginByIdAndPassword(
        inputId: String,
        inputPassword: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean,
        cpth: String = "",
        captchaText: String = ""
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {

        // Both credentials are encrypted with the same fixed key and EUC-KR charset. Changing
        // either one alters what the repository receives.
        val charset = OpenIdSecurity.Charset.EUC_KR

        // Newlines are removed from the input and again from the encrypted result, so the
        // repository only ever gets single-line values.
        val inputIdEncrypted =
            OpenIdSecurityManager.encrypt(inputId.replace("\n", ""), "ENCRYPTION_KEY_PLACEHOLDER", charset)
                .replace("\n", "")

        // Same treatment as the ID. The password leaves this method only in encrypted form.
        val inputPasswordEncrypted =
            OpenIdSecurityManager.encrypt(inputPassword.replace("\n", ""), "ENCRYPTION_KEY_PLACEHOLDER", charset)
                .replace("\n", "")

        // cpth and captchaText default to empty strings and are forwarded as given, without
        // encryption.
        return tokenLoginRepository.loginByIdAndPassword(
            inputIdEncrypted,
            inputPasswordEncrypted,
            deviceId,
            config,
            appInfo,
            agreeAutoLogin,
            cpth,
            captchaText
        )
    }

    /**
     * 토큰 로그인
     * - 토큰 로그인(AOS, iOS)
     */
    fun loginByIdToken(
        idToken: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // The ID token is forwarded as is, unlike the encrypted ID and password.
        return tokenLoginRepository.loginByIdToken(idToken, deviceId, config, appInfo, agreeAutoLogin)
    }

    /**
     * OTP 로그인
     */
    fun otpLogin(
        otp: String,
        snsTp: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return tokenLoginRepository.otpLogin(otp, snsTp, deviceId, config, appInfo, agreeAutoLogin)
    }

    /**
     * 토큰 로그아웃
     */
    fun tokenLogout(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return tokenLoginRepository.tokenLogout(config, appInfo)
    }
}
