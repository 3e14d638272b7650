/*
 * Maps each login response to a status for the outer collector, passing the repository's
 * unitTestProvider to every mapping. A locked account and every non-success code are emitted as
 * Success wrapping the mapped response, so the status type alone does not mark a failed login.
 * Only code SUCCESS goes on to syncLoginData, whose results SyncLoginCollector forwards to the
 * same collector.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

// 로그인 응답 코드에 따라 결과를 방출하고, 성공(00)이면 로그인 데이터를 동기화한다.
internal class LoginResultCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val appInfo: String,
    private val config: OpenIdConfig,
    private val repository: CommerceTokenLoginRepositoryImpl
) : FlowCollector<IdTokenDto> {

    override suspend fun emit(value: IdTokenDto) {
        if (value.code == OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code) {
            collector.emit(
                OpenIdCallStatus.Success(value.asDomain(appInfo, config, false, repository.unitTestProvider))
            )
            // Returning here skips the failure event logged for other non-success codes.
            return
        }

        if (value.code == OpenIdCode.SUCCESS) {
            repository.syncLoginData(
                config,
                value.asDomain(appInfo, config, false, repository.unitTestProvider)
            ).collect(SyncLoginCollector(collector))
        } else {
            // The code is appended unchanged, so a code of 12 is logged as login_fail_12.
            repository.logLoginEvent("login_fail_${value.code}")
            collector.emit(
                OpenIdCallStatus.Success(value.asDomain(appInfo, config, false, repository.unitTestProvider))
            )
        }
    }
}
