/*
 * Handles a failed token call: it logs the throwable, clears isReissuing and sends Error(1002) to
 * the collector held at construction, not to the upstream parameter.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLoggingLambda(
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
) {
    suspend operator fun invoke(
        upstream: FlowCollector<in IdTokenDto>,
        e: Throwable,
    ) {
        TimberUtil.e(e)
        // Reset before emitting, so the flag is already false when the downstream collector reacts
        // to the error.
        repository.isReissuing = false
        collector.emit(OpenIdCallStatus.Error(1002))
    }
}
