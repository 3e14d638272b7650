/*
 * Ends the member-update step by ignoring the emitted member, even when it is null, and emitting
 * Success with the response captured at construction once for each received value.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class SuccessEmitCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val response: OpenIdResponse,
) : FlowCollector<OpenIdMember?> {
    override suspend fun emit(value: OpenIdMember?) {
        collector.emit(OpenIdCallStatus.Success(response))
    }
}
