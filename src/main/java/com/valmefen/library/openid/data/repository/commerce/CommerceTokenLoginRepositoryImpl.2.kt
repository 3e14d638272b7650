package com.valmefen.library.openid.data.repository.commerce

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.datasource.local.CommerceLocalDataSource
import com.valmefen.library.openid.data.datasource.remote.OpenIdRemoteDataSource
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.MemberApiParams
import com.valmefen.library.openid.data.model.RequestMap
import com.valmefen.library.openid.data.repository.BaseRepositoryImpl
import com.valmefen.library.openid.domain.annotation.BooleanStr
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.exception.OpenIdException
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.repository.CommerceTokenLoginRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * 커머스 전용 토큰 로그인 Repository
 */
class CommerceTokenLoginRepositoryImpl(
    private val context: Context,
    private val remoteDataSource: OpenIdRemoteDataSource,
    private val localDataSource: CommerceLocalDataSource
) : BaseRepositoryImpl(localDataSource, remoteDataSource), CommerceTokenLoginRepository {


    /**
     * 커머스 로그인 요청 수행
     *
     * @param userId                최초 한번 사용한 ID
     * @param secondaryValue        2차 인증시 사용되는 값.(휴대번호, 아디, 이메일)
     * @param config                커머스 파라미터(인증키, 버저닝, deviceType[1:android], 서비스타입, 오픈아디테스트여부)
     * @param deviceId    얻어온 디바이스 아디값
     * @param agreeAutoLogin          자동로그인 설정
     */
    override fun startLogin(
        userId: String,
        secondaryValue: String,
        config: OpenIdConfig,
        deviceId: String,
        agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        // An empty userId never reaches the network. It yields only Error(1003).
        if (userId.isNotEmpty()) {
            // The auto-login choice is stored before the OTP request, so it stays set even when
            // that request fails.
            setAgreeAutoLogin(agreeAutoLogin)
            remoteDataSource.getOtp(config, buildDeviceInfo(deviceId), userId)
                .catch { exception ->
                    TimberUtil.e(" startLogin :: getOtp catch :: ${exception.message}")
                    // This catch emits a status instead of rethrowing, so the flow completes
                    // normally. Failures that are not OpenIdException all map to ID_TOKEN_FAIL.
                    if (exception is OpenIdException) {
                        when (exception.apiCode) {
                            // Both 400 and 403 are reported as ID_TOKEN_INVALID. The HTTP code
                            // survives only in the logged event name.
                            OpenIdCode.HttpCode.CODE_400,
                            OpenIdCode.HttpCode.CODE_403 -> {
                                logLoginEvent("login_fail_${exception.apiCode}")
                                emit(OpenIdCallStatus.Error(OpenIdCode.ApiCode.ID_TOKEN_INVALID))
                            }
                            // The GENTOKEN_CHECK_ID and GENTOKEN_CHECK_PW codes pass through
                            // unchanged and, unlike the other failures, are not logged as login
                            // events.
                            OpenIdCode.ApiCode.GENTOKEN_CHECK_ID -> emit(
                                OpenIdCallStatus.Error(
                                    OpenIdCode.ApiCode.GENTOKEN_CHECK_ID
                                )
                            )
                            OpenIdCode.ApiCode.GENTOKEN_CHECK_PW -> emit(
                                OpenIdCallStatus.Error(
                                    OpenIdCode.ApiCode.GENTOKEN_CHECK_PW
                                )
                            )
                            else -> {
                                logLoginEvent("login_fail_${exception.apiCode}")
                                emit(OpenIdCallStatus.Error(OpenIdCode.ApiCode.ID_TOKEN_FAIL))
                            }
                        }
                    } else {
                        logLoginEvent("login_fail_${OpenIdCode.ApiCode.ID_TOKEN_FAIL}")
                        emit(OpenIdCallStatus.Error(OpenIdCode.ApiCode.ID_TOKEN_FAIL))
                    }
                }.collect {
                    // A missing account is reported as Success, carrying the mapped response, not
                    // as an error.
                    when (it.code) {
                        // 가입정보 없음
                        OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code -> emit(
                            OpenIdCallStatus.Success(it.asDomain())
                        )
                        // 로그인 성공
                        "00" -> {
                            // A "00" code alone is not enough. The otp value is needed for the
                            // second step, and a missing or empty otp yields Error(1004).
                            val memberInfo = it.otp
                            if (memberInfo.isNullOrEmpty()) {
                                logLoginEvent("login_fail_${it.code}")
                                emit(OpenIdCallStatus.Error(1004))
                            } else {
                                // Every status from the OTP step is re-emitted here, so the caller
                                // sees a single stream.
                                startOtpLogin(
                                    memberInfo,
                                    secondaryValue,
                                    config,
                                    deviceId,
                                    agreeAutoLogin
                                ).collect { otpLogin ->
                                    emit(otpLogin)
                                }
                            }
                        }
                        else -> {
                            logLoginEvent("login_fail_${it.code}")
                            emit(OpenIdCallStatus.Error(1004))
                        }
                    }
                }
        } else {
            emit(OpenIdCallStatus.Error(1003))
        }
    }

    /**
     * OTP 로그인
     *
     * @param memberInfo    회원정보
     * @param secondaryValue  2차 인증시 사용되는 값.(휴대번호, 아디, 이메일)
     */
    private fun startOtpLogin(
        memberInfo: String,
        secondaryValue: String,
        config: OpenIdConfig,
        deviceId: String,
        agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        remoteDataSource.getMember(config, memberInfo, secondaryValue)
            .collect(object : FlowCollector<OpenIdResponse> {
                override suspend fun emit(value: OpenIdResponse) {
                    val uiInfo = value.member!!.uiInfo
                    if (uiInfo?.checkMember()!!) {
                        TimberUtil.i(" startOtpLogin :: getMember result : ${value.toUe()}")
                        // The member is stored before the success event is logged and emitted.
                        // collect() waits for the save to finish. isRenewal is false, so the
                        // previously stored commerce member is cleared first.
                        saveMemberInfo(config, value.toUe(), agreeAutoLogin.toString(), false).collect()
                        logLoginEvent("login_success")
                        emit(OpenIdCallStatus.Success(value))
                    } else {
                        logLoginEvent("login_fail_${OpenIdCode.ApiCode.ACC_100}")
                        emit(OpenIdCallStatus.Error(OpenIdCode.ApiCode.ACC_100))
                    }
                }
            })
    }.catch {
        // This catch covers the whole flow above it, so failures from getMember and from saving
        // the member both end up here and become an error status rather than an exception.
        TimberUtil.e(" startOtpLogin :: catch :: ${it.message}")
        if (it is OpenIdException) {
            when (it.apiCode) {
                OpenIdCode.ApiCode.GOID_TOKEN_CHECK_ID -> emit(
                    OpenIdCallStatus.Error(
                        OpenIdCode.ApiCode.GOID_TOKEN_CHECK_ID
                    )
                )
                OpenIdCode.ApiCode.GOID_TOKEN_CHECK_PW -> emit(
                    OpenIdCallStatus.Error(
                        OpenIdCode.ApiCode.GOID_TOKEN_CHECK_PW
                    )
                )
                else -> {
                    logLoginEvent("login_fail_${it.apiCode}")
                    emit(OpenIdCallStatus.Error(it.apiCode))
                }
            }
        } else {
            // Failures that are not OpenIdException map to ACCOUNT_200.
            logLoginEvent("login_fail_${OpenIdCode.ApiCode.ACCOUNT_200}")
            emit(OpenIdCallStatus.Error(OpenIdCode.ApiCode.ACCOUNT_200))
        }
    }

    /**
     * 커머스 유저 회원가입(사용안함)
     *
     * @param userId        유저 아디
     * @param params        RequestMap<MemberApiParams>
     * @param secondaryValue  2차 인증시 사용될 값
     * @param config           OpenID 환경설정
     * @param deviceId       폰 기계번호
     * @param agreeAutoLogin yes 자동로그인 동의 , no 자동로그인 미사용
     */
    override fun registUser(
        userId: String?,
        params: RequestMap<MemberApiParams>?,
        secondaryValue: String?,
        config: OpenIdConfig,
        deviceId: String,
        agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        // Both userId and params must be present. secondaryValue is not checked at this point.
        if (!userId.isNullOrEmpty() && params != null) {
            remoteDataSource.registUser(config, buildDeviceInfo(deviceId), userId, params)
                .collect {
                    // Only SUCCESS with an empty memberInfo continues into startLogin. Any other
                    // result is logged and emits nothing.
                    if (it.code == OpenIdCode.LoginErrorCode.SUCCESS.code && it.memberInfo?.isEmpty()!!) {
                        // memberInfo 빈 값으로 보내주면 로그인 시작
                        startLogin(userId, secondaryValue!!, config, deviceId, agreeAutoLogin)
                            .collect(this)
                    }else{
                        TimberUtil.e(" registUser :: login info is null ")
                    }
                }
        } else {
            TimberUtil.e(" registUser :: login info is null ")
            emit(OpenIdCallStatus.Error(OpenIdCode.ApiCode.INVALID_PARAMS))
        }
    }

    /**
     * 회원 정보 저장
     *
     * @param config   OpenID 환경설정
     * @param member    회원정보
     * @param agreeAutoLogin    자동로그인
     * @param isRenewal    정보 갱신 여부
     */
    override fun saveMemberInfo(
        config: OpenIdConfig,
        member: OpenIdMember?,
        @BooleanStr agreeAutoLogin: String?,
        isRenewal: Boolean
    ): Flow<OpenIdMember?> = flow {
        // Only a fresh save clears the stored commerce member. A renewal keeps it and overwrites
        // it below.
        if (!isRenewal) {
            clearCommerceMember(config)
        }

        // A null member leaves OpenIdMemberCache.commerceMember untouched here, so whatever the
        // cache already holds is what gets emitted below.
        member?.let {
            // 전역 멤버변수에 저장
            OpenIdMemberCache.commerceMember = it
        }

        val reason = if (isRenewal) "갱신!!" else "저장!!"
        TimberUtil.i("예시샵 유저 정보 $reason :: ${OpenIdMemberCache.commerceMember}")

        // idToken 저장.
        if (!member?.idToken.isNullOrEmpty()) {
            // 회원정보 메모리에 갱신
            localDataSource.setCurrentIdToken(member?.idToken, "setMemberInfo")
                .collect(object : FlowCollector<Boolean> {
                    // One cached member is emitted for each Boolean that setCurrentIdToken emits,
                    // whatever that Boolean's value.
                    override suspend fun emit(value: Boolean) {
                        emit(OpenIdMemberCache.commerceMember)
                    }
                })
        } else {
            // Without an idToken nothing is written to local storage, and the cached member is
            // emitted once.
            emit(OpenIdMemberCache.commerceMember)
        }
    }
}
