/*
 * Turns the end of a follow-up status flow into one mapped result. Success and Error pass the
 * guard, and for each of them the stored token DTO goes through asDomain and is sent downstream as
 * Success.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DomainMappingCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val dto: IdTokenDto,
    private val appInfo: String,
    private val config: OpenIdConfig,
    private val repository: CommerceTokenLoginRepositoryImpl,
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        // An upstream Error is not forwarded as Error: it reaches the same mapping and becomes a
        // Success, while any other status, such as Loading, returns without emitting.
        if (value !is OpenIdCallStatus.Success && value !is OpenIdCallStatus.Error) return
        // Emits the token mapped to a response once the follow-up call has finished, whatever its outcome
        val mappedResponse =
            dto.asDomain(
                appInfo,
                config,
                false,
                repository.unitTestProvider,
            )
        collector.emit(OpenIdCallStatus.Success(mappedResponse))
    }
}
