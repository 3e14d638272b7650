/*
 * Passes each login data sync status to the wrapped collector, unchanged and in arrival order. It
 * suspends for as long as that collector's emit does.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 로그인 데이터 동기화 상태를 원본 수집기로 전달합니다.
 */
internal class SyncLoginCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        collector.emit(value)
    }
}
