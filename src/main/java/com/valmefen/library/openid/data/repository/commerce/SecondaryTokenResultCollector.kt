/*
 * Turns each secondary token login response into a login status for the wrapped collector. Missing
 * or locked account codes pass on as a success carrying the mapped response. A success code starts
 * a login data sync, and its statuses are relayed through SecondaryTokenStatusCollector. Any other
 * code is logged and reported as an error.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.widget.util.extension.toSafetyInt
import kotlinx.coroutines.flow.FlowCollector

class SecondaryTokenResultCollector(
    private val collector: FlowCollector<in OpenIdCallStatus<OpenIdResponse>>,
    private val appInfo: String,
    private val config: OpenIdConfig,
    private val repository: CommerceTokenLoginRepositoryImpl
) : FlowCollector<IdTokenDto> {
    override suspend fun emit(value: IdTokenDto) {
        try {
        when {
            value.code == OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code
            || value.code == OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code -> {
                // These account codes give a Success rather than an Error, so downstream code gets
                // the whole mapped response.
                collector.emit(OpenIdCallStatus.Success(value.asDomain(appInfo, config, false, repository.unitTestProvider)))
            }
            value.code == OpenIdCode.SUCCESS -> {
                // collect suspends until the sync flow completes, so the flag reset in finally
                // waits for every relayed status.
                repository.syncLoginData(config, value.asDomain(appInfo, config, false, repository.unitTestProvider)).collect(SecondaryTokenStatusCollector(collector))
            }
            else -> {
                // For example, a response code of 2001 records the event login_fail_2001 and emits
                // Error built from that code as an Int.
                repository.logLoginEvent("login_fail_${value.code}")
                collector.emit(OpenIdCallStatus.Error(value.code.toSafetyInt()))
            }
        }
        } finally {
        // Cleared after whichever branch ran, even when the sync flow throws.
        OpenIdConst.IS_OPENID_LOGIN = false
        }
    }
}
