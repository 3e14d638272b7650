/*
 * Sends a token login request and reports its progress to one status collector. An empty token
 * ends with Error(1003) before any repository call or Loading. Otherwise the auto-login choice is
 * saved, a login_basic event is logged, the JSON body is built and Loading is emitted. Request
 * errors go to LoginFlowErrorHandler, and responses go to LoginResultCollector, which shares the
 * same collector and repository.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.google.gson.JsonObject
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

// 토큰 로그인 API를 호출하고 그 결과 상태를 방출하는 Flow 로직.
internal class LoginTokenFlow(
    private val idToken: String,
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val autoLogin: Boolean,
    private val config: OpenIdConfig,
    private val appInfo: String,
    private val pcId: String
) {
    suspend operator fun invoke(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>) {
        if (idToken.isEmpty()) {
            // ID 토큰이 비어 있을 때의 오류 코드
            collector.emit(OpenIdCallStatus.Error(1003))
            return
        }

        // The choice is stored before the request, so it persists even if the login call fails.
        repository.setAgreeAutoLogin(autoLogin)

        repository.logLoginEvent("login_basic")

        val body = JsonObject().apply {
            addProperty("idToken", idToken)
            addProperty("clientId", config.clientId.id)
            addProperty("osTp", OpenIdOsTp.OS_APP.tp)
            addProperty("pcId", pcId)
            addProperty("retUrl", "")
            addProperty(
                "autoLoginYn",
                if (autoLogin) "Y" else "N"
            )
        }

        collector.emit(OpenIdCallStatus.Loading)
        // Because catch comes before collect, it handles only errors from the request flow, not
        // exceptions thrown inside LoginResultCollector.
        repository.remoteDataSource.loginToken(config, appInfo, body)
            .catch { LoginFlowErrorHandler()(collector, it) }
            .collect(LoginResultCollector(collector, appInfo, config, repository))
    }
}
