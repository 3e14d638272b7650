package com.valmefen.library.openid.domain.repository

import com.valmefen.library.openid.domain.model.AppToAppIdToken
import com.valmefen.library.openid.domain.model.OpenIdMember
import kotlinx.coroutines.flow.Flow

/** Id tokens of the sibling apps, and their check on the server. */
interface AppToAppLoginRepository {
    fun checkToken(member: OpenIdMember): Flow<OpenIdMember?>
    fun getIdTokenList(): Flow<List<AppToAppIdToken>>
}
