package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.LoginOtpDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class TokenLoginRepositoryImpl :
    BaseTokenLoginRepositoryImpl() {

    /**
     * 토큰으로 OTP 를 발급받아 로그인
     */
    private fun loginOtpFlow(
        config: OpenIdConfig,
        appInfo: String,
        token: String,
        id: String,
        autoLogin: Boolean,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        // An empty token skips the network call and emits 1003.
        if (token.isNotEmpty()) {
            // The auto-login choice is stored before the request, so it stays set even if login
            // then fails.
            setAgreeAutoLogin(autoLogin = autoLogin)
            remoteDataSource.getOtp(
                openIdConfig = config,
                appInfo = appInfo.filterAppInfo(),
                token = token,
            ).catch {
                sendKibanaLog("login_fail_${it.message}")
                // Any failure of getOtp gives the same 1004 as an unexpected response code, so the
                // two cannot be told apart by code.
                this@flow.emit(value = OpenIdCallStatus.Error(code = 1004))
            }.collect(
                LoginOtpCollector(
                    collector = this,
                    id = id,
                    config = config,
                    appInfo = appInfo,
                    autoLogin = autoLogin,
                )
            )
        } else {
            emit(value = OpenIdCallStatus.Error(code = 1003))
        }
    }

    private inner class LoginOtpCollector(
        private val collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>,
        private val id: String,
        private val config: OpenIdConfig,
        private val appInfo: String,
        private val autoLogin: Boolean,
    ): FlowCollector<LoginOtpDto> {
        override suspend fun emit(value: LoginOtpDto) {
            val code = value.code
            val otp = value.otp
            when {
                // A missing account is reported as Success carrying the mapped DTO, not as an
                // Error, so callers must check its code.
                code == OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code -> collector.emit(value = OpenIdCallStatus.Success(data = value.asDomain()))
                // A "00" code with a null or empty OTP falls through to the else branch and
                // becomes error 1004.
                code == "00" && !otp.isNullOrEmpty() -> {
                    otpLoginInternal(
                        otp = otp,
                        id = id,
                        config = config,
                        appInfo = appInfo,
                        autoLogin = autoLogin,
                    ).collect(ForwardingOtpCollector(collector = collector))
                }
                else -> {
                    sendKibanaLog("login_fail_$code")
                    collector.emit(value = OpenIdCallStatus.Error(code = 1004))
                }
            }
        }
    }

    // 하위 플로우의 결과를 그대로 전달
    private class ForwardingOtpCollector<T>(
        private val collector: FlowCollector<T>,
    ): FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(value = value)
        }
    }

    /**
     * 유저 정보 저장
     */
    private fun memberSaveFlow(
        isRenewal: Boolean,
        config: OpenIdConfig,
        member: OpenIdMember?,
    ): Flow<OpenIdMember?> = flow {
        //재갱신 일경우에는 삭제하지 않음
        if (!isRenewal) {
            // A renewal keeps the stored member, and a new login clears it first.
            clearMember(config = config)
        }

        // A null member leaves the cache unchanged rather than clearing it.
        member?.let {
            OpenIdMemberCache.member = it
        }
        TimberUtil.i("샘플앱 유저 정보 ${if (isRenewal) "갱신!!" else "저장!!"} :: ${OpenIdMemberCache.member}")

        if (!member?.idToken.isNullOrEmpty()) {
            this@TokenLoginRepositoryImpl.localDataSource.setCurrentIdToken(
                token = member?.idToken,
                function = "setMemberInfo"
            ).collect(
                MemberCollector(collector = this)
            )
        } else {
            emit(value = OpenIdMemberCache.member)
        }
    }

    private inner class MemberCollector(
        private val collector: FlowCollector<OpenIdMember?>,
    ): FlowCollector<Boolean> {
        /**
         * The Boolean from setCurrentIdToken is ignored, so the cached member is emitted whether
         * or not the token was stored.
         */
        override suspend fun emit(value: Boolean) {
            collector.emit(value = OpenIdMemberCache.member)
        }
    }
}
