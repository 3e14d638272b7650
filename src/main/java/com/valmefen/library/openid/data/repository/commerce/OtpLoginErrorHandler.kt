/*
 * Handles an error thrown during the OTP login call. It logs the throwable, records a
 * login_fail_1004 event through the repository, then emits an error status with code 1004 and the
 * original cause.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.LoginOtpDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

class OtpLoginErrorHandler(
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val statusCollector: FlowCollector<in OpenIdCallStatus<OpenIdResponse>>
) {
    suspend operator fun invoke(
        collector: FlowCollector<in LoginOtpDto>,
        error: Throwable
    ) {
        TimberUtil.e(error)
        repository.logLoginEvent("login_fail_1004")

        // The status goes to the collector given at construction.
        statusCollector.emit(OpenIdCallStatus.Error(1004, error))
    }
}
