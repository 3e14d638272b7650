package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * ID 토큰 조회 실패 시 오류를 로그로 남기고 원인과 함께 오류 상태를 전달한다.
 */
internal class IdTokenErrorHandler(private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>) {
    suspend operator fun invoke(error: Throwable) {
        TimberUtil.e(error)
        // Unlike the SSO handlers, this passes the cause along with code 1002, so callers can
        // inspect it.
        collector.emit(OpenIdCallStatus.Error(1002, error))
    }
}
