/*
 * Logs the throwable at error level and emits OpenIdCallStatus.Empty to the given collector, so a
 * failure ends as an empty status.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MktAgreeErrorHandler(
    collector: FlowCollector<OpenIdCallStatus<MktAgreeInfoDto>>,
    throwable: Throwable
) {
    TimberUtil.e(throwable)
    collector.emit(OpenIdCallStatus.Empty)
}
