/*
 * Decides what the caller receives for each remote login response, based on its code. A locked
 * account or any unmatched code is mapped to the domain model and emitted as Success. A success
 * code instead runs the repository's login data sync and forwards that flow's statuses.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 원격 로그인 응답을 결과 코드에 따라 상태로 전달합니다.
 */
internal class CommerceTokenResultCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val appInfo: String,
    private val config: OpenIdConfig,
    private val repository: CommerceTokenLoginRepositoryImpl
) : FlowCollector<IdTokenDto> {
    override suspend fun emit(value: IdTokenDto) {
        when (value.code) {
            OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code -> {
                collector.emit(OpenIdCallStatus.Success(
                    value.asDomain(appInfo, config, false, repository.unitTestProvider)
                ))
            }

            OpenIdCode.SUCCESS -> {
                // This emit suspends until the sync flow completes, so the caller receives every
                // sync status before the next response is handled.
                repository.syncLoginData(
                    config, value.asDomain(appInfo, config, false, repository.unitTestProvider)
                ).collect(CommerceStatusForwarder(collector))
            }

            else -> {
                // The event name appends the raw code, so a response with code C is logged as
                // login_fail_C before the mapped response is emitted.
                repository.logLoginEvent("login_fail_" + value.code)
                collector.emit(OpenIdCallStatus.Success(
                    value.asDomain(appInfo, config, false, repository.unitTestProvider)
                ))
            }
        }
    }
}
