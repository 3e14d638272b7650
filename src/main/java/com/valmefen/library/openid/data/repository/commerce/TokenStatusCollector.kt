/*
 * Forwards each sync status unchanged and in order to the wrapped collector, so statuses from the
 * token login sync reach the original caller.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

class TokenStatusCollector(
    private val collector: FlowCollector<in OpenIdCallStatus<OpenIdResponse>>
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        collector.emit(value)
    }
}
