/*
 * Implements the commerce login repository. It builds JSON request bodies for password, ID-token,
 * OTP and SSO login, token reissue, SSO token, user info and logout calls, and sends them through
 * the remote data source. The logged-in member lives in the shared
 * OpenIdMemberCache.commerceMember, while the ID token, marketing agreement and auto-login flag
 * are kept through the local data source. Several calls first restore the cached member from the
 * stored ID token with initMemberInfo when the cache has none. Public calls return cold Flows of
 * OpenIdCallStatus whose outer catch turns exceptions into numeric Error codes.
 * OpenIdConst.IS_OPENID_LOGIN guards OTP login, and isReissuing with lastReissueTimeMillis
 * throttles reissue.
 */
package com.valmefen.library.openid.data.repository.commerce

import android.os.Build
import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.datasource.local.CommerceLocalDataSource
import com.valmefen.library.openid.data.datasource.remote.CommerceRemoteDataSource
import com.valmefen.library.openid.data.event.OpenIdDataEventTrigger
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.SsoToken
import com.valmefen.library.openid.domain.model.UserInfo
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository
import com.valmefen.library.openid.domain.unittest.UnitTestProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Commerce 전용 로그인 저장소 구현체입니다.
 *
 * ### 주요 책임:
 * - 일반 로그인 (ID/PW)
 * - SNS 로그인
 * - ID 토큰 검증
 * - 회원 정보 관리
 */
class CommerceTokenLoginRepositoryImpl @Inject constructor(
    private val localDataSource: CommerceLocalDataSource,
    internal val remoteDataSource: CommerceRemoteDataSource,
    internal val unitTestProvider: UnitTestProvider? = null,
) : CommerceTokenLoginRepository {

    /** 토큰 재발행 중 여부 */
    internal var isReissuing = false

    /** 마지막 재발행 시도 시간 (밀리초) */
    private var lastReissueTimeMillis = 0L

    // --- Core Member Management ---

    /**
     * 회원 정보를 초기화합니다.
     *
     * @param config OpenID 설정
     * @param isInit 초기화 여부 (로그 남길 때 사용)
     */
    internal fun clearCommerceMember(config: OpenIdConfig, isInit: Boolean = false) {
        // Replaces the cached member with a new one built only from the client id and flavor name
        // in config, dropping any tokens the previous object held.
        OpenIdMemberCache.commerceMember =
            OpenIdMember(appId = config.clientId, appFlavorName = config.appFlavorName)
        // The stored ID token is removed together with the cached member, so a later
        // getCurrentIdToken-based restore cannot bring this member back from storage.
        localDataSource.removeIdToken("clearMember")
        // Resets the stored marketing flag that convertTokenToMemberInfo and initMemberInfo copy
        // into marketingYn.
        localDataSource.setMemberMarketingAgreeYn("")
        // initMemberInfo passes isInit = true for an empty token, so that path clears the member
        // without writing this log line.
        if (!isInit) TimberUtil.i("예시몰 유저 정보 삭제!! :: member = ${OpenIdMemberCache.commerceMember}")
    }

    /**
     * 회원의 마케팅 수신 동의 정보를 조회합니다.
     *
     * @param memNo 회원번호
     * @param config OpenID 설정
     * @return 마케팅 수신 동의 정보 (Flow)
     */
    internal fun fetchMarketingAgreement(
        memNo: String?,
        config: OpenIdConfig,
    ): Flow<OpenIdCallStatus<MktAgreeInfoDto>> = flow { MktAgreeInfoFlow(config, memNo, this@CommerceTokenLoginRepositoryImpl)(this) }
        .catch { MktAgreeInfoFailureHandler()(this, it) }

    /**
     * Restores the member from storage if the cache has no ID token, then requires an access
     * token. Without one it emits Error(1003) and makes no request. Otherwise it emits Loading and
     * lets ResultCodeMapper turn the remote "AUTH" check into the Boolean status.
     */
    override fun checkConnectedAccount(
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<Boolean>> = flow {
        if (OpenIdMemberCache.commerceMember.idToken.isNullOrEmpty()) {
            val idToken = getCurrentIdToken("checkIdTokenValidity")
            if (idToken.isNotEmpty()) {
                // sync = false makes initMemberInfo set the cache before returning, so the read
                // just below already sees the restored member.
                initMemberInfo(config, appInfo, idToken, false)
                TimberUtil.i("member null")
            }
        }

        // Read the cache again instead of reusing an earlier reference, because initMemberInfo
        // assigns a new member object.
        val member = OpenIdMemberCache.commerceMember
        val accessTokenInMember = member.accessToken
        if (accessTokenInMember.isNullOrEmpty()) {
            emit(OpenIdCallStatus.Error(1003))
            return@flow
        }
        // The access token is only checked for presence; the request itself sends the non-seed
        // variant.
        val nonSeedAccessToken = member.nonSeedAccessToken

        emit(OpenIdCallStatus.Loading)
        remoteDataSource.checkConnectedAccount(nonSeedAccessToken, "AUTH")
            .catch { FallbackSuccessLambda(this@flow)(this, it) }
            .collect(ResultCodeMapper(this))
    }.catch { EmptyFallbackLambda()(this, it) }

    /**
     * Reissues tokens for the current ID token, taken from the cache or else from storage. With no
     * token it emits Error(2001). Calls made during a reissue, or within 3000 ms of the last one,
     * end with no emission.
     */
    override fun checkIdTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        val member = OpenIdMemberCache.commerceMember
        // A cached token wins. Otherwise the stored one is used, and if it is non-empty the cache
        // is rebuilt from it as a side effect.
        val idToken = if (member.idToken.isNullOrEmpty()) {
            val storedIdToken = getCurrentIdToken("checkIdTokenValidity")
            if (storedIdToken.isNotEmpty()) {
                initMemberInfo(config, appInfo, storedIdToken, false)
                TimberUtil.i("member null")
            }
            storedIdToken
        } else {
            TimberUtil.i("member not null")
            OpenIdMemberCache.commerceMember.idToken
        }

        // Covers both an empty stored token and a null token on the cached member.
        if (idToken.isNullOrEmpty()) {
            TimberUtil.i("idToken isNullOrEmpty = $idToken")
            emit(OpenIdCallStatus.Error(2001))
            return@flow
        }

        val currentTime = System.currentTimeMillis()
        // Calls that arrive while a reissue is running, or within 3000 ms of the last attempt, end
        // without emitting anything. For example, with the last attempt at 10,000 ms and now
        // 12,500 ms, the gap is 2,500 ms, which is under 3000, so this call is skipped.
        // Both fields are set before the request, under one lock with the check, so that any call
        // reaching the check during the request is throttled. isReissuing is cleared in the
        // finally below, also when the flow is cancelled.
        synchronized(this@CommerceTokenLoginRepositoryImpl) {
            if (isReissuing || (currentTime - lastReissueTimeMillis) < 3000L) return@flow
            isReissuing = true
            lastReissueTimeMillis = currentTime
        }
        try {

        // The reissue body carries only the ID token and the app OS type.
        val body = JsonObject().apply {
            addProperty("idToken", idToken)
            addProperty("osTp", OpenIdOsTp.OS_APP.tp)
        }

        // Keeps the first six fields of appInfo after "@@" becomes "|", then adds the
        // manufacturer. For example, "a@@b|c|d|e|f|g" gives "a|b|c|d|e|f|" plus
        // Build.MANUFACTURER. userAgent is also handed to the collector so that follow-up steps
        // send the same value.
        val userAgent = buildDeviceInfo(appInfo)

        // The original idToken, config and userAgent go to LoginResponseCollector along with the
        // response. Upstream errors go to ErrorLoggingLambda instead of the outer catch.
        remoteDataSource.reissue(config, userAgent, body)
            .catch { ErrorLoggingLambda(this@CommerceTokenLoginRepositoryImpl, this@flow)(this, it) }
            .collect(LoginResponseCollector(idToken,this@CommerceTokenLoginRepositoryImpl,config, appInfo, userAgent, this))
        } finally {
            // Runs on success, on exceptions and on cancellation, so a failed reissue does not
            // hold the lock flag.
            isReissuing = false
        }
    }.catch {
        // The flag is also cleared here. Any exception not handled inside, including one from
        // restoring the member before the throttle check, ends as Error(1002).
        TimberUtil.e(it)
        isReissuing = false
        emit(OpenIdCallStatus.Error(1002))
    }

    /**
     * A null token becomes an empty string before TokenCheckFlow runs. Exceptions go to
     * TokenCheckErrorLogger.
     */
    override fun checkToken(idToken: String?): Flow<Boolean> = TokenCheckFlow(idToken.orEmpty(), this)
        .catch { TokenCheckErrorLogger(this, it) }

    /**
     * ID 토큰을 클라이언트 레벨에서 로컬 파싱하여 회원 정보를 구성합니다 (API 호출 없음).
     * 비동기 동기화가 아닌 즉시 Member 객체를 반환합니다.
     */
    override fun convertTokenToMemberInfo(
        idToken: String,
        config: OpenIdConfig,
        appInfo: String,
    ): OpenIdMember? {
        // Returns null for an empty token without parsing. Unlike initMemberInfo, this path never
        // writes OpenIdMemberCache.
        if (idToken.isEmpty()) return null
        val member: OpenIdMember = idToken.asDomain(appInfo, config, false, unitTestProvider)
        // The marketing flag comes from local storage, not from the token.
        member.marketingYn = localDataSource.memberMarketingAgreeYn
        return member
    }

    /**
     * App 정보의 앞 6개 값에 단말 제조사를 붙여 접속 단말 정보를 만듭니다.
     *
     * @param deviceInfo "@@" 또는 "|"로 구분된 앱 정보
     * @return 앞 6개 값과 단말 제조사를 "|"로 이은 접속 단말 기기 정보
     */
    internal fun buildDeviceInfo(deviceInfo: String) =
        deviceInfo.replace("@@", "|").split("|")
            .filterIndexed { index, _ -> index < 6 }.joinToString("|") + "|" + Build.MANUFACTURER

    /**
     * ID 토큰과 앱 정보로 요청하는 Flow를 반환합니다.
     *
     * @param idToken ID 토큰
     * @param appInfo 디바이스 정보
     * @param config OpenID 설정
     * @return OpenID 응답 상태
     */
    private fun logoutWithIdTokenFlow(
        idToken: String,
        appInfo: String,
        config: OpenIdConfig,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> =
        flow { LogoutTokenFlow(idToken, this@CommerceTokenLoginRepositoryImpl, appInfo, config)(this) }
            .catch { SyncLoginErrorHandler()(this, it) }

    /**
     * OTP 로그인을 시작합니다.
     *
     * @param otp OTP 코드
     * @param deviceId 디바이스 ID
     * @param config OpenID 설정
     * @param appInfo 디바이스 정보
     * @param isAgreeAutoLogin 자동 로그인 동의 여부
     * @return OpenID 응답
     */
    private fun startOtpLogin(
        otp: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isAgreeAutoLogin: Boolean,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        // OpenIdConst.IS_OPENID_LOGIN is a process-wide flag. While it is true, a second OTP login
        // emits Empty and sends nothing. This method sets it back to false only in its outer
        // catch.
        if (OpenIdConst.IS_OPENID_LOGIN) {
            emit(OpenIdCallStatus.Empty)
            return@flow
        }
        OpenIdConst.IS_OPENID_LOGIN = true

        // Same body as otpLogin, except snsTp is the fixed default constant. autoLoginYn is "Y" or
        // "N".
        val body = JsonObject().apply {
            addProperty("otp", otp)
            addProperty("snsTp", OpenIdConst.SNS_LOGIN_SNS_TP_DEFAULT)
            addProperty("clientId", config.clientId.id)
            addProperty("osTp", OpenIdOsTp.OS_APP.tp)
            addProperty("pcId", deviceId)
            addProperty("retUrl", "")
            addProperty(
                "autoLoginYn",
                if (isAgreeAutoLogin) "Y" else "N",
            )
        }

        // The auto-login choice is stored before the request, so it stays stored even if the login
        // then fails.
        setAgreeAutoLogin(isAgreeAutoLogin)

        // Upstream errors go to TokenLoginErrorHandler. Results go to TokenResultCollector, which
        // gets this repository and appInfo for the follow-up work.
        remoteDataSource.otpLogin(config, buildDeviceInfo(appInfo), body)
            .catch { TokenLoginErrorHandler(this@CommerceTokenLoginRepositoryImpl, this@flow)(this, it) }
            .collect(TokenResultCollector(this, appInfo, config, this@CommerceTokenLoginRepositoryImpl))
    }.catch { e ->
        TimberUtil.e(e)
        // Any other failure is logged as login_fail_1005 and emitted as Error(1005) with the
        // cause, then the login flag is released.
        logLoginEvent("login_fail_1005")
        emit(OpenIdCallStatus.Error(1005, e))
        OpenIdConst.IS_OPENID_LOGIN = false
    }

    /**
     * 회원 정보를 초기화합니다. isAllRemove 값과 관계없이 같은 초기화를 수행합니다.
     */
    private fun resetCommerceMember(config: OpenIdConfig, isAllRemove: Boolean) {
        // Delegates to clearCommerceMember with isInit left false, so the clear is logged.
        clearCommerceMember(config)
    }

    /**
     * The tag is passed through unchanged to the local data source.
     */
    override fun getCurrentIdToken(tag: String): String =
        localDataSource.getCurrentIdToken(tag)

    /**
     * Parses the token with null appInfo and config and returns only its serverSeedEncryptedNo.
     */
    override fun getMemNoFromIdToken(idToken: String): String =
        idToken.asDomain(null, null, false, unitTestProvider).serverSeedEncryptedNo

    override fun getRecentSnsLoginType(): String =
        localDataSource.recentSnsLoginType

    /**
     * Uses only the cached member and never restores from storage. With no cached ID token it
     * emits Error(1003) before any Loading.
     */
    override fun getSsoToken(appInfo: String): Flow<OpenIdCallStatus<SsoToken>> = flow {
        TimberUtil.i()
        val member = OpenIdMemberCache.commerceMember
        val idToken = member.idToken
        if (idToken.isNullOrEmpty()) {
            emit(OpenIdCallStatus.Error(1003))
            return@flow
        }

        val body = JsonObject().apply {
            addProperty("idToken", idToken)
        }

        emit(OpenIdCallStatus.Loading)
        // The error handler is built around the outer collector and receives only the throwable.
        remoteDataSource.getSsoToken(buildDeviceInfo(appInfo), body)
            .catch { SsoTokenErrorHandler(this@flow)(it) }
            .collect(SsoTokenCollector(this))
    }.catch { SsoTokenFailureHandler()(this, it) }

    /**
     * Restores the member the same way as checkIdTokenValidity. A missing ID token or access token
     * is reported as Success(null), not as an error, so a logged-out user is a normal result.
     */
    override fun getUserInfo(
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<UserInfo?>> = flow {
        val member = OpenIdMemberCache.commerceMember
        val idToken = if (member.idToken.isNullOrEmpty()) {
            val storedIdToken = getCurrentIdToken("getUserInfo")
            if (storedIdToken.isNotEmpty()) {
                initMemberInfo(config, appInfo, storedIdToken, false)
                TimberUtil.i("member null")
            }
            storedIdToken
        } else {
            TimberUtil.i("member not null")
            OpenIdMemberCache.commerceMember.idToken
        }

        if (idToken.isNullOrEmpty()) {
            TimberUtil.i("미로그인")
            emit(OpenIdCallStatus.Success(null))
            return@flow
        }

        // The cache is read again because the restore above may have replaced the member.
        val commerceMember = OpenIdMemberCache.commerceMember
        val accessToken = commerceMember.accessToken
        if (accessToken.isNullOrEmpty()) {
            emit(OpenIdCallStatus.Success(null))
            return@flow
        }
        val nonSeedAccessToken = commerceMember.nonSeedAccessToken

        // Sends the non-seed access token as a Bearer header, plus the ID token. There is no inner
        // catch, so remote errors reach UserInfoFailureHandler.
        remoteDataSource.getUserInfo("Bearer $nonSeedAccessToken", buildDeviceInfo(appInfo), idToken)
            .collect(UserInfoCacheCollector(this))
    }.catch { UserInfoFailureHandler()(this, it) }

    /**
     * Forwards the event name and the immediately flag to OpenIdDataEventTrigger unchanged.
     */
    internal fun logFirebaseEvent(event: String, immediately: Boolean) =
        OpenIdDataEventTrigger.sendFirebaseLog(event, immediately)

    /**
     * 로그인 이벤트를 기록합니다.
     *
     * @param status 섹션 ID
     */
    internal fun logLoginEvent(status: String) =
        OpenIdDataEventTrigger.sendKibanaActionEvent("login", status)

    /**
     * Parses the ID token into a member and caches it. An empty token clears the member instead
     * and calls back with null.
     */
    override fun initMemberInfo(
        config: OpenIdConfig,
        appInfo: String,
        idToken: String,
        sync: Boolean,
        callback: ((OpenIdMember?) -> Unit)?,
    ) {
        // isInit = true suppresses the clear log. The callback still runs, with null.
        if (idToken.isEmpty()) {
            clearCommerceMember(config, true)
            callback?.invoke(null)
            return
        }

        TimberUtil.i("idToken length = ${idToken.length}")
        TimberUtil.i("sync = $sync")

        // The member is built from the token locally; the marketing flag is then copied from
        // storage, as convertTokenToMemberInfo does.
        val member = idToken.asDomain(
            appInfo,
            config,
            false,
            unitTestProvider,
        ).apply {
            marketingYn = localDataSource.memberMarketingAgreeYn
        }
        TimberUtil.d("예시몰 init setMemberInfo :: $member")
        // The cache is set before the optional write below, so readers see the new member even
        // while the sync write is still pending.
        OpenIdMemberCache.commerceMember = member

        // With sync, the token write runs in a separate scope on the IO dispatcher, so this method
        // returns before the write finishes. The callback is invoked by CommerceMemberCollector.
        // Without sync, the callback gets the cached member right away.
        if (sync) {
            // This scope is not tied to the caller, so the write continues if the caller's scope
            // is cancelled.
            CoroutineScope(Dispatchers.IO).launch {
                localDataSource.setCurrentIdToken(idToken, "예시몰 초기화 - sync")
                    .collect(CommerceMemberCollector { callback?.invoke(it) })
            }
        } else {
            // Without sync the callback runs on the calling thread before this method returns.
            callback?.invoke(OpenIdMemberCache.commerceMember)
        }
    }

    /**
     * Reads the flag that setAgreeAutoLogin stores.
     */
    override fun isAgreeAutoLogin(): Boolean =
        localDataSource.isAgreeAutoLogin

    /**
     * 회원 정보를 저장하거나 최신화합니다.
     *
     * @param config OpenID 설정
     * @param isSyncUpdate 업데이트 여부
     * @param member 회원 정보
     * @return 회원 정보
     */
    internal fun updateMemberFlow(
        config: OpenIdConfig,
        isSyncUpdate: Boolean,
        member: OpenIdMember?,
    ): Flow<OpenIdMember?> = flow {
        // A non-sync update first clears the cache, the stored token and the marketing flag.
        // syncLoginData always takes this path.
        if (!isSyncUpdate) {
            clearCommerceMember(config)
        }

        // A null member leaves the cache as it is: blank after the clear above, or unchanged on a
        // sync update.
        member?.let {
            // 전역 멤버변수에 저장
            OpenIdMemberCache.commerceMember = it
        }

        val reason = if (isSyncUpdate) "갱신!!" else "저장!!"
        TimberUtil.i("예시샵 유저 정보 $reason :: ${OpenIdMemberCache.commerceMember}")

        // idToken 저장.
        if (!member?.idToken.isNullOrEmpty()) {
            // One emission of the cached member follows each value the token write emits.
            localDataSource.setCurrentIdToken(member?.idToken, "setMemberInfo").collect {
                emit(OpenIdMemberCache.commerceMember)
            }
        } else {
            // With no token to store, the cached member is emitted once right away.
            emit(OpenIdMemberCache.commerceMember)
        }
    }

    /**
     * 마케팅 수신 동의 정보를 포함한 로그인 응답을 처리합니다.
     *
     * @param config OpenID 설정
     * @param openIdResponse OpenID 응답
     * @return OpenID 응답 결과
     */
    internal fun handleLoginResponse(
        config: OpenIdConfig,
        openIdResponse: OpenIdResponse,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        // The member's cookieSeedEncryptedNo is used as the member number for the marketing
        // lookup. A null member gives a null number.
        val member = openIdResponse.member
        fetchMarketingAgreement(member?.cookieSeedEncryptedNo, config)
            .collect(MarketingAgreeCollector(openIdResponse, this@CommerceTokenLoginRepositoryImpl, config, this))
    }

    /**
     * 자동 로그아웃을 수행합니다.
     *
     * @param logCodeTag 로그 태그
     * @param appInfo 앱 정보
     * @param config OpenID 설정
     * @return OpenID 응답 결과
     */
    internal fun autoLogout(
        logCodeTag: String,
        appInfo: String,
        config: OpenIdConfig,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        // The auto-login flag is read for the log before anything is reset.
        logFirebaseEvent("자동 로그아웃($logCodeTag) - 장기로그인(${isAgreeAutoLogin()})", false)
        // The token must be read before resetCommerceMember, which removes it from storage.
        // Reversing these two steps would send an empty token to logout.
        val currentIdToken = getCurrentIdToken("tokenAutoLogout")
        resetCommerceMember(config, true)
        // StatusFilterCollector decides which logout statuses reach the caller.
        logoutWithIdTokenFlow(currentIdToken, appInfo, config)
            .collect(StatusFilterCollector(this))
    }

    /**
     * Delegates the whole login to CommerceLoginFlowLambda with this repository. Exceptions are
     * mapped by LoginFlowErrorHandler.
     */
    override fun loginByIdAndPassword(
        encryptedId: String,
        encryptedPassword: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean,
        cpth: String,
        captchaText: String,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> =
        flow { CommerceLoginFlowLambda(encryptedId, encryptedPassword, this@CommerceTokenLoginRepositoryImpl, agreeAutoLogin, config, appInfo, deviceId, cpth, captchaText)(this) }
            .catch { LoginFlowErrorHandler()(this, it) }

    /**
     * Delegates ID-token login to LoginTokenFlow. Exceptions are mapped by LoginCatchHandler.
     */
    override fun loginByIdToken(
        idToken: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> =
        flow { LoginTokenFlow(idToken, this@CommerceTokenLoginRepositoryImpl, agreeAutoLogin, config, appInfo, deviceId)(this) }
            .catch { LoginCatchHandler()(this, it) }

    /**
     * Same guard, body and steps as startOtpLogin, but snsTp comes from the caller and a separate
     * error handler and collector are used.
     */
    override fun otpLogin(
        otp: String,
        snsTp: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isAgreeAutoLogin: Boolean,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        if (OpenIdConst.IS_OPENID_LOGIN) {
            emit(OpenIdCallStatus.Empty)
            return@flow
        }
        // Set before the request; the outer catch below resets it on failure.
        OpenIdConst.IS_OPENID_LOGIN = true

        val body = JsonObject().apply {
            addProperty("otp", otp)
            addProperty("snsTp", snsTp)
            addProperty("clientId", config.clientId.id)
            addProperty("osTp", OpenIdOsTp.OS_APP.tp)
            addProperty("pcId", deviceId)
            addProperty("retUrl", "")
            addProperty(
                "autoLoginYn",
                if (isAgreeAutoLogin) "Y" else "N",
            )
        }

        setAgreeAutoLogin(isAgreeAutoLogin)

        remoteDataSource.otpLogin(config, buildDeviceInfo(appInfo), body)
            .catch { SecondaryTokenLoginErrorHandler(this@CommerceTokenLoginRepositoryImpl, this@flow)(this, it) }
            .collect(SecondaryTokenResultCollector(this, appInfo, config, this@CommerceTokenLoginRepositoryImpl))
    }.catch { e ->
        TimberUtil.e(e)
        // Failures are logged and emitted as in startOtpLogin.
        logLoginEvent("login_fail_1005")
        emit(OpenIdCallStatus.Error(1005, e))
        OpenIdConst.IS_OPENID_LOGIN = false
    }

    /**
     * Two steps: fetch an OTP for the member number, then log in with it through startOtpLogin.
     * Exceptions end as Error(1004) with the cause.
     */
    override fun otpLoginByMemNo(
        memNo: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> =
        flow {
            // An empty member number skips the network call and emits 1003.
            if (memNo.isEmpty()) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }
            // The agreement is stored before the OTP request, whatever its result.
            setAgreeAutoLogin(agreeAutoLogin)
            // Upstream errors go to OtpLoginErrorHandler instead of the when below.
            remoteDataSource.getOtp(config, buildDeviceInfo(appInfo), memNo)
                .catch { OtpLoginErrorHandler(this@CommerceTokenLoginRepositoryImpl, this@flow)(this, it) }
                .collect { value ->
                    val otp = value.otp
                    when {
                        // A missing account is reported as Success carrying the mapped DTO.
                        value.code == OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code -> emit(OpenIdCallStatus.Success(value.asDomain()))
                        // Only a success code with a non-empty OTP continues. Every status of the
                        // inner login, including Empty when one is already running, is forwarded.
                        value.code == OpenIdCode.SUCCESS && !otp.isNullOrEmpty() ->
                            startOtpLogin(otp, deviceId, config, appInfo, agreeAutoLogin).collect { emit(it) }
                        else -> {
                            // A success code with an empty OTP also lands here. It logs
                            // "login_fail_" plus that code and emits Error(1004).
                            logLoginEvent("login_fail_${value.code}")
                            emit(OpenIdCallStatus.Error(1004))
                        }
                    }
                }
        }
            .catch {
                // Exceptions from either step are logged as login_fail_1004.
                TimberUtil.e(it)
                logLoginEvent("login_fail_1004")
                emit(OpenIdCallStatus.Error(1004, it))
            }

    /**
     * 자동 로그인 동의 상태를 저장합니다.
     */
    override fun setAgreeAutoLogin(isAgree: Boolean) {
        // Persisted through the local data source and read back by isAgreeAutoLogin.
        localDataSource.setAgreeAutoLogin(isAgree)
    }

    /**
     * A null value is passed through to the local data source unchanged.
     */
    override fun setRecentSnsLoginType(snsTp: String?) {
        localDataSource.setRecentSnsLoginType(snsTp)
    }

    /**
     * A null or empty SSO token emits Error(1003) with no request. Otherwise it emits Loading and
     * sends the token with client id, OS type, device id and auto-login flag.
     */
    override fun ssoLogin(
        ssoToken: String?,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> =
        flow {
            if (ssoToken.isNullOrEmpty()) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }
            val requestBody = JsonObject().apply {
                addProperty("ssoToken", ssoToken)
                addProperty("clientId", config.clientId.id)
                addProperty("osTp", OpenIdOsTp.OS_APP.tp)
                addProperty("pcId", deviceId)
                addProperty("autoLoginYn", if (agreeAutoLogin) "Y" else "N")
            }
            emit(OpenIdCallStatus.Loading)
            remoteDataSource.ssoLogin(buildDeviceInfo(appInfo), requestBody)
                .catch {
                    // A remote failure emits Error(1002) and the flow then completes normally.
                    TimberUtil.e(it)
                    emit(OpenIdCallStatus.Error(1002))
                }
                .collect {
                    when (it.code) {
                        // "00" marks a successful login
                        OpenIdCode.SUCCESS -> syncLoginData(config, it.asDomain(appInfo, config, false, unitTestProvider)).collect { res ->
                            emit(res)
                        }
                        else -> {
                            logLoginEvent("login_fail_${it.code}")
                            // Failure codes are emitted as Success holding the mapped response, so
                            // callers must check its code. This branch does not update the cached
                            // member.
                            emit(OpenIdCallStatus.Success(it.asDomain(appInfo, config, false, unitTestProvider)))
                        }
                    }
                }
        }
            .catch { CommerceStatusErrorHandler()(this, it) }

    /**
     * Fetches the marketing agreement for the response's member, copies it onto the member, then
     * stores the member with updateMemberFlow. Success(response) is emitted once for each member
     * emission.
     */
    override fun syncLoginData(
        config: OpenIdConfig,
        response: OpenIdResponse,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> =
        flow {
            TimberUtil.i(response.toString())
            fetchMarketingAgreement(response.member?.cookieSeedEncryptedNo, config).collect {
                // Loading statuses from the lookup are skipped, so only final statuses trigger the
                // save.
                if (it is OpenIdCallStatus.Loading) return@collect
                // Only a Success overwrites marketingYn. Error statuses still save the member with
                // whatever value the response carried.
                if (it is OpenIdCallStatus.Success) {
                    response.member?.marketingYn = it.data.result
                }
                // isSyncUpdate = false clears the previous member and stored token before the new
                // member is cached and its token stored.
                updateMemberFlow(config, false, response.member).collect {
                    emit(OpenIdCallStatus.Success(response))
                }
            }
        }

    /**
     * Same order as autoLogout: log the event, read the stored token, clear the member, then log
     * out with that token. StatusForwardCollector handles the results.
     */
    override fun tokenLogout(
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> = flow {
        logFirebaseEvent("로그아웃 - 장기로그인(${isAgreeAutoLogin()})", false)
        // Read before the reset below, which removes the stored token.
        val currentIdToken = getCurrentIdToken("tokenLogout")
        resetCommerceMember(config, false)
        logoutWithIdTokenFlow(currentIdToken, appInfo, config)
            .collect(StatusForwardCollector(this))
    }
}
