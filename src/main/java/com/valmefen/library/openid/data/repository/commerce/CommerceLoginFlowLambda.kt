/*
 * Runs one credential login as a flow. It validates the id and password, records the auto-login
 * choice and a login event, builds the JSON request body, emits Loading, then collects the remote
 * login flow. Failures thrown by that flow go to CommerceLoginErrorHandler. Each token response
 * goes to CommerceTokenResultCollector. Every status is written to the same caller collector.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.google.gson.JsonObject
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * 로그인 요청 전체를 Flow 체인으로 실행합니다.
 */
internal class CommerceLoginFlowLambda(
    private val memId: String,
    private val memPwd: String,
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val autoLogin: Boolean,
    private val config: OpenIdConfig,
    private val rawAppInfo: String,
    private val pcId: String,
    private val cpth: String,
    private val captchaText: String
) {
    suspend operator fun invoke(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>) {
        // An empty id or password stops here with only Error(1003). No Loading is emitted and the
        // repository is never called.
        if (memId.isEmpty() || memPwd.isEmpty()) {
            collector.emit(OpenIdCallStatus.Error(1003))
            return
        }

        repository.setAgreeAutoLogin(autoLogin)
        repository.logLoginEvent("login_basic")
        val loginRequestBody = JsonObject().apply {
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
        collector.emit(OpenIdCallStatus.Loading)
        // The catch only handles exceptions raised by the remote login flow itself. An exception
        // thrown inside CommerceTokenResultCollector bypasses it and reaches the caller.
        repository.remoteDataSource.login(config, repository.buildDeviceInfo(rawAppInfo), loginRequestBody)
            .catch { e -> CommerceLoginErrorHandler().invoke(collector, e) }
            .collect(CommerceTokenResultCollector(collector, rawAppInfo, config, repository))
    }
}
