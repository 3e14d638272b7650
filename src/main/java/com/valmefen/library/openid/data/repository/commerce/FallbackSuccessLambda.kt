/*
 * Reports a failed token call as Success(false) on the collector given at construction; the
 * throwable is not inspected, so every kind of failure gives the same result.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus

import kotlinx.coroutines.flow.FlowCollector

internal class FallbackSuccessLambda(
    private val collector: FlowCollector<OpenIdCallStatus<Boolean>>,
) {
    suspend operator fun invoke(
        upstream: FlowCollector<in IdTokenDto>,
        e: Throwable,
    ) {
        collector.emit(OpenIdCallStatus.Success(false))
    }
}
