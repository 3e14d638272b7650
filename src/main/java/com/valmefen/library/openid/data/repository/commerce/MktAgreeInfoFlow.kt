/*
 * Runs the marketing agreement lookup as a sequence of statuses. It emits Empty and stops when the
 * key is missing or the client is not the integrated app. Otherwise it emits Loading, then each
 * fetched result as Success through MktAgreeInfoCollector, or Empty if the remote flow throws.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class MktAgreeInfoFlow(
    private val config: OpenIdConfig,
    private val key: String?,
    private val repository: CommerceTokenLoginRepositoryImpl,
) {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<MktAgreeInfoDto>>,
    ) {
        TimberUtil.i("clientId = ${config.clientId}")

        // A null or empty key ends the call before Loading is emitted, so in that case the
        // collector only ever sees Empty.
        if (key.isNullOrEmpty()) {
            collector.emit(OpenIdCallStatus.Empty)
            return
        }

        // Marketing agreement info is only requested for the integrated app client.
        if (config.clientId.id != OpenIdClientId.INTEGRATE_APP.id) {
            collector.emit(OpenIdCallStatus.Empty)
            return
        }

        collector.emit(OpenIdCallStatus.Loading)

        repository.remoteDataSource.getMktAgreeInfo(config, key, config.reqSite)
            .catch { cause ->
                TimberUtil.e(cause)
                collector.emit(OpenIdCallStatus.Empty)
            }
            .collect(MktAgreeInfoCollector(collector))
    }
}
