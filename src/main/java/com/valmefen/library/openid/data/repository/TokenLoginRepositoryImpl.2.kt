package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

abstract class TokenLoginRepositoryImpl {

    // 토큰 재발급 중인지 체크하기 위한 변수... 중첩 재생성 방지
    var isReissuing = false

    protected fun checkAutoLoginValidation(
        config: OpenIdConfig,
        member: OpenIdMember
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            // Loading comes first; callers that only want the outcome can pass the flow through
            // resultOnlyFlow.
            emit(OpenIdCallStatus.Loading())

            // A missing member (1005) is checked before missing tokens (1004).
            if (member.noMember) {
                emit(OpenIdCallStatus.Error(1005))
                return@flow
            }

            val accessToken = member.accessToken
            val refreshToken = member.refreshToken
            if (accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
                emit(OpenIdCallStatus.Error(1004))
                return@flow
            }

            checkAccessTokenValidation(config, member).collect { data -> emit(data) }
        }
    }

    private fun checkAccessTokenValidation(
        config: OpenIdConfig,
        member: OpenIdMember
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            val tokenRemainTime = member.getAccessTokenRemainTime()
            TimberUtil.i("tokenRemainTime : $tokenRemainTime")
            if (tokenRemainTime <= 0) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }

            // Only a token that is still valid but close to expiry is reissued; expired tokens
            // have already returned 1003.
            if (tokenRemainTime <= Constants.ACCESS_TOKEN_REISSUE_REMAIN_TIME) {
                reissueAccessToken(config, member).collect { data -> emit(data) }
            } else {
                emit(
                    OpenIdCallStatus.Success(
                        OpenIdResponse(
                            accessTokenRemainTime = tokenRemainTime,
                            member = member
                        )
                    )
                )
            }
        }
    }

    private fun reissueAccessToken(
        config: OpenIdConfig,
        member: OpenIdMember
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            emit(OpenIdCallStatus.Loading())
            isReissuing = true
            // The catch sits before collect, so it only handles failures from reissueTokenFlow;
            // errors from updating the member are turned into 1002 by updateMemberFlow itself.
            // isReissuing is cleared on the first reissued token or on such a failure.
            reissueTokenFlow(config).catch { e ->
                TimberUtil.e(e)
                isReissuing = false
                // Inside catch the receiver is the token collector, so this@flow is needed to emit
                // a status to the outer flow.
                this@flow.emit(OpenIdCallStatus.Error(1002))
            }.collect { response ->
                isReissuing = false
                val accessToken = response.accessToken
                if (!accessToken.isNullOrBlank()) {
                    TimberUtil.i("token reissue to success.")
                    updateMemberFlow(
                        config,
                        OpenIdResponse(
                            accessTokenRemainTime = member.getAccessTokenRemainTime(),
                            member = member
                        )
                    ).collect { result -> emit(result) }
                } else {
                    // A blank reissued token is not an error; the current member is reported as
                    // success with its own remaining time.
                    emit(
                        OpenIdCallStatus.Success(
                            OpenIdResponse(
                                accessTokenRemainTime = member.getAccessTokenRemainTime(),
                                member = member
                            )
                        )
                    )
                }
            }
        }
    }

    // 회원 정보 갱신 후 응답을 성공으로 전달, 오류 시 1002
    private fun updateMemberFlow(
        config: OpenIdConfig,
        response: OpenIdResponse
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            TimberUtil.i(response.toString())
            // One Success is emitted per member emitted, always carrying the original response; if
            // nothing is emitted, no result is sent.
            memberUpdateFlow(config, false, response.member).collect {
                emit(OpenIdCallStatus.Success(response))
            }
        }.catch { e ->
            TimberUtil.e(e)
            emit(OpenIdCallStatus.Error(1002))
        }
    }

    // 회원 정보가 올 때마다 응답을 성공으로 전달
    protected fun memberToResponseFlow(
        memberFlow: Flow<OpenIdMember>,
        response: OpenIdResponse
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            memberFlow.collect {
                emit(OpenIdCallStatus.Success(response))
            }
        }
    }

    // 성공과 오류만 전달 (그 외 상태는 무시)
    protected fun resultOnlyFlow(
        statusFlow: Flow<OpenIdCallStatus<OpenIdResponse>>
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            statusFlow.collect { status ->
                if (status is OpenIdCallStatus.Success) {
                    emit(status)
                } else if (status is OpenIdCallStatus.Error) {
                    emit(status)
                }
            }
        }
    }

    // 응답 코드가 "200"이면 true, 그 외 응답이나 오류는 false
    protected fun tokenValidationFlow(
        idTokenFlow: Flow<IdTokenDto>
    ): Flow<OpenIdCallStatus<Boolean>> {
        return flow {
            idTokenFlow.catch {
                // Emits through the outer flow, so a failed token call reports false instead of
                // throwing.
                this@flow.emit(OpenIdCallStatus.Success(false))
            }.collect { dto ->
                if (dto.code == "200") {
                    emit(OpenIdCallStatus.Success(true))
                } else {
                    emit(OpenIdCallStatus.Success(false))
                }
            }
        }.catch {
            emit(OpenIdCallStatus.Success(false))
        }
    }

    /**
     * 회원 정보 갱신
     *
     * @param config 설정값
     * @return OpenIdMember
     */
    protected abstract fun memberUpdateFlow(
        config: OpenIdConfig,
        isTokenIssue: Boolean,
        member: OpenIdMember?
    ): Flow<OpenIdMember>

    protected abstract fun reissueTokenFlow(config: OpenIdConfig): Flow<IdTokenDto>
}
