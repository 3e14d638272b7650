/*
 * Adapts a flow of marketing agreement DTOs into a status flow by wrapping each received value as
 * Success and forwarding it downstream.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import kotlinx.coroutines.flow.FlowCollector

class MktAgreeInfoCollector(
    private val collector: FlowCollector<OpenIdCallStatus<MktAgreeInfoDto>>,
) : FlowCollector<MktAgreeInfoDto> {
    override suspend fun emit(value: MktAgreeInfoDto) {
        collector.emit(OpenIdCallStatus.Success(value))
    }
}
