/*
 * Builds a cold Flow that checks the given id token against the remote data source and emits true
 * only when the response code equals OpenIdCode.SUCCESS.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.google.gson.JsonObject
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.domain.constants.OpenIdCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal fun TokenCheckFlow(
    idToken: String,
    repository: CommerceTokenLoginRepositoryImpl
) : Flow<Boolean> = flow {
    val member = idToken.asDomain(null, null, false, repository.unitTestProvider)
    val accessToken = member.accessToken

    // A null or empty access token emits false and ends the flow without any network call.
    if (accessToken.isNullOrEmpty()) {
        emit(false)
        return@flow
    }
    val nonSeedAccessToken = member.nonSeedAccessToken

    val body = JsonObject().apply {
        addProperty("accessToken", nonSeedAccessToken)
    }

    // Remote errors are logged and turned into false; each response from checkToken emits one
    // Boolean.
    repository.remoteDataSource.checkToken(body)
        .catch { TokenCheckErrorLogger(this@flow, it) }
        .collect {
            emit(it.code == OpenIdCode.SUCCESS)
        }

}
