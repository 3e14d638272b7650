/*
 * Converts an exception raised during the login flow into an error status. The cause is logged and
 * then emitted as Error with code 1002 to the caller's collector.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 로그인 플로우 중 발생한 예외를 에러 상태로 변환합니다.
 */
internal class LoginFlowErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
        cause: Throwable
    ) {
        TimberUtil.e(cause)
        collector.emit(OpenIdCallStatus.Error(1002, cause))
    }
}
