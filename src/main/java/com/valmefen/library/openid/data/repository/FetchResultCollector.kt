/*
 * Maps each login token DTO to a domain response and routes it by its result code to the outer
 * status collector. A success code hands the mapped response to the repository's loginResponseFlow
 * and forwards every status that flow emits. Any other code emits a Success status directly, and
 * codes other than the locked-account one also log a failure first.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FetchResultCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val rawAppInfo: String,
    private val config: OpenIdConfig,
    private val repository: TokenLoginRepositoryImpl
) : FlowCollector<IdTokenDto> {

    override suspend fun emit(dto: IdTokenDto) = with(dto) {
        when (code) {
            OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code -> {
                collector.emit(OpenIdCallStatus.Success(dto.asDomain(rawAppInfo, config, unitTestProvider = repository.unitTestProvider)))
            }
            OpenIdCode.SUCCESS -> {
                repository.loginResponseFlow(config, dto.asDomain(rawAppInfo, config, unitTestProvider = repository.unitTestProvider))
                    .collect(StatusForwarder(collector))
            }
            else -> {
                // Logs the failing code, so a code of 7 logs login_fail_7.
                repository.sendKibanaLog("login_fail_$code")
                collector.emit(OpenIdCallStatus.Success(dto.asDomain(rawAppInfo, config, unitTestProvider = repository.unitTestProvider)))
            }
        }
    }

}
