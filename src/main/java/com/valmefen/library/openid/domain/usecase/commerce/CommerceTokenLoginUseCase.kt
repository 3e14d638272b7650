/*
 * Forwards login, logout, member and account queries to the commerce token-login repository. The
 * only added work is in ID-and-password login, where the ID and password are cleaned and encrypted
 * before they are sent. Auto-login consent and the most recent SNS login type read and write
 * through the repository on every access, and no state is held here. Network operations return the
 * repository's flows of call status, while member initialization reports through an optional
 * callback.
 */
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

internal class CommerceTokenLoginUseCase @Inject constructor(
    private val tokenLoginRepository: CommerceTokenLoginRepository
) {

    /**
     * Both the getter and the setter go to the repository each time, so this property always
     * reflects what the repository currently stores.
     */
    var isAgreeAutoLogin: Boolean
        get() = tokenLoginRepository.isAgreeAutoLogin()
        set(isAgree) = tokenLoginRepository.setAgreeAutoLogin(isAgree)
    val recentSnsLoginType: String
        get() = tokenLoginRepository.getRecentSnsLoginType()

    fun setRecentSnsLoginType(snsTp: String?) {
        tokenLoginRepository.setRecentSnsLoginType(snsTp)
    }

    fun getCurrentIdToken(tag: String): String {
        return tokenLoginRepository.getCurrentIdToken(tag)
    }

    fun getUserInfo(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<UserInfo?>> {
        return tokenLoginRepository.getUserInfo(config, appInfo)
    }

    fun checkConnectedAccount(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Boolean>> {
        return tokenLoginRepository.checkConnectedAccount(config, appInfo)
    }

    /**
     * cpth and captchaText are passed through unchanged, and their defaults apply when the caller
     * supplies no captcha.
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
        // Newlines are removed from the ID and the password before encryption, and again from each
        // ciphertext before sending.
        val id = inputId.replace("\n", "")
        val charset = OpenIdSecurity.Charset.EUC_KR
        val secretKey = "YOUR_ENCRYPTION_KEY"
        // The ID and the password are encrypted with the same key and the EUC-KR charset, so
        // non-ASCII input becomes bytes under that encoding.
        val encryptedId = OpenIdSecurityManager.encrypt(id, secretKey, charset)
        val encryptedPassword = OpenIdSecurityManager.encrypt(inputPassword.replace("\n", ""), secretKey, charset)
        return tokenLoginRepository.loginByIdAndPassword(encryptedId.replace("\n", ""), encryptedPassword.replace("\n", ""), deviceId, config, appInfo, agreeAutoLogin, cpth, captchaText)
    }

    fun otpLogin(otp: String, snsTp: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return tokenLoginRepository.otpLogin(otp, snsTp, deviceId, config, appInfo, agreeAutoLogin)
    }

    fun loginByIdToken(idToken: String, deviceId: String, config: OpenIdConfig, appInfo: String, agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return tokenLoginRepository.loginByIdToken(idToken, deviceId, config, appInfo, agreeAutoLogin)
    }

    fun initMemberInfo(config: OpenIdConfig, appInfo: String, idToken: String, sync: Boolean, complete: ((OpenIdMember?) -> Unit)? = null) {
        tokenLoginRepository.initMemberInfo(config, appInfo, idToken, sync, complete)
    }

    fun tokenLogout(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return tokenLoginRepository.tokenLogout(config, appInfo)
    }
}
