/*
 * Handles a failed OTP login call. It logs the throwable, has the repository record the tag
 * login_fail_1004, then emits Error with code 1004 and the throwable to the status collector.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.LoginOtpDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class OtpLoginErrorHandler(
    private val repository: TokenLoginRepositoryImpl,
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) {

    suspend operator fun invoke(otpCollector: FlowCollector<LoginOtpDto>, throwable: Throwable) {
        TimberUtil.e(throwable)
        repository.sendKibanaLog("login_fail_1004")

        collector.emit(
            OpenIdCallStatus.Error(1004, throwable)
        )
    }
}
