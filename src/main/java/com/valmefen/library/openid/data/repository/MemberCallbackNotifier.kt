/*
 * Passes the member currently in OpenIdMemberCache to an optional callback, doing nothing when the
 * callback is null.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.domain.model.OpenIdMember

/**
 * 캐시된 멤버 정보로 콜백을 호출한다.
 */
internal class MemberCallbackNotifier(
    private val callback: ((OpenIdMember) -> Unit)?,
) {
    operator fun invoke() {
        // The member is looked up on each call, not stored.
        callback?.invoke(OpenIdMemberCache.member)
    }
}
