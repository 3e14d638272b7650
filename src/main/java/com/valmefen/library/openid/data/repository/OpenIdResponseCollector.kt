/*
 * Forwards every OpenIdCallStatus value unchanged to the wrapped collector, with no filtering,
 * mapping or thread switch.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 원본 collector 를 감싸 emit 위임만 하는 단순 wrapper.
 */
internal class OpenIdResponseCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        // Suspends for as long as the wrapped emit does, so downstream backpressure reaches the
        // caller.
        collector.emit(value)
    }
}
