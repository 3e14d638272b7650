/*
 * Hands the cached commerce member to an optional callback when invoked; with a null callback,
 * invoking does nothing.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.domain.model.OpenIdMember

internal class CommerceMemberCallbackLambda(
    private val callback: ((OpenIdMember) -> Unit)?,
) {
    suspend operator fun invoke() {
        callback?.invoke(OpenIdMemberCache.commerceMember)
    }
}
