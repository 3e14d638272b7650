/*
 * Forwards every status unchanged, including Loading, to the wrapped collector; unlike the
 * filtering collectors in this package it drops nothing and adds no mapping.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class PassThroughCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        collector.emit(value)
    }
}
