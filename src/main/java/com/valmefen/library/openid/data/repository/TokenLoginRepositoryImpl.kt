package com.valmefen.library.openid.data.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.OpenIdAuthDto
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException

class TokenLoginRepositoryImpl(
    private val remoteDataSource: OpenIdDataSource,
    private val unitTestProvider: UnitTestProvider,
    private val loginResponseFlow: (OpenIdConfig, OpenIdResponse) -> Flow<OpenIdCallStatus<OpenIdResponse>>
) : TokenLoginRepository {

    override fun ssoLogin(
        jsonString: String,
        config: OpenIdConfig,
        ssoToken: String?,
        pcId: String,
        isAutoLoginChecked: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {

        // A null or empty token ends the flow with Error(1003) before Loading and without any
        // network call.
        if (ssoToken.isNullOrEmpty()) {
            emit(OpenIdCallStatus.Error(1003))
            return@flow
        }

        val jsonObject = JsonObject().apply {
            addProperty("ssoToken", ssoToken)
            addProperty("clientId", config.clientId.id)
            addProperty("osTp", OpenIdOsTp.OS_APP.tp)
            addProperty("pcId", pcId)
            addProperty(
                "autoLoginYn",
                if (isAutoLoginChecked) "Y" else "N"
            )
        }

        emit(OpenIdCallStatus.Loading)

        // This catch only covers the remote flow upstream. Exceptions thrown while collecting,
        // including from loginResponseFlow, are not turned into Error(1002) here.
        remoteDataSource.ssoLogin(
            filterAppInfo(jsonString),
            jsonObject
        ).catch { thr ->
            TimberUtil.e(thr)
            // emits to the outer status flow, not to the IdTokenDto flow
            emit(OpenIdCallStatus.Error(1002))
        }.collect { idTokenDto ->
            val code = idTokenDto.code
            if (code == "00") {
                val resp = idTokenDto.asDomain(
                    jsonString, config, unitTestProvider = unitTestProvider
                )
                loginResponseFlow(config, resp).collect { emit(it) }
            } else {
                // For example, code "05" logs "login_fail_05".
                sendKibanaLog("login_fail_$code")
                emit(
                    OpenIdCallStatus.Success(
                        idTokenDto.asDomain(jsonString, config, unitTestProvider = unitTestProvider)
                    )
                )
            }
        }
    }

    override fun certifyAccessToken(
        jsonString: String,
        config: OpenIdConfig,
        accessToken: String
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {

        // The catch on this outer flow also covers failures inside loginResponseFlow, unlike in
        // ssoLogin.
        remoteDataSource.certifyAccessToken(
            filterAppInfo(jsonString),
            Authorization = "Bearer ${accessToken}"
        ).onStart {
            // emits to the outer status flow, not to the OpenIdAuthDto flow
            emit(OpenIdCallStatus.Loading)
        }.collect { dto ->
            if (dto.code == "00") {
                val resp = dto.asDomain(
                    jsonString, config, unitTestProvider = unitTestProvider
                )
                loginResponseFlow(config, resp).collect { emit(it) }
            } else {
                emit(OpenIdCallStatus.Error(1002))
            }
        }

    }.catch { thr ->
        TimberUtil.e("certifyAccessToken error : $thr")
        // An HttpException's error body is parsed as OpenIdAuthDto. An empty or unparsable body
        // leaves the value null, which ends in Error(1002); any other exception also gives 1002.
        if (thr is HttpException) {
            var openIdResponseDto: OpenIdAuthDto? = null
            try {
                val gson = Gson()
                val errorBodyJson = gson.fromJson(
                    thr.response()?.errorBody()?.string() ?: "",
                    OpenIdAuthDto::class.java
                )
                openIdResponseDto = errorBodyJson
            } catch (exception: Exception) {
            }

            openIdResponseDto?.let { data ->
                emit(
                    OpenIdCallStatus.Success(
                        data.asDomain(jsonString, config, unitTestProvider = unitTestProvider)
                    )
                )
            } ?: run {
                emit(OpenIdCallStatus.Error(1002))
            }
        } else {
            emit(OpenIdCallStatus.Error(1002))
        }

    }

    /**
     * This only writes the message through TimberUtil.e.
     */
    private fun sendKibanaLog(message: String) {
        TimberUtil.e(message)
    }

}
