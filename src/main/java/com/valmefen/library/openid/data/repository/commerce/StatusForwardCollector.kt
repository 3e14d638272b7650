/*
 * Applies the same filter as StatusFilterCollector: Success and Error reach the wrapped collector
 * unchanged, and every other status, for example Loading, is discarded without emitting anything.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class StatusForwardCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        when (value) {
            is OpenIdCallStatus.Success<OpenIdResponse> -> collector.emit(value)
            is OpenIdCallStatus.Error -> collector.emit(value)
            else -> Unit
        }
    }
}
