/*
 * Logs the cause and emits error 1002, as SsoTokenErrorHandler does, but takes the collector as an
 * argument on each call instead of binding it at construction.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.SsoToken
import kotlinx.coroutines.flow.FlowCollector

internal class SsoTokenFailureHandler {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<SsoToken>>,
        cause: Throwable,
    ) {
        TimberUtil.e(cause)
        collector.emit(OpenIdCallStatus.Error(1002))

    }
}
