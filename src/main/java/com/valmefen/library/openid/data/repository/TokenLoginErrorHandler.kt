/*
 * Handles a failed ID-token login call. It logs the throwable, has the repository record
 * login_fail_1005, emits Error(1005, throwable), and then clears the shared in-progress login
 * flag.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class TokenLoginErrorHandler(
    private val repository: TokenLoginRepositoryImpl,
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) {

    suspend operator fun invoke(tokenCollector: FlowCollector<IdTokenDto>, throwable: Throwable) {
        TimberUtil.e(throwable)
        repository.sendKibanaLog("login_fail_1005")

        // The flag is cleared only after this emit returns, so it is still set while downstream
        // handles the error.
        collector.emit(
            OpenIdCallStatus.Error(1005, throwable)
        )

        // 로그인 진행 중 상태 변경
        OpenIdConst.IS_OPENID_LOGIN = false
    }
}
