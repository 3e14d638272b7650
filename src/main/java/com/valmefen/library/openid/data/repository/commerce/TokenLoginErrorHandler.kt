/*
 * Handles an error thrown during the token login call. It logs the throwable, records a
 * login_fail_1005 event, emits an error status with code 1005 and the cause, and then clears the
 * global OpenID login flag.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

class TokenLoginErrorHandler(
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val statusCollector: FlowCollector<in OpenIdCallStatus<OpenIdResponse>>
) {
    suspend operator fun invoke(
        collector: FlowCollector<in IdTokenDto>,
        error: Throwable
    ) {
        TimberUtil.e(error)
        repository.logLoginEvent("login_fail_1005")

        statusCollector.emit(OpenIdCallStatus.Error(1005, error))
        // The flag is cleared after the error status is emitted, so downstream code handling it
        // still sees the flag set.
        OpenIdConst.IS_OPENID_LOGIN = false
    }
}
