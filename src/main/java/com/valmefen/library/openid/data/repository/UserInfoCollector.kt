/*
 * Maps each UserInfoDto to a UserInfo, stores it on the cached member, then emits it as Success
 * downstream.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.UserInfoDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * UserInfo Dto 를 도메인 모델로 매핑해 캐시에 저장하고 성공으로 전달한다.
 */
internal class UserInfoCollector(
    private val impl: TokenLoginRepositoryImpl,
    private val collector: FlowCollector<OpenIdCallStatus<UserInfo?>>,
) : FlowCollector<UserInfoDto> {
    override suspend fun emit(value: UserInfoDto) {
        // Mapping uses the repository's unitTestProvider, read from impl on each emission.
        val userInfo = asDomain(value, impl.unitTestProvider)
        // The cache is written before emitting, so code reading OpenIdMemberCache after Success
        // sees the new userInfo.
        OpenIdMemberCache.member.userInfo = userInfo
        collector.emit(OpenIdCallStatus.Success(userInfo))
    }
}
