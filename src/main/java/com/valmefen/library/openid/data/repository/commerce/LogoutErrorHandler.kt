/*
 * Logs a logout request failure and emits Error(1002), without the throwable, to the outer status
 * collector captured at construction.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

// 로그아웃 중 발생한 예외를 기록하고, .catch의 collector가 아닌 원래 collector로 오류 상태를 방출한다.
internal class LogoutErrorHandler(
    private val downstream: FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) : suspend (FlowCollector<IdTokenDto>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<IdTokenDto>, e: Throwable) {
        TimberUtil.e(e)
        // The collector passed in takes IdTokenDto, so emitting there would feed
        // LogoutResultCollector instead of the caller.
        downstream.emit(OpenIdCallStatus.Error(1002))
    }
}
