/*
 * Logs a user info failure but reports it as Success carrying null, so the collector gets a
 * failure in the same form as absent user info.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoFailureHandler {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<UserInfo?>>,
        cause: Throwable,
    ) {
        TimberUtil.e(cause)
        collector.emit(OpenIdCallStatus.Success(null))
    }
}
