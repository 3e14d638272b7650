/*
 * Maps each ID-token response from a retried login to statuses for the downstream collector,
 * branching on the response code. Unknown or locked accounts become Success with the mapped
 * response. SUCCESS chains into the repository's login-response flow, and any other code becomes a
 * logged Error.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.widget.util.extension.toSafetyInt

import kotlinx.coroutines.flow.FlowCollector

internal class RetryTokenResultCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val appInfo: String,
    private val config: OpenIdConfig,
    private val repository: TokenLoginRepositoryImpl,
) : FlowCollector<IdTokenDto> {

    override suspend fun emit(value: IdTokenDto) {
        // The finally clears the flag even when a branch throws or the coroutine is cancelled. It
        // runs only after the nested collect in the SUCCESS branch has finished.
        try {
        when (value.code) {
            // These two account errors are reported as Success carrying the mapped response, not
            // as Error.
            OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code, OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code -> {
                collector.emit(
                    OpenIdCallStatus.Success(
                        value.asDomain(
                            appInfo,
                            config,
                            unitTestProvider = repository.unitTestProvider,
                        )
                    )
                )
            }
            // Suspends until loginResponseFlow completes. Its statuses reach the same downstream
            // collector through ForwardingRetryCollector.
            OpenIdCode.SUCCESS -> {
                repository.loginResponseFlow(
                    config,
                    value.asDomain(
                        appInfo,
                        config,
                        unitTestProvider = repository.unitTestProvider,
                    )
                ).collect(
                    collector = ForwardingRetryCollector(collector)
                )
            }
            else -> {
                // For example, code 2001 logs login_fail_2001 and emits Error built from
                // toSafetyInt of that code.
                repository.sendKibanaLog("login_fail_${value.code}")
                collector.emit(
                    OpenIdCallStatus.Error(
                        value.code.toSafetyInt()
                    )
                )
            }
        }
        } finally {
        // 로그인 진행 중 상태 변경
        OpenIdConst.IS_OPENID_LOGIN = false
        }
    }
}
