/*
 * Wraps each ApisApiService call in a cold Flow and picks, per call, one of four injected
 * instances of that same interface. login, otpLogin, loginToken and getOtp share the login mockup
 * switch, reissue and getMktAgreeInfo each have their own, and every other call always goes to
 * apisApiService. Nothing here holds mutable state, and the config is read only when a flow is
 * collected.
 */
package com.valmefen.library.openid.data.datasource.remote

import com.google.gson.JsonObject
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.data.model.LoginOtpDto
import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.data.model.SsoTokenDto
import com.valmefen.library.openid.data.model.UserInfoDto
import com.valmefen.library.openid.data.source.remote.ApisApiService
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each call emits exactly one value; a null body fails the flow (NullPointerException). It runs only when the returned cold flow is collected, and
 * again for each collector. Service errors reach the collector. A mockup service is used only when
 * its matching mockup base URL in config is non-empty; null or empty means apisApiService.
 */
class CommerceRemoteDataSource @Inject constructor(
    private val apisApiService: ApisApiService,
    private val loginMockupInterface: ApisApiService,
    private val reissueMockupApiInterface: ApisApiService,
    private val marketingAgreeInfoMockupApiInterface: ApisApiService
) {
    fun login(config: OpenIdConfig, userAgent: String, obj: JsonObject): Flow<IdTokenDto> = flow {
        // The service is chosen inside the flow block, so a config changed between building and
        // collecting the flow takes effect. For example, a loginApiMockupBaseUrl of "" selects
        // apisApiService.
        val service = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService
        } else {
            loginMockupInterface
        }
        emit(service.login(userAgent, obj)!!)
    }

    /**
     * Uses the same login mockup switch as login, so both move to the mockup together.
     */
    fun otpLogin(config: OpenIdConfig, userAgent: String, obj: JsonObject): Flow<IdTokenDto> = flow {
        val service = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService
        } else {
            loginMockupInterface
        }
        emit(service.otpLogin(userAgent, obj)!!)
    }

    /**
     * Takes no config and no userAgent, so it always reaches apisApiService.
     */
    fun checkToken(obj: JsonObject): Flow<IdTokenDto> = flow {
        emit(apisApiService.checkToken(obj)!!)
    }

    fun loginToken(config: OpenIdConfig, userAgent: String, obj: JsonObject): Flow<IdTokenDto> = flow {
        val service = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService
        } else {
            loginMockupInterface
        }
        emit(service.loginToken(userAgent, obj)!!)
    }

    /**
     * Has no mockup switch, even when login calls go to the login mockup.
     */
    fun logout(userAgent: String, obj: JsonObject): Flow<IdTokenDto> = flow {
        emit(apisApiService.logout(userAgent, obj)!!)
    }

    /**
     * Sends memNo as given instead of a JSON body, and follows the login mockup switch.
     */
    fun getOtp(config: OpenIdConfig, userAgent: String, memNo: String): Flow<LoginOtpDto> = flow {
        val service = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService
        } else {
            loginMockupInterface
        }
        emit(service.getOtp(userAgent, memNo)!!)
    }

    fun getUserInfo(accessToken: String, userAgent: String, idToken: String): Flow<UserInfoDto> = flow {
        // Passes accessToken unchanged; unlike checkConnectedAccount, no "Bearer " prefix is added
        // here.
        emit(apisApiService.getUserInfo(accessToken, userAgent, idToken)!!)
    }

    fun reissue(config: OpenIdConfig, userAgent: String, obj: JsonObject): Flow<IdTokenDto> = flow {
        // Reads its own config key, so login can use its mockup while reissue still reaches
        // apisApiService.
        val service = if (config.commerceReissueApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService
        } else {
            reissueMockupApiInterface
        }
        emit(service.reissue(userAgent, obj)!!)
    }

    fun getSsoToken(userAgent: String, obj: JsonObject): Flow<SsoTokenDto> = flow {
        emit(apisApiService.getSsoToken(userAgent, obj)!!)
    }

    fun ssoLogin(userAgent: String, obj: JsonObject): Flow<IdTokenDto> = flow {
        emit(apisApiService.ssoLogin(userAgent, obj)!!)
    }

    fun checkConnectedAccount(accessToken: String, type: String): Flow<IdTokenDto> = flow {
        // Builds the header value here, so a token "abc" is sent as "Bearer abc".
        emit(apisApiService.checkConnectedAccount("Bearer $accessToken", type)!!)
    }

    fun getMktAgreeInfo(config: OpenIdConfig, uid: String, reqSite: String): Flow<MktAgreeInfoDto> = flow {
        // Uses the marketing mockup key, which is independent of the login and reissue keys.
        val service = if (config.commerceMarketingAgreeInfoApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService
        } else {
            marketingAgreeInfoMockupApiInterface
        }
        emit(service.getMktAgreeInfo(uid, reqSite)!!)
    }
}
