/*
 * Turns a failed SSO token request into a log entry plus an Error status with code 1002 on the
 * bound collector.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.SsoToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * SSO 토큰 발급 실패 시 공통 처리를 담당한다.
 */
internal class SsoTokenErrorHandler(private val collector: FlowCollector<OpenIdCallStatus<SsoToken>>) {
    suspend operator fun invoke(error: Throwable) {
        TimberUtil.e(error)
        // The throwable is logged but not attached to this Error.
        collector.emit(OpenIdCallStatus.Error(1002))
    }
}
