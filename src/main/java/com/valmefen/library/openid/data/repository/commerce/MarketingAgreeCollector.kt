/*
 * Merges a marketing-consent lookup into a response. Loading is skipped and Success copies its
 * result into the member, and each remaining status triggers one updateMemberFlow call whose
 * result is reported as Success(response).
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

internal class MarketingAgreeCollector(
    private val response: OpenIdResponse,
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val config: OpenIdConfig,
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
) : FlowCollector<OpenIdCallStatus<MktAgreeInfoDto>> {
    override suspend fun emit(value: OpenIdCallStatus<MktAgreeInfoDto>) {
        if (value is OpenIdCallStatus.Loading) return
        if (value is OpenIdCallStatus.Success) {
            // Set before the update call, so the member sent to updateMemberFlow carries the new
            // flag; with a null member nothing is written.
            response.member?.marketingYn = value.data.result
        }
        repository
            .updateMemberFlow(config, true, response.member)
            .collect(SuccessEmitCollector(collector, response))
    }
}
