/*
 * Contract for the commerce account, mirroring TokenLoginRepository. Network calls return a Flow
 * of OpenIdCallStatus, while the others read or write local settings directly. It has no appInfo
 * storage and no corporation setting, keeps a single recent SNS type rather than one per sector,
 * and adds syncLoginData.
 */
package com.valmefen.library.openid.domain.repository.commerce

import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.SsoToken
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.flow.Flow

/** Commerce account: login, tokens, member and settings. */
interface CommerceTokenLoginRepository {
    /**
     * Returns a Flow of OpenIdCallStatus wrapping whether an account is connected, for the given
     * config and appInfo.
     */
    fun checkConnectedAccount(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Boolean>>
    fun checkIdTokenValidity(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun checkToken(idToken: String?): Flow<Boolean>
    /**
     * Nullable, so callers must handle a token that yields no member.
     */
    fun convertTokenToMemberInfo(idToken: String, config: OpenIdConfig, appInfo: String): OpenIdMember?
    fun getCurrentIdToken(tag: String): String
    fun getMemNoFromIdToken(idToken: String): String
    /**
     * Takes no sector type, unlike the main-site contract.
     */
    fun getRecentSnsLoginType(): String
    fun getSsoToken(appInfo: String): Flow<OpenIdCallStatus<SsoToken>>
    fun getUserInfo(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<UserInfo?>>
    /**
     * callback defaults to null and receives a nullable member.
     */
    fun initMemberInfo(config: OpenIdConfig, appInfo: String, idToken: String, sync: Boolean, callback: ((OpenIdMember?) -> Unit)? = null)
    fun isAgreeAutoLogin(): Boolean
    /**
     * cpth and captchaText come from CommerceCaptchaRepository's CaptchaImage.
     */
    fun loginByIdAndPassword(encryptedId: String, encryptedPassword: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean, cpth: String, captchaText: String): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun loginByIdToken(idToken: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    /**
     * The auto-login flag here is isAgreeAutoLogin, a Boolean.
     */
    fun otpLogin(otp: String, snsTp: String, deviceId: String, config: OpenIdConfig, appInfo: String, isAgreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun otpLoginByMemNo(memNo: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    fun setAgreeAutoLogin(isAgree: Boolean)
    /**
     * snsTp may be null; OpenIdSnsLoginType.tpCode holds the codes kept here.
     */
    fun setRecentSnsLoginType(snsTp: String?)
    fun ssoLogin(ssoToken: String?, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>>
    /**
     * Takes an existing OpenIdResponse rather than credentials and returns a flow of a new
     * response status.
     */
    fun syncLoginData(config: OpenIdConfig, response: OpenIdResponse): Flow<OpenIdCallStatus<OpenIdResponse>>
    /**
     * Logs out with the same config and appInfo pair that the login calls take.
     */
    fun tokenLogout(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>>
}
