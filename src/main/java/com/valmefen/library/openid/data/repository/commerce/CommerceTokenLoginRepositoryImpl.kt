package com.valmefen.library.openid.data.repository.commerce

import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class CommerceTokenLoginRepositoryImpl : TokenLoginRepositoryImpl() {
    private suspend fun ssoLoginFlow(
        collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
        ssoToken: String?,
        deviceId: String,
        config: OpenIdConfig,
        pcId: String,
        autoLogin: Boolean
    ) {
        // A null or empty token ends here with Error(1003), with no Loading status and no request.
        if (ssoToken == null || ssoToken.isEmpty()) {
            collector.emit(OpenIdCallStatus.Error(1003))
        } else {
            val requestBody = JsonObject().apply {
                addProperty("ssoToken", ssoToken)
                addProperty("clientId", config.clientId.id)
                addProperty("osTp", OpenIdOsTp.OS_APP.tp)
                addProperty("pcId", pcId)
                addProperty("autoLoginYn", if (autoLogin) "Y" else "N")
            }
            collector.emit(OpenIdCallStatus.Loading)
            remoteDataSource.ssoLogin(buildDeviceInfo(deviceId), requestBody)
                .catch {
                    TimberUtil.e(it)
                    collector.emit(OpenIdCallStatus.Error(1002))
                }
                .collect {
                    when (it.code) {
                        // "00" marks a successful login
                        "00" -> syncLoginData(config, it.asDomain(deviceId, config, false, context)).collect { res ->
                            collector.emit(res)
                        }
                        else -> {
                            logLoginEvent("login_fail_${it.code}")
                            collector.emit(OpenIdCallStatus.Success(it.asDomain(deviceId, config, false, context)))
                        }
                    }
                }
        }
    }

    private suspend fun memberInfoFlow(
        collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
        response: OpenIdResponse,
        config: OpenIdConfig
    ) {
        TimberUtil.i(response.toString())

        agreementInfoFlow(response.member?.cookieSeedEncryptedNo, config).collect {
            // Any status other than Loading still updates the member. Only a Success overwrites
            // marketingYn.
            if (it is OpenIdCallStatus.Loading) return@collect
            if (it is OpenIdCallStatus.Success) {
                response.member?.marketingYn = it.data.result
            }
            // Success(response) is emitted for every value this flow produces, whatever its
            // status.
            updateMemberFlow(config, false, response.member).collect {
                collector.emit(OpenIdCallStatus.Success(response))
            }
        }
    }
}
