/*
 * Forwards login, logout, member-info and preference calls to TokenLoginRepository and returns its
 * results unchanged, mostly as Flows of OpenIdCallStatus. Only loginByIdAndPassword does work of
 * its own: it removes newlines from the id and password, encrypts each with OpenIdSecurityManager
 * under the EUC-KR charset, and passes the results to the repository. The optional
 * UnitTestProvider decides which encrypt call runs. When isUnitTest is true, encryptForUnitTest is
 * used with the provider's base64Encoder and eucKr. Otherwise, including when the provider is
 * null, the regular encrypt path is used. The class keeps no state besides its two constructor
 * fields, so the calls need no fixed order.
 */
package com.valmefen.library.openid.domain.usecase.login

import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.UserInfo
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.unittest.UnitTestProvider
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * When unitTestProvider keeps its default of null, loginByIdAndPassword always uses
 * OpenIdSecurityManager.encrypt.
 */
class TokenLoginUseCaseImpl @Inject constructor(
  private val tokenLoginRepository: TokenLoginRepository,
  private val unitTestProvider: UnitTestProvider? = null) {

  fun checkConnectedAccount(config: OpenIdConfig, appInfo: String) =
    tokenLoginRepository.checkConnectedAccount(config, appInfo)

  fun getAppInfo(): String = tokenLoginRepository.getAppInfo()
  fun getRecentSnsLoginType(sectorType: String): String = tokenLoginRepository.getRecentSnsLoginType(sectorType)
  fun getUserInfo(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<UserInfo?>> =
    tokenLoginRepository.getUserInfo(config, appInfo)

  /**
   * Unlike the login calls, this one gives its result through the complete callback rather than a
   * Flow.
   */
  fun initMemberInfo(config: OpenIdConfig, appInfo: String, idToken: String, sync: Boolean,
                     complete: (OpenIdMember?) -> Unit) =
    tokenLoginRepository.initMemberInfo(config, appInfo, idToken, sync, complete)

  fun isAgreeAutoLogin(): Boolean = tokenLoginRepository.isAgreeAutoLogin()

  fun loginByIdAndPassword(inputId: String,
                           inputPassword: String,
                           deviceId: String,
                           config: OpenIdConfig,
                           appInfo: String,
                           agreeAutoLogin: Boolean,
                           cpth: String = "",
                           captchaText: String = ""): Flow<OpenIdCallStatus<OpenIdResponse>> {
    // Newlines are removed before encrypting, so "abc\n" is encrypted as "abc". The let branch
    // with isUnitTest false and the elvis fallback for a null provider make the same encrypt call.
    val id = unitTestProvider?.let {
      if(unitTestProvider.isUnitTest) OpenIdSecurityManager.encryptForUnitTest(it.base64Encoder, inputId.replace("\n", ""), "ENCRYPTION_KEY", it.eucKr)
      else OpenIdSecurityManager.encrypt(inputId.replace("\n", ""), "ENCRYPTION_KEY", OpenIdSecurity.Charset.EUC_KR)
    }
    ?: OpenIdSecurityManager.encrypt(inputId.replace("\n", ""), "ENCRYPTION_KEY", OpenIdSecurity.Charset.EUC_KR)
    // The password goes through the same steps as the id, with the same key string and charset.
    val pw = unitTestProvider?.let {
      if(unitTestProvider.isUnitTest) OpenIdSecurityManager.encryptForUnitTest(it.base64Encoder, inputPassword.replace("\n", ""), "ENCRYPTION_KEY", it.eucKr)
      else OpenIdSecurityManager.encrypt(inputPassword.replace("\n", ""), "ENCRYPTION_KEY", OpenIdSecurity.Charset.EUC_KR)
    }
    ?: OpenIdSecurityManager.encrypt(inputPassword.replace("\n", ""), "ENCRYPTION_KEY", OpenIdSecurity.Charset.EUC_KR)
    // Any newline in the encrypted id or password is removed before the repository call. By
    // default cpth and captchaText are passed on as empty strings.
    return tokenLoginRepository.loginByIdAndPassword(id.replace("\n", ""),
      pw.replace("\n", ""),
      deviceId,
      config,
      appInfo,
      agreeAutoLogin, cpth, captchaText)
  }

  fun loginByIdToken(idToken: String,
                     deviceId: String,
                     config: OpenIdConfig,
                     appInfo: String,
                     agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>> =
    tokenLoginRepository.loginByIdToken(idToken, deviceId, config, appInfo, agreeAutoLogin)

  fun otpLogin(otp: String,
               snsTp: String,
               deviceId: String,
               config: OpenIdConfig,
               appInfo: String,
               agreeAutoLogin: Boolean): Flow<OpenIdCallStatus<OpenIdResponse>> =
    tokenLoginRepository.otpLogin(otp, snsTp, deviceId, config, appInfo, agreeAutoLogin)

  fun setAgreeAutoLogin(isAgree: Boolean) {
    tokenLoginRepository.setAgreeAutoLogin(isAgree)
  }

  fun setAppInfo(appInfo: String?) {
    tokenLoginRepository.setAppInfo(appInfo)
  }

  fun setRecentSnsLoginType(sectorType: String, snsTp: String?) {
    tokenLoginRepository.setRecentSnsLoginType(sectorType, snsTp)
  }

  /**
   * This login takes its auto-login choice as the string agreeAutoLoginYN instead of a Boolean.
   * Here appInfo comes before config, the reverse of the other login methods, and it is passed
   * through in that order.
   */
  fun snsLogin(accessToken: String,
               refreshToken: String,
               snsType: String,
               deviceId: String,
               appInfo: String,
               config: OpenIdConfig,
               agreeAutoLoginYN: String): Flow<OpenIdCallStatus<OpenIdResponse>> =
    tokenLoginRepository.snsLogin(accessToken, refreshToken, snsType, deviceId, appInfo, config, agreeAutoLoginYN)

  fun tokenLogout(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<OpenIdResponse>> =
    tokenLoginRepository.tokenLogout(config, appInfo)

  fun getCurrentIdToken(tag: String): String = tokenLoginRepository.getCurrentIdToken(tag)
}
