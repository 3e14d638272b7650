/*
 * Routes each login token DTO by its result code. Every branch maps the DTO to a domain response,
 * and a success code chains into the repository's loginResponseFlow instead of finishing here.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LoginResultCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val rawAppInfo: String,
    private val config: OpenIdConfig,
    private val repository: TokenLoginRepositoryImpl
) : FlowCollector<IdTokenDto> {
    override suspend fun emit(value: IdTokenDto) {
        with(value) {
            when (code) {
                // A locked account is still emitted as Success, carrying the mapped response,
                // without a failure log.
                OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code -> {
                    collector.emit(OpenIdCallStatus.Success(value.asDomain(rawAppInfo, config, unitTestProvider = repository.unitTestProvider)))
                }
                OpenIdCode.SUCCESS -> {
                    // Every status of the follow-up flow reaches the outer collector, rather than
                    // this DTO.
                    repository.loginResponseFlow(config, value.asDomain(rawAppInfo, config, unitTestProvider = repository.unitTestProvider))
                        .collect(StatusForwarder(collector))
                }
                else -> {
                    // Other codes log login_fail_ plus the code before emitting the mapped
                    // response as Success.
                    repository.sendKibanaLog("login_fail_$code")
                    collector.emit(OpenIdCallStatus.Success(value.asDomain(rawAppInfo, config, unitTestProvider = repository.unitTestProvider)))
                }
            }
        }
    }
}
