/*
 * Turns a failure from the remote login request into an error status for the caller. It logs the
 * throwable first, then emits it inside Error with code 1002.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 로그인 요청 실패를 에러 상태로 변환합니다.
 */
internal class CommerceLoginErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
        error: Throwable
    ) {
        TimberUtil.e(error)
        // The original throwable travels with the error, so the caller can inspect it.
        collector.emit(OpenIdCallStatus.Error(1002, error))
    }
}
