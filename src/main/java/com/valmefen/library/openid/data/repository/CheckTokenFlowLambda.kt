/*
 * Emits a Boolean telling whether the access token taken from idToken passes the remote check: a
 * null or empty token emits false without a request, and errors from the check call are logged and
 * turned into false.
 */
package com.valmefen.library.openid.data.repository

import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.domain.constants.OpenIdCode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * AccessToken 이 유효한지 체크
 */
class CheckTokenFlowLambda(
        private val idToken: String,
        private val repository: TokenLoginRepositoryImpl
) {
    /**
     * Being an extension on FlowCollector<Boolean>, every emit in the body goes to the collector
     * this is invoked on.
     */
    suspend operator fun FlowCollector<Boolean>.invoke() {
        with(idToken.asDomain(null, null, unitTestProvider = repository.unitTestProvider)) {
            accessToken?.let { accessToken ->
                if (accessToken.isNotEmpty()) {
                    JsonObject().run {
                        val requestBody = apply {
                            addProperty("accessToken", nonSeedAccessToken)
                        }
                        repository.remoteDataSource.checkToken(obj = requestBody)
                            .catch { e ->
                                TimberUtil.e(e)
                                // this@invoke is needed here because inside catch the receiver is
                                // the upstream DTO collector, not the Boolean one.
                                this@invoke.emit(false)
                            }.collect { dto ->
                                emit(dto.code == OpenIdCode.SUCCESS)
                            }
                    }
                } else {
                    emit(false)
                }
            } ?: emit(false)
        }
    }
}
