/*
 * Turns a failed marketing agreement request into a logged error plus an Empty status, so the
 * collector receives no data instead of an exception.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import kotlinx.coroutines.flow.FlowCollector

internal class MktAgreeInfoFailureHandler {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<MktAgreeInfoDto>>,
        cause: Throwable,
    ) {
        TimberUtil.e(cause)
        collector.emit(OpenIdCallStatus.Empty)
    }
}
