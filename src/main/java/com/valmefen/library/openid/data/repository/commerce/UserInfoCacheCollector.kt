/*
 * Maps each user info response to the domain model, stores it on the cached commerce member, and
 * then forwards it as a Success status.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.UserInfoDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoCacheCollector(
    private val collector: FlowCollector<OpenIdCallStatus<UserInfo?>>,
) : FlowCollector<UserInfoDto> {
    override suspend fun emit(value: UserInfoDto) {
        val userInfo = value.asDomain()
        // The cache is written before the emit, so code that reads OpenIdMemberCache after
        // receiving Success sees the same value.
        OpenIdMemberCache.commerceMember.userInfo = userInfo
        collector.emit(OpenIdCallStatus.Success(userInfo))
    }
}
