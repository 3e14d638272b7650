/*
 * Routes each login response by its code to the downstream status collector. On success, the
 * response goes through the repository's login handling, carrying its own token or, if that is
 * empty, the caller's token. Unknown-account and no-password codes run auto logout and pass its
 * statuses to DomainMappingCollector. A locked account also runs auto logout, then emits the
 * response itself as Success. Any other code emits the response directly as Success.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginResponseCollector(
    private val idToken: String,
    private val repository: CommerceTokenLoginRepositoryImpl,
    private val config: OpenIdConfig,
    private val appInfo: String,
    private val userAgent: String,
    private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) : FlowCollector<IdTokenDto> {
    override suspend fun emit(value: IdTokenDto) {
        when (value.code) {
            //로그인 API 호출 성공
            OpenIdCode.SUCCESS -> {
                val responseToken = value.idToken
                // True only when the server returned a non-empty token that differs from the one
                // sent; a null or empty response token gives false even though it is replaced
                // below.
                val reissued = !responseToken.isNullOrEmpty() && value.idToken != idToken

                TimberUtil.e("예시몰 리이슈 API 호출 성공!!!!!! -- 토큰 바뀜 : $reissued")

                // Refills a null or empty token with the caller's token so the mapped domain
                // object always carries one.
                if (responseToken.isNullOrEmpty()) {
                    value.idToken = idToken
                }

                repository.handleLoginResponse(config,
                    value.asDomain(appInfo, config, false, repository.unitTestProvider)).collect(PassThroughCollector(collector))
            }
            //가입되지 않은 계정
            OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code,
            //비밀번호가 설정되지 않은 아이디
            OpenIdCode.LoginErrorCode.NOT_SETTING_PASSWORD.code -> {
                //로그 남기기
                repository.logFirebaseEvent("userAgent = $userAgent", false,)

                repository.autoLogout(value.code, appInfo, config).collect(
                    DomainMappingCollector(collector, value, appInfo, config, repository)
                )
            }
            //잠긴 계정
            OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code -> {
                //로그 남기기
                repository.logFirebaseEvent("userAgent = $userAgent", false,)

                // Statuses other than Success or Error are dropped, so the response is emitted
                // once for each Success or Error status that auto logout emits.
                repository.autoLogout(value.code, appInfo, config).collect { status ->
                    when(status) {
                        is OpenIdCallStatus.Success, is OpenIdCallStatus.Error -> {
                            collector.emit(
                                OpenIdCallStatus.Success(
                                    value.asDomain(appInfo, config, false, repository.unitTestProvider)
                                )
                            )
                        }
                        else -> {/*no-op*/}
                    }
                }
            }
            //기타 오류
            else -> {
                //로그 남기기
                repository.logFirebaseEvent("userAgent = $userAgent", false)

                collector.emit(OpenIdCallStatus.Success(
                    value.asDomain(appInfo, config, false, repository.unitTestProvider)
                ))
            }

        }

        // Reached only when the chosen branch finishes without throwing; an exception from any
        // collect leaves isReissuing unchanged.
        repository.isReissuing = false
    }
}
