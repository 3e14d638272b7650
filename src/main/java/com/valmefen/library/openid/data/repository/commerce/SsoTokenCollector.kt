/*
 * Checks each SSO token response before exposing it: only a SUCCESS code with a non-empty token
 * becomes a mapped domain Success, and anything else becomes error 1002.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.SsoTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.SsoToken
import kotlinx.coroutines.flow.FlowCollector

internal class SsoTokenCollector(
    private val collector: FlowCollector<OpenIdCallStatus<SsoToken>>,
) : FlowCollector<SsoTokenDto> {
    override suspend fun emit(value: SsoTokenDto) {
        // A SUCCESS code with a null or empty token still falls through to the error branch.
        if (value.code == OpenIdCode.SUCCESS && !value.token.isNullOrEmpty()) {
            collector.emit(OpenIdCallStatus.Success(value.asDomain()))
        } else {
            collector.emit(OpenIdCallStatus.Error(1002))
        }
    }
}
