/*
 * Adapts a no-argument completion to a member callback and ignores the member, even when it is
 * null.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdMember

internal class MemberCallback(private val onComplete: () -> Unit) : (OpenIdMember?) -> Unit {
    override fun invoke(member: OpenIdMember?) {
        onComplete()
    }
}
