/*
 * Turns any failure into a plain negative result: the throwable is not inspected, and the given
 * collector receives Success(false), never an Error.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus

import kotlinx.coroutines.flow.FlowCollector

internal class EmptyFallbackLambda {
    suspend operator fun invoke(
        collector: FlowCollector<in OpenIdCallStatus<Boolean>>,
        e: Throwable,
    ) {
        collector.emit(OpenIdCallStatus.Success(false))
    }
}
