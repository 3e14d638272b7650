/*
 * Passes only final statuses downstream: Success and Error are forwarded as the same object, while
 * Loading or any other status is dropped, so the wrapped collector never sees an in-progress
 * state.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class StatusFilterCollector(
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
