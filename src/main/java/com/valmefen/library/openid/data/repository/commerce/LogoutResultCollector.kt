/*
 * Turns a logout response into one status on the outer collector. Codes SUCCESS, WRONG_TOKEN and
 * EXPIRE_TOKEN emit Success with the mapped response. Any other code is converted with toSafetyInt
 * and emitted as an Error carrying that number.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.widget.util.extension.toSafetyInt
import kotlinx.coroutines.flow.FlowCollector

// 로그아웃 응답 코드가 성공이거나 토큰 오류면 성공 상태를, 그 외에는 오류 상태를 방출한다.
internal class LogoutResultCollector(
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
    private val appInfo: String,
    private val config: OpenIdConfig,
    private val repository: CommerceTokenLoginRepositoryImpl
) : FlowCollector<IdTokenDto> {

    override suspend fun emit(value: IdTokenDto) {
        when (value.code) {
            // A wrong or expired token is grouped with success, so the caller gets Success rather
            // than an Error when the server rejects the token.
            OpenIdCode.SUCCESS,
            OpenIdCode.LogoutErrorCode.WRONG_TOKEN.code,
            OpenIdCode.LogoutErrorCode.EXPIRE_TOKEN.code -> {
                collector.emit(
                    OpenIdCallStatus.Success(
                        value.asDomain(
                            appInfo,
                            config,
                            false,
                            repository.unitTestProvider
                        )
                    )
                )
            }
            else -> {
                collector.emit(OpenIdCallStatus.Error(value.code.toSafetyInt()))
            }
        }
    }
}
