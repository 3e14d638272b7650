package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * UserInfo 조회 실패 시 공통 처리 (실패해도 null 데이터로 성공 emit).
 */
internal class UserInfoErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<OpenIdCallStatus<UserInfo?>>,
        error: Throwable,
    ) {
        TimberUtil.e(error)
        // Failure still emits Success with null data, so callers must treat null as a failed
        // lookup. The cache is not changed.
        collector.emit(OpenIdCallStatus.Success(null))
    }
}
