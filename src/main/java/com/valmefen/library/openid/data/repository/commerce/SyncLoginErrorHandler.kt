/*
 * Logs the throwable and emits Error(1002) on the collector it receives; used as a catch action,
 * that collector is the status flow's own downstream. Unlike LoginCatchHandler, it does not attach
 * the throwable.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

// 예외를 기록하고 같은 collector로 오류 상태를 방출한다.
internal class SyncLoginErrorHandler : suspend (FlowCollector<OpenIdCallStatus<OpenIdResponse>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>, e: Throwable) {
        TimberUtil.e(e)
        collector.emit(OpenIdCallStatus.Error(1002))
    }
}
