package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

// Catch handler for the token flow; the error status goes to the outer status collector.
internal class FetchErrorHandler(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) : suspend (FlowCollector<IdTokenDto>, Throwable) -> Unit {
    /**
     * tokenCollector is ignored, so no token value follows the error; the failure reaches callers
     * only as Error(1002) on the outer collector.
     */
    override suspend fun invoke(tokenCollector: FlowCollector<IdTokenDto>, cause: Throwable) {
        TimberUtil.e(cause)
        collector.emit(OpenIdCallStatus.Error(1002, cause))
    }
}
