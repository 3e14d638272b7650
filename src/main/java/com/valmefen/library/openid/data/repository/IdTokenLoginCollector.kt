/*
 * Handles each token reissue response. On success, it passes the converted response to the
 * repository's member login flow and forwards every status to the outer collector. On the
 * account-missing, no-password or locked codes, it sends a log and runs the auto-logout flow, then
 * reports the converted response as Success for each Success or Error status from logout. Any
 * other code is logged and reported as Success. A call that completes clears
 * repository.isReissuing at the end.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 토큰을 발급받는 정보를 수집하는 Flow Collector
 */
class IdTokenLoginCollector constructor(
    private val idToken: String,
    private val repository: TokenLoginRepositoryImpl,
    private val config: OpenIdConfig,
    private val appInfo: String,
    private val userAgent: String,
    private val collector: kotlinx.coroutines.flow.FlowCollector<OpenIdCallStatus<OpenIdResponse>>
) : FlowCollector<IdTokenDto> {


    /**
     * 토큰을 발급받는 정보를 수집한다.
     *
     * @param dto IdToken 정보
     */
    override suspend fun emit(dto: IdTokenDto) {
        if (dto.code == OpenIdCode.SUCCESS) {
            val idToken = dto.idToken ?: ""

            // tokenChanged is true only when the response carries a non-empty token that differs
            // from the one sent; a null token becomes "" and gives false.
            val tokenChanged = idToken.isNotEmpty() && idToken != this.idToken
            TimberUtil.e("Acme 리이슈 API 호출 성공!!!!!! -- 토큰 바뀜 : $tokenChanged")

            // A success without a new token puts the original idToken back on the dto, so the dto
            // passed on to conversion still holds a token.
            if (dto.idToken.isNullOrEmpty()) {
                dto.idToken = this.idToken
            }
            repository.loginWithMemberFlow(config, dto.asDomain(appInfo, config, unitTestProvider = repository.unitTestProvider)).collect { status ->
                collector.emit(status)
            }
        } else if (OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code == dto.code || OpenIdCode.LoginErrorCode.NOT_SETTING_PASSWORD.code == dto.code) {
            repository.sendFirebaseLog("userAgent = $userAgent", false)

            repository.autoLogoutFlow(this.idToken, appInfo, config).collect(object:FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
                override suspend fun emit(status: OpenIdCallStatus<OpenIdResponse>) {
                    // Intermediate statuses are ignored, and the logout result itself is not
                    // forwarded; only the reissue dto is reported, as Success.
                    if (status is OpenIdCallStatus.Success || status is OpenIdCallStatus.Error) {
                        collector.emit(OpenIdCallStatus.Success(dto.asDomain(appInfo, config, unitTestProvider = repository.unitTestProvider)))
                    }
                }
            })
        } else if (OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code == dto.code) {
            repository.sendFirebaseLog("userAgent = $userAgent", false)

            repository.autoLogoutFlow(this.idToken, appInfo, config).collect(object:FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
                override suspend fun emit(status: OpenIdCallStatus<OpenIdResponse>) {
                    if (status is OpenIdCallStatus.Success || status is OpenIdCallStatus.Error) {
                        collector.emit(OpenIdCallStatus.Success(dto.asDomain(appInfo, config, unitTestProvider = repository.unitTestProvider)))
                    }
                }
            })
        } else {
            repository.sendFirebaseLog("userAgent = $userAgent", false)
            // Other codes are reported as Success wrapping the converted dto, not as an Error
            // status.
            collector.emit(OpenIdCallStatus.Success(dto.asDomain(appInfo, config, unitTestProvider = repository.unitTestProvider)))
        }
        // Reached after whichever branch ran, once its collection has finished.
        repository.isReissuing = false
    }
}
