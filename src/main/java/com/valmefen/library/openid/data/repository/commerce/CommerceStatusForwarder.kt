/*
 * Relays every login status it receives, unchanged and in order, to the wrapped collector. In the
 * SUCCESS branch this sends the sync flow's statuses straight to the caller.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 내부 수집된 로그인 상태를 원본 수집기로 그대로 전달합니다.
 */
internal class CommerceStatusForwarder(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        collector.emit(value)
    }
}
