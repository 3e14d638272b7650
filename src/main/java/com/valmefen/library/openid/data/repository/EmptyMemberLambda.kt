package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.domain.model.OpenIdMember

/**
 * 회원 정보를 받아도 아무것도 하지 않는 콜백
 */
object EmptyMemberLambda : (OpenIdMember?) -> Unit {
    /**
     * Discards every member, null included; nothing is stored or forwarded.
     */
    override fun invoke(member: OpenIdMember?) {}
}
