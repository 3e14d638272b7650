/*
 * Runs a basic member-ID login. It validates the credentials, records the auto-login choice, posts
 * the request and turns the remote token flow into OpenIdCallStatus values on the caller's
 * collector. Token DTOs go to LoginResultCollector, and an upstream failure becomes an Error(1002)
 * status through FetchErrorHandler.
 */
package com.valmefen.library.openid.data.repository

import com.google.gson.JsonObject
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class LoginFlow(
    private val memId: String,
    private val memPwd: String,
    private val repository: TokenLoginRepositoryImpl,
    private val autoLogin: Boolean,
    private val config: OpenIdConfig,
    private val rawAppInfo: String,
    private val pcId: String,
    private val cpth: String,
    private val captchaText: String
) {
    suspend operator fun invoke(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>) {
        // Returns after a single Error(1003) when either credential is empty, before any
        // repository state is set, logged or requested.
        if (memId.isEmpty() || memPwd.isEmpty()) {
            return collector.emit(OpenIdCallStatus.Error(1003))
        }

        repository.agreeAutoLogin = autoLogin
        repository.sendKibanaLog("login_basic")

        val param = JsonObject().apply {
            addProperty("memId", memId)
            addProperty("memPwd", memPwd)
            addProperty("clientId", config.clientId.id)
            addProperty("osTp", OpenIdOsTp.OS_APP.tp)
            addProperty("pcId", pcId)
            addProperty("retUrl", "")
            addProperty("autoLoginYn", if (autoLogin) "Y" else "N")
            addProperty("cpth", cpth)
            addProperty("captchaText", captchaText)
        }

        // Loading reaches the collector before the request starts. The catch covers only the
        // upstream remote flow, so exceptions thrown inside LoginResultCollector pass through it.
        collector.emit(OpenIdCallStatus.Loading)
        repository.remoteDataSource.login(config, repository.filterAppInfo(rawAppInfo), param)
            .catch(FetchErrorHandler(collector))
            .collect(LoginResultCollector(collector, rawAppInfo, config, repository))
    }
}
