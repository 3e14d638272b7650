/*
 * Logs the throwable through TimberUtil, then emits Error(1002) carrying that throwable, so the
 * collector receives the cause as well as the code.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

// 예외를 기록하고, 예외를 담은 오류 상태를 방출한다.
internal class LoginCatchHandler {
    suspend operator fun invoke(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>, e: Throwable) {
        TimberUtil.e(e)
        collector.emit(OpenIdCallStatus.Error(1002, e))
    }
}
