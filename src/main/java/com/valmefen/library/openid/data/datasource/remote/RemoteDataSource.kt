/*
 * Turns calls on the remote API services into cold Flows of their response bodies: each function's
 * flow makes one service call when collected, repeats it on each new collection, and emits that
 * body as its single value. The login, OTP, login-token and reissue functions first read
 * OpenIdConfig to pick between the real service and a mockup service. Every other call goes
 * straight to apisApiService, except snsLogin, which uses accountsApiService. No state is kept
 * between calls, so they can run in any order; callers build the JSON bodies themselves.
 */
package com.valmefen.library.openid.data.datasource.remote

import com.google.gson.JsonObject
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.data.model.LoginOtpDto
import com.valmefen.library.openid.data.model.OpenIdAuthDto
import com.valmefen.library.openid.data.model.SsoTokenDto
import com.valmefen.library.openid.data.model.UserInfoDto
import com.valmefen.library.openid.data.source.remote.AccountsApiService
import com.valmefen.library.openid.data.source.remote.ApisApiService
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A null body fails the flow (NullPointerException), like any failed call.
 * Three constructor parameters share the ApisApiService type, so injection has to tell them apart.
 * Swapping them sends real calls to a mockup or the reverse.
 */
class RemoteDataSource @Inject constructor(
    private val apisApiService: ApisApiService,
    private val accountsApiService: AccountsApiService,
    private val loginMockupInterface: ApisApiService,
    private val reissueMockupApiInterface: ApisApiService
) {

    // Uses the login mockup service when a mockup base URL is configured
    fun otpLogin(
        config: OpenIdConfig,
        userAgent: String,
        obj: JsonObject
    ): Flow<IdTokenDto> = flow {
        // A null or empty loginApiMockupBaseUrl counts as unset and keeps the real service; any
        // non-empty value routes the call to loginMockupInterface.
        val response = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService.otpLogin(userAgent, obj)
        } else {
            loginMockupInterface.otpLogin(userAgent, obj)
        }
        emit(response!!)
    }

    fun getOtp(
        config: OpenIdConfig,
        userAgent: String,
        memNo: String
    ): Flow<LoginOtpDto> = flow {
        // Same switch as otpLogin, so OTP requests and OTP login always hit the same backend for a
        // given config.
        val response = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService.getOtp(userAgent, memNo)
        } else {
            loginMockupInterface.getOtp(userAgent, memNo)
        }
        emit(response!!)
    }

    fun login(
        config: OpenIdConfig,
        userAgent: String,
        obj: JsonObject
    ): Flow<IdTokenDto> = flow {
        val response = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService.login(userAgent, obj)
        } else {
            loginMockupInterface.login(userAgent, obj)
        }
        emit(response!!)
    }

    /**
     * Takes no config, so this call reaches apisApiService even when a login mockup URL is set.
     */
    fun ssoLogin(
        userAgent: String,
        obj: JsonObject
    ): Flow<IdTokenDto> = flow {
        val response = apisApiService.ssoLogin(userAgent, obj)
        emit(response!!)
    }

    fun loginToken(
        config: OpenIdConfig,
        userAgent: String,
        obj: JsonObject
    ): Flow<IdTokenDto> = flow {
        val response = if (config.loginApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService.loginToken(userAgent, obj)
        } else {
            loginMockupInterface.loginToken(userAgent, obj)
        }
        emit(response!!)
    }

    /**
     * Unlike most calls here, no user agent is sent with the body.
     */
    fun checkToken(
        obj: JsonObject
    ): Flow<IdTokenDto> = flow {
        val response = apisApiService.checkToken(obj)
        emit(response!!)
    }

    fun getUserInfo(
        accessToken: String,
        userAgent: String,
        idToken: String
    ): Flow<UserInfoDto> = flow {
        val response = apisApiService.getUserInfo(
            accessToken, userAgent, idToken
        )
        emit(response!!)
    }

    fun checkConnectedAccount(
        accessToken: String,
        type: String
    ): Flow<IdTokenDto> = flow {
        // The prefix is added here, so callers pass the bare token: "abc" goes out as "Bearer
        // abc". A token that already carries the prefix would be sent with it twice.
        val response = apisApiService.checkConnectedAccount(
            "Bearer $accessToken", type
        )
        emit(response!!)
    }

    fun logout(
        userAgent: String,
        obj: JsonObject
    ): Flow<IdTokenDto> = flow {
        // Logout ignores the mockup config and always uses apisApiService.
        val response = apisApiService.logout(userAgent, obj)
        emit(response!!)
    }

    fun getSsoToken(
        userAgent: String,
        obj: JsonObject
    ): Flow<SsoTokenDto> = flow {
        val response = apisApiService.getSsoToken(userAgent, obj)
        emit(response!!)
    }

    fun snsLogin(
        userAgent: String,
        body: JsonObject
    ): Flow<OpenIdAuthDto> = flow {
        // This is the only call on accountsApiService, and the only one that yields an
        // OpenIdAuthDto.
        val response = accountsApiService.snsLogin(userAgent, body)
        emit(response!!)
    }

    // Uses the reissue mockup service when a mockup base URL is configured
    fun reissue(
        config: OpenIdConfig,
        userAgent: String,
        obj: JsonObject
    ): Flow<IdTokenDto> = flow {
        // Reads reissueApiMockupBaseUrl, not the login one, so reissue can be mocked on its own
        // while login stays real, or the reverse.
        val response = if (config.reissueApiMockupBaseUrl.isNullOrEmpty()) {
            apisApiService.reissue(userAgent, obj)
        } else {
            reissueMockupApiInterface.reissue(userAgent, obj)
        }
        emit(response!!)
    }
}
