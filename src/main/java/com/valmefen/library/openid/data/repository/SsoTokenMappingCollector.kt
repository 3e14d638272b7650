/*
 * Checks each SsoTokenDto: a response with the success code and a non-empty token becomes Success
 * of its mapped domain model, and anything else becomes Error 1002.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.SsoTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.SsoToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * SSO 토큰 응답을 도메인 모델로 매핑해 전달하고, 코드가 "00" 이 아니거나 토큰이 비어 있으면 오류를 전달하는 collector.
 */
internal class SsoTokenMappingCollector(
    private val collector: FlowCollector<OpenIdCallStatus<SsoToken>>,
) : FlowCollector<SsoTokenDto> {
    override suspend fun emit(value: SsoTokenDto) {
        // Both conditions must hold, so the success code with a null or empty token still takes
        // the error branch.
        if (value.code == OpenIdCode.SUCCESS && !value.token.isNullOrEmpty()) {
            collector.emit(OpenIdCallStatus.Success(value.asDomain()))
        } else {
            collector.emit(OpenIdCallStatus.Error(1002))
        }
    }
}
