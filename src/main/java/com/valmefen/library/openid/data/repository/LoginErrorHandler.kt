package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

// Catch handler that logs the failure and emits an error status into the failing flow itself.
internal class LoginErrorHandler :
    suspend (FlowCollector<OpenIdCallStatus<OpenIdResponse>>, Throwable) -> Unit {
    /**
     * Emits Error(1002) with the cause, the same code FetchErrorHandler uses, so the code alone
     * does not show which flow failed.
     */
    override suspend fun invoke(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>, cause: Throwable) {
        TimberUtil.e(cause)
        collector.emit(OpenIdCallStatus.Error(1002, cause))
    }
}
