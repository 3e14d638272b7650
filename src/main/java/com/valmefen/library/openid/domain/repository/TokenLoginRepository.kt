package com.valmefen.library.openid.domain.repository

import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.SsoToken
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.flow.Flow

/** Main-site (triple) account: login, tokens, member and settings. */
interface TokenLoginRepository {
    /**
     * Contract for the main-site account. Network calls return a Flow of OpenIdCallStatus, while
     * the others read or write local settings directly. Every login takes deviceId, config and
     * appInfo. Unlike the commerce contract, this one also stores appInfo, keeps the recent SNS
     * login type per sector, and records the standard corporation for SSO.
     */
    fun checkConnectedAccount(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Boolean>>
    fun checkIdTokenValidity(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun checkToken(idToken: String?): Flow<Boolean>
    /**
     * Nullable, so callers must handle a token that yields no member.
     */
    fun convertTokenToMemberInfo(idToken: String, config: OpenIdConfig, appInfo: String): OpenIdMember?
    fun getAppInfo(): String
    fun getCurrentIdToken(tag: String): String
    fun getMemNoFromIdToken(idToken: String): String
    fun getRecentSnsLoginType(sectorType: String): String
    fun getSsoLoginStandardCorporation(): CorporationType
    fun getSsoToken(appInfo: String): Flow<OpenIdCallStatus<SsoToken>>
    fun getUserInfo(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<UserInfo?>>
    /**
     * completeHandler defaults to null and receives a nullable member.
     */
    fun initMemberInfo(config: OpenIdConfig, appInfo: String, idToken: String, sync: Boolean, completeHandler: ((OpenIdMember?) -> Unit)? = null)
    fun isAgreeAutoLogin(): Boolean
    /**
     * cpth and captchaText are the fields of the CaptchaImage from CaptchaRepository.
     */
    fun loginByIdAndPassword(encryptedId: String, encryptedPassword: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean, cpth: String, captchaText: String): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun loginByIdToken(idToken: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    /**
     * The auto-login flag is named isAutoLogin here, unlike agreeAutoLogin in the other logins.
     */
    fun otpLogin(otp: String, snsTp: String, deviceId: String, config: OpenIdConfig, appInfo: String, isAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun otpLoginByMemNo(memNo: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun setAgreeAutoLogin(isAgree: Boolean)
    fun setAppInfo(appInfo: String?)
    /**
     * snsTp may be null; OpenIdSnsLoginType.tpCode holds the codes kept here.
     */
    fun setRecentSnsLoginType(sectorType: String, snsTp: String?)
    fun setSsoLoginStandardCorporation(corporationType: CorporationType)
    /**
     * Auto-login consent is a Y/N string here, not a Boolean as in the other logins.
     */
    fun snsLogin(accessToken: String, refreshToken: String, snsType: String, deviceId: String, appInfo: String, config: OpenIdConfig, agreeAutoLoginYN: String): Flow<OpenIdCallStatus<OpenIdResponse>>
    /**
     * A null ssoToken is allowed by the signature.
     */
    fun ssoLogin(ssoToken: String?, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun tokenLogout(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>>
}
