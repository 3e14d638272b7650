package com.valmefen.library.openid.data.repository.commerce

import com.google.gson.JsonObject
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

// 로그아웃 API를 호출하고 그 결과 상태를 방출하는 Flow 로직.
internal class LogoutTokenFlow(
    private val idToken: String,
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val appInfo: String,
    private val config: OpenIdConfig
) {
    suspend operator fun invoke(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>) {
        // Same empty-token rule as login, but this flow never emits Loading, so callers see only
        // the final status.
        if (idToken.isEmpty()) {
            // ID 토큰이 비어 있을 때의 오류 코드
            collector.emit(OpenIdCallStatus.Error(1003))
            return
        }

        val body = JsonObject().apply {
            addProperty("idToken", idToken)
        }

        // appInfo travels in the device info while the body holds only idToken; catch covers the
        // request flow but not LogoutResultCollector.
        repository.remoteDataSource.logout(repository.buildDeviceInfo(appInfo), body)
            .catch(LogoutErrorHandler(collector))
            .collect(
                LogoutResultCollector(collector, appInfo, config, repository)
            )
    }
}
