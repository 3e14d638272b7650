package com.valmefen.library.openid.data.repository

import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.constants.OpenIdRequestField
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.widget.util.extension.toSafetyInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 토큰 로그인, 로그아웃 기능이 속한 인터페이스 구현체입니다.
 *
 * @see [com.valmefen.library.openid.domain.repository.TokenLoginRepository]
 */
class TokenLoginRepositoryImpl : BaseRepositoryImpl(), TokenLoginRepository {

    override suspend fun login(
        idToken: String,
        autoLogin: Boolean,
        openIdConfig: OpenIdConfig,
        appInfo: String,
        pcId: String
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        // An empty token fails with 1003 before anything else runs, so the auto-login setting,
        // logging and Loading are all skipped.
        if (idToken.isEmpty()) {
            emit(OpenIdCallStatus.Error(1003))
            return@flow
        }

        // 자동로그인 설정
        setAgreeAutoLogin(autoLogin)
        sendKibanaLog("login_basic")

        val requestBody = JsonObject().apply {
            addProperty(OpenIdRequestField.ID_TOKEN, idToken)
            addProperty(OpenIdRequestField.CLIENT_ID, openIdConfig.clientId.id)
            addProperty(OpenIdRequestField.OS_TP, OpenIdOsTp.OS_APP.tp)
            addProperty(OpenIdRequestField.PC_ID, pcId)
            addProperty(OpenIdRequestField.RET_URL, "")
            addProperty(OpenIdRequestField.AUTO_LOGIN, if (autoLogin) "Y" else "N")
        }

        // Loading is emitted only after the token check and request setup succeed. An empty token
        // therefore yields Error without a preceding Loading.
        emit(OpenIdCallStatus.Loading)

        // 로그인 API 요청 후 처리
        remoteDataSource.loginToken(openIdConfig, appInfo, requestBody)
            .catch {
                // 네트워크 예외를 로깅한 뒤 연결 실패 Error 를 보내고 로그인 플래그를 해제합니다.
                TimberUtil.e(it)
                sendKibanaLog("login_fail_1005")
                emit(OpenIdCallStatus.Error(OpenIdCode.ErrorCode.CONNECT_FAIL, it))
                OpenIdConst.IS_OPENID_LOGIN = false
            }
            .collect { dto ->
                if (dto.code == "00") {
                    sendKibanaLog("login_success")
                    // The flag is set before Success is emitted, so a collector reacting to
                    // Success already sees it as true.
                    OpenIdConst.IS_OPENID_LOGIN = true
                    emit(
                        OpenIdCallStatus.Success(
                            data = dto.asDomain(appInfo, openIdConfig, unitTestProvider = unitTestProvider)
                        )
                    )
                } else {
                    // 서버 에러 응답은 에러 코드 매핑 경로로 처리합니다.
                    val findResult = openIdConfig.clientId.findErrorCode(dto.code.toSafetyInt())
                    // The log suffix uses the mapped code from findErrorCode, not the raw server
                    // code.
                    sendKibanaLog("login_fail_" + findResult.code.toString())
                    emit(OpenIdCallStatus.Error(findResult.code, error = findResult.e))
                    OpenIdConst.IS_OPENID_LOGIN = false
                }
            }
    }.catch {
        TimberUtil.e(it)
        emit(OpenIdCallStatus.Error(1002, it))
    }

    override suspend fun logout(
        idToken: String,
        appInfo: String,
        openIdConfig: OpenIdConfig
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        if (idToken.isEmpty()) {
            emit(OpenIdCallStatus.Error(1003))
            return@flow
        }

        val requestBody = JsonObject().apply {
            addProperty(OpenIdRequestField.ID_TOKEN, idToken)
        }
        // The request uses the filtered appInfo, while asDomain below receives the unfiltered one.
        remoteDataSource.logout(appInfo.filterAppInfo(), requestBody)
            .catch {
                TimberUtil.e(it)
                emit(OpenIdCallStatus.Error(1002))
            }
            .collect { value ->
                // 로그아웃 성공/하단 에러 코드에 대해서는 에러가 아닌것으로 처리한다.
                if (value.code == "00" ||
                    value.code == OpenIdCode.LogoutErrorCode.WRONG_TOKEN.code ||
                    value.code == OpenIdCode.LogoutErrorCode.EXPIRE_TOKEN.code
                ) {
                    emit(
                        OpenIdCallStatus.Success(
                            data = value.asDomain(appInfo, openIdConfig, unitTestProvider = unitTestProvider)
                        )
                    )
                } else {
                    // Unlike login, logout errors are not mapped through findErrorCode. The server
                    // code is converted directly.
                    emit(OpenIdCallStatus.Error(value.code.toSafetyInt()))
                }
            }
    }.catch {
        TimberUtil.e(it)
        emit(OpenIdCallStatus.Error(1002))
    }
}
