/*
 * Relays each OpenIdCallStatus unchanged to the wrapped collector, so RetryTokenResultCollector
 * can pass loginResponseFlow's statuses on to its own downstream collector.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ForwardingRetryCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        collector.emit(value)
    }
}
