/*
 * Handles SSO token errors without holding state: the collector is passed on each call, the error
 * is logged, and Error 1002 is emitted without the throwable.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.SsoToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * SSO 토큰 오류 공통 처리.
 */
internal class SsoTokenStatusErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<SsoToken>>,
        error: Throwable,
    ) {
        TimberUtil.e(error)
        collector.emit(OpenIdCallStatus.Error(1002))
    }
}
