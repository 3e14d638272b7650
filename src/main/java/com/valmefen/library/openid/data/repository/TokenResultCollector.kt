/*
 * Maps each ID-token response to login statuses for the downstream collector, chosen by the
 * response code. Unknown and locked accounts are emitted as Success with the mapped response.
 * SUCCESS hands off to the repository's login-response flow, and other codes become a logged
 * Error.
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

internal class TokenResultCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val appInfo: String,
    private val config: OpenIdConfig,
    private val repository: TokenLoginRepositoryImpl,
) : FlowCollector<IdTokenDto> {
    override suspend fun emit(value: IdTokenDto) {
        // The finally resets the in-progress flag on every exit, including exceptions and
        // cancellation. It runs only after the SUCCESS branch's nested collect ends.
        try {
        when (value.code) {
            // Both account-state codes go out as Success with the mapped domain response, so they
            // do not take the Error path.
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
            // Collection suspends here until loginResponseFlow finishes. Each of its statuses
            // passes through ForwardingTokenCollector to the same collector.
            OpenIdCode.SUCCESS -> {
                repository.loginResponseFlow(
                    config,
                    value.asDomain(
                        appInfo,
                        config,
                        unitTestProvider = repository.unitTestProvider,
                    )
                ).collect(
                    collector = ForwardingTokenCollector(collector)
                )
            }
            else -> {
                // For example, code 3002 records login_fail_3002 and then emits Error with the
                // code converted by toSafetyInt.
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
