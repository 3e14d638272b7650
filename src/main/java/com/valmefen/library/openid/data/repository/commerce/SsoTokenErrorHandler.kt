/*
 * Logs a failure from the SSO token request and reports it to the bound collector as error 1002,
 * the same code SsoTokenCollector uses for rejected responses.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.SsoToken
import kotlinx.coroutines.flow.FlowCollector

internal class SsoTokenErrorHandler(
    private val collector: FlowCollector<OpenIdCallStatus<SsoToken>>,
) {
    suspend operator fun invoke(cause: Throwable) {
        TimberUtil.e(cause)
        collector.emit(OpenIdCallStatus.Error(1002))

    }
}
