/*
 * Runs the token-based login lifecycle: it builds JSON request bodies for ID/password, ID token,
 * OTP, SNS and SSO logins, logout, token reissue and user-info calls, sends them through
 * RemoteDataSource, and turns the DTO replies into OpenIdCallStatus values on cold flows. The
 * logged-in member lives in the shared OpenIdMemberCache.member, which initMemberInfo and
 * memberUpdateFlow replace and clearMember resets. LocalDataSource persists the current ID token,
 * the auto-login choice and the marketing flag. Several calls first rebuild the cached member from
 * the stored ID token when the cache has none. The global OpenIdConst.IS_OPENID_LOGIN flag stops
 * OTP logins from overlapping, and isReissuing with lastReissueTime throttles reissue; nothing
 * runs until a returned flow is collected.
 */
package com.valmefen.library.openid.data.repository

import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.datasource.local.LocalDataSource
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource
import com.valmefen.library.openid.data.event.OpenIdDataEventTrigger
import com.valmefen.library.openid.data.mapper.asDomain
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.data.model.OpenIdAuthDto
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.constants.OpenIdOsTp
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.SsoToken
import com.valmefen.library.openid.domain.model.UserInfo
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.unittest.UnitTestProvider
import com.valmefen.library.widget.util.extension.toSafetyInt
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * unitTestProvider defaults to null and is handed to every asDomain mapping in this class.
 * remoteDataSource and unitTestProvider are internal, so they are visible to other classes in the
 * module, such as the collectors and handlers that receive this instance.
 */
class TokenLoginRepositoryImpl @Inject constructor(
    private val localDataSource: LocalDataSource,
    internal val remoteDataSource: RemoteDataSource,
    internal val unitTestProvider: UnitTestProvider? = null,
) : TokenLoginRepository {

    /**
     * 로그인 멤버 정보를 초기화 한다.
     *
     * @param isInit true면 삭제 로그를 남기지 않는다.
     */
    private fun clearMember(config: OpenIdConfig, isInit: Boolean = false) {
        // The cache gets a new member built only from the config's clientId and appFlavorName, so
        // any earlier token or profile data in the cache is dropped.
        OpenIdMemberCache.member = OpenIdMember(
            appId = config.clientId,
            appFlavorName = config.appFlavorName
        )
        // The stored token is removed as well as the cached one. The restore paths in
        // checkConnectedAccount, checkIdTokenValidity and getUserInfo read that stored token.
        localDataSource.removeIdToken("clearMember")
        // The marketing flag is reset because initMemberInfo and convertTokenToMemberInfo copy the
        // stored value into the next member they build.
        localDataSource.setMemberMarketingAgreeYn("")
        // Only initMemberInfo, when it gets an empty token, passes isInit = true. That skips this
        // log line.
        if (!isInit) {
            TimberUtil.i("예시앱 유저 정보 삭제!! :: member = ${OpenIdMemberCache.member}")
        }
    }

    /**
     * appInfo의 "@@"를 "|"로 바꾼 뒤 앞의 6개 항목만 남기고 제조사를 덧붙인다.
     */
    internal fun filterAppInfo(appInfo: String): String {
        // The result starts from the first six "|"-separated parts after "@@" is turned into "|".
        // Example: "a@@b|c|d|e|f|g" becomes a|b|c|d|e|f|g; seven parts remain, six are kept, and
        // the result is "a|b|c|d|e|f|" + manufacturer. Input with fewer parts keeps them all, and
        // an empty string gives "|" + manufacturer.
        var filteredInfo = ""
        val list = mutableListOf<String>()
        appInfo.replace(
            "@@",
            "|"
        ).split("|")
            .forEachIndexed { index, symbol ->
                if (index < 6) {
                    list.add(symbol)
                }
            }
        filteredInfo = list.joinToString("|")
        // Build.MANUFACTURER is appended after the six kept parts, so the result never has more
        // than seven parts.
        return filteredInfo + "|" + Build.MANUFACTURER
    }

    /**
     * 로컬 스토리지를 클리어 한다.(로그인 멤버 정보, id token 정보를 초기화 한다.)
     *
     * @param isAllRemove 생체 로그인용 id token도 삭제할지 여부
     */
    private fun clearLoginData(config: OpenIdConfig, isAllRemove: Boolean) {
        // Only autoLogoutFlow passes true. tokenLogout passes false, so the biometric-login token
        // survives a manual logout.
        if (isAllRemove) {
            localDataSource.removeIdTokenForBiometricLogin()
        }
        // Passing false means the member reset is logged.
        clearMember(config, false)
    }

    /**
     * firebase log 전송 함수
     */
    internal fun sendFirebaseLog(description: String, isImmediately: Boolean) {
        // Forwards the description and the isImmediately flag unchanged to OpenIdDataEventTrigger.
        OpenIdDataEventTrigger.sendFirebaseLog(description, isImmediately)
    }

    /**
     * Both callers, tokenLogout and autoLogoutFlow, clear local login data before they collect
     * this flow. For that reason they read the token first and pass it in here.
     */
    private fun logoutWithIdToken(
        idToken: String,
        appInfo: String,
        config: OpenIdConfig
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow<OpenIdCallStatus<OpenIdResponse>> {
            // An empty token emits Error(1003) and ends the flow without any network call.
            if (idToken.isEmpty()) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }

            val requestBody = JsonObject().apply {
                addProperty("idToken", idToken)
            }
            // The appInfo is filtered before it is sent. The inner catch handles failures of the
            // logout request flow itself, emits Error(1002) without the throwable, and ends
            // collection.
            remoteDataSource.logout(filterAppInfo(appInfo), requestBody)
                .catch {
                    TimberUtil.e(it)
                    emit(OpenIdCallStatus.Error(1002))
                }
                .collect { value ->
                    // 로그아웃 성공/하단 에러 코드에 대해서는 에러가 아닌것으로 처리한다.
                    if (value.code == OpenIdCode.SUCCESS ||
                        value.code == OpenIdCode.LogoutErrorCode.WRONG_TOKEN.code ||
                        value.code == OpenIdCode.LogoutErrorCode.EXPIRE_TOKEN.code
                    ) {
                        // A plain success and the WRONG_TOKEN and EXPIRE_TOKEN codes all map to
                        // Success. Local data has already been cleared by the caller, so the
                        // logout counts as done in every one of these cases.
                        emit(
                            OpenIdCallStatus.Success(
                                data = value.asDomain(appInfo, config, unitTestProvider = unitTestProvider)
                            )
                        )
                    } else {
                        // Unlike login, logout errors are not mapped. The server code is converted
                        // directly.
                        emit(OpenIdCallStatus.Error(value.code.toSafetyInt()))
                    }
                }
        }.catch {
            // The outer catch sees exceptions raised while the reply is handled, for example in
            // asDomain. Unlike the inner catch, it attaches the throwable.
            emit(OpenIdCallStatus.Error(1002, it))
        }
    }

    /**
     * @param otpNo OTP
     */
    private fun otpLoginInternal(
        otpNo: String,
        pcId: String,
        config: OpenIdConfig,
        appInfo: String,
        isAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // Only otpLoginByMemNo calls this, with the OTP that getOtp returned. If IS_OPENID_LOGIN
        // is already set, it emits Empty and sends nothing, so a second OTP login cannot start
        // while one is running.
        return flow {
            if (OpenIdConst.IS_OPENID_LOGIN) {
                emit(OpenIdCallStatus.Empty)
            } else {
                // The flag is set before the request. The outer catch below clears it again; any
                // other reset happens in the handler or collector that receive this flow.
                OpenIdConst.IS_OPENID_LOGIN = true
                val params = JsonObject().apply {
                    addProperty("otp", otpNo)
                    // Here snsTp is a fixed default. In otpLogin the caller supplies it.
                    addProperty("snsTp", OpenIdConst.SNS_LOGIN_SNS_TP_DEFAULT)
                    addProperty("clientId", config.clientId.id)
                    addProperty("osTp", OpenIdOsTp.OS_APP.tp)
                    addProperty("pcId", "$pcId")
                    addProperty("retUrl", "")
                    addProperty("autoLoginYn", if (isAutoLogin) "Y" else "N")
                }
                // The auto-login choice is saved before the request, so it stays saved even if the
                // login fails.
                setAgreeAutoLogin(isAutoLogin)
                // TokenLoginErrorHandler and TokenResultCollector both receive this repository and
                // the outer flow collector, so they can emit statuses and use its helpers.
                remoteDataSource.otpLogin(config, filterAppInfo(appInfo), params)
                    .catch { TokenLoginErrorHandler(this@TokenLoginRepositoryImpl, this@flow)(this, it) }
                    .collect(TokenResultCollector(this, appInfo, config, this@TokenLoginRepositoryImpl))
            }
        }.catch {
            // The outer catch logs the error, records login_fail_1005 and emits Error(1005) with
            // the cause. It clears the login flag only after that emit.
            TimberUtil.e(it)
            sendKibanaLog("login_fail_1005")
            emit(OpenIdCallStatus.Error(1005, it))
            OpenIdConst.IS_OPENID_LOGIN = false
        }
    }

    /**
     * Except for the Error(1003) emitted when no access token is available, every outcome is a
     * Success. The outer catch turns any exception into Success(false).
     */
    override fun checkConnectedAccount(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Boolean>> {
        return flow {
            if (OpenIdMemberCache.member.idToken.isNullOrEmpty()) {
                val idToken = getCurrentIdToken("checkIdTokenValidity")
                if (idToken.isNotEmpty()) {
                    // sync is false, so the cache is filled on this thread before the access-token
                    // check below reads it.
                    initMemberInfo(config, appInfo, idToken, false)
                    TimberUtil.i("member null")
                }
            }
            if (OpenIdMemberCache.member.accessToken.isNullOrEmpty()) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }
            // Emptiness was checked on accessToken, but the request sends nonSeedAccessToken with
            // the fixed "AUTH" argument.
            val accessToken = OpenIdMemberCache.member.nonSeedAccessToken
            emit(OpenIdCallStatus.Loading)
            tokenValidationFlow(
                remoteDataSource.checkConnectedAccount(
                    accessToken,
                    "AUTH",
                )
            ).collect {
                emit(it)
            }
        }.catch {
            // if error, return false
            emit(OpenIdCallStatus.Success(false))
        }
    }

    /**
     * The token comes from the cache or, failing that, from storage. An empty result emits
     * Error(2001). When a reissue is already running, or the last one started less than 3000 ms
     * ago, the flow completes without emitting anything.
     */
    override fun checkIdTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            var idToken = if (OpenIdMemberCache.member.idToken.isNullOrEmpty()) {
                val storedIdToken = getCurrentIdToken("checkIdTokenValidity")
                if (storedIdToken.isNotEmpty()) {
                    // EmptyMemberLambda is the completion handler. Because sync is false, it runs
                    // before initMemberInfo returns.
                    initMemberInfo(config, appInfo, storedIdToken, false, EmptyMemberLambda)
                    TimberUtil.i("member null")
                }
                storedIdToken
            } else {
                val cachedIdToken = OpenIdMemberCache.member.idToken
                TimberUtil.i("member not null")
                cachedIdToken
            }

            if (!idToken.isNullOrEmpty()) {
                // Check if a reissue is already in progress
                val currentTime = System.currentTimeMillis()

                // Synchronizing on the repository makes the check and update of isReissuing and
                // lastReissueTime one step for concurrent collectors. Example: a call at t=10000
                // starts a reissue and records 10000. A call at 12000 is refused because 2000 <
                // 3000. A call at 13000 starts only if the first reissue has finished.
                val shouldReissue = synchronized(this@TokenLoginRepositoryImpl) {
                    if (!isReissuing && (currentTime - lastReissueTime >= 3000)) {
                        isReissuing = true
                        lastReissueTime = currentTime
                        true
                    } else {
                        false
                    }
                }
                if (shouldReissue) {
                    try {

                    // The reissue body carries the token and the OS type, and no clientId.
                    val params = JsonObject().apply {
                        addProperty("idToken", idToken)
                        addProperty("osTp", OpenIdOsTp.OS_APP.tp)
                    }
                    val filteredAppInfo = filterAppInfo(appInfo)
                    // The inner catch clears isReissuing and emits Error(1002) with the cause. The
                    // finally block clears it again after normal completion, cancellation or an
                    // exception.
                    remoteDataSource.reissue(config, filteredAppInfo, params)
                        .catch {
                            isReissuing = false
                            emit(OpenIdCallStatus.Error(1002, it))
                        }.collect(IdTokenLoginCollector(idToken, this@TokenLoginRepositoryImpl, config, appInfo, filteredAppInfo, this))
                    } finally {
                        isReissuing = false
                    }
                }
            } else {
                TimberUtil.i("idToken isNullOrEmpty = $idToken")
                emit(OpenIdCallStatus.Error(2001))
            }

        }.catch {
            TimberUtil.e(it)
            // The outer catch also clears the flag, so a failure before or after the request
            // cannot leave reissue blocked. It emits Error(1002) without the cause.
            isReissuing = false
            emit(OpenIdCallStatus.Error(1002))
        }
    }
    /**
     * The flag is read and set inside the synchronized block in checkIdTokenValidity. It is reset
     * to false outside that block on every exit path.
     */
    internal var isReissuing = false
    /**
     * The wall-clock time in milliseconds of the last reissue that started. Starting at 0 means
     * the first call always passes the 3000 ms window.
     */
    private var lastReissueTime: Long = 0

    /**
     * For a non-null token, CheckTokenFlowLambda runs with this flow collector as its receiver.
     * Exceptions go to LoginErrorLogHandler.
     */
    override fun checkToken(idToken: String?): Flow<Boolean> =
        flow {
            // Only a token that carries an access token is checked on the server; the rest give false.
            if (idToken == null) emit(false)
            else with(CheckTokenFlowLambda(idToken, this@TokenLoginRepositoryImpl)) { invoke() }
        }.catch { with(LoginErrorLogHandler()) { invoke(it) } }

    /**
     * An empty token returns null. Otherwise the token is mapped and the stored marketing flag is
     * added. Unlike initMemberInfo, neither the cache nor storage is changed.
     */
    override fun convertTokenToMemberInfo(
        idToken: String,
        config: OpenIdConfig,
        appInfo: String
    ): OpenIdMember? {
        if(idToken.isEmpty())
            return null
        val member = idToken.asDomain(
            appInfo = appInfo,
            config = config,
            unitTestProvider = unitTestProvider
        ).apply {
            marketingYn = localDataSource.getMemberMarketingAgreeYn()
        }

        return member
    }
    override fun getAppInfo(): String {
        return localDataSource.getAppInfo()
    }

    override fun getCurrentIdToken(tag: String): String {
        // Every restore path in this class reads the stored token through here, with a caller tag
        // and LogKeyLambda.
        return localDataSource.getCurrentIdToken(tag, LogKeyLambda)
    }

    override fun getMemNoFromIdToken(idToken: String): String {
        // The token is mapped with no appInfo or config, and only serverSeedEncryptedNo is
        // returned.
        return idToken.asDomain(
            appInfo = null,
            config = null,
            unitTestProvider = unitTestProvider
        ).serverSeedEncryptedNo
    }

    override fun getRecentSnsLoginType(sectorType: String): String {
        return localDataSource.getRecentSnsLoginType(sectorType)
    }

    override fun getSsoLoginStandardCorporation(): CorporationType {
        return localDataSource.getSsoLoginStandardCorporation()
    }

    /**
     * Only the cached token is used; nothing is restored from storage. If the cache has no token,
     * the flow emits Error(1003) before emitting Loading.
     */
    override fun getSsoToken(appInfo: String): Flow<OpenIdCallStatus<SsoToken>> {
        return flow {
            TimberUtil.i()
            val idToken = OpenIdMemberCache.member.idToken
            if (idToken.isNullOrEmpty()) {
                TimberUtil.i("idToken nullOrEmpty!!!!")
                emit(OpenIdCallStatus.Error(errorCode = 1003))
                return@flow
            }
            val params = JsonObject().apply {
                this.addProperty("idToken", idToken)
            }
            emit(OpenIdCallStatus.Loading)
            // SsoTokenErrorHandler is bound to the outer collector, so request failures become
            // statuses on this flow. SsoTokenMappingCollector handles the replies.
            remoteDataSource.getSsoToken(filterAppInfo(appInfo), params)
                .catch { SsoTokenErrorHandler(this@flow)(it) }
                .collect(SsoTokenMappingCollector(this))
        }.catch { SsoTokenStatusErrorHandler()(this, it) }
    }

    /**
     * Having no token, or having a token but no access token, both give Success(null), not an
     * error. The token is restored from storage first if the cache lacks one.
     */
    override fun getUserInfo(config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<UserInfo?>> {
        return flow {
            val nullableIdToken = if (OpenIdMemberCache.member.idToken.isNullOrEmpty()) {
                val storedIdToken = getCurrentIdToken("getUserInfo")
                if (storedIdToken.isNotEmpty()) {
                    initMemberInfo(config, appInfo, storedIdToken, false)
                    TimberUtil.i("member null")
                }
                storedIdToken
            } else {
                val cachedIdToken = OpenIdMemberCache.member.idToken
                TimberUtil.i("member not null")
                cachedIdToken
            }

            if (!nullableIdToken.isNullOrEmpty()) {
                val accessToken = OpenIdMemberCache.member.accessToken
                if (accessToken.isNullOrEmpty()) {
                    emit(OpenIdCallStatus.Success(null))
                    return@flow
                }
                val token = OpenIdMemberCache.member.nonSeedAccessToken
                // The Authorization value is "Bearer " plus nonSeedAccessToken, and the ID token
                // is sent alongside it. There is no inner catch, so request failures go to
                // UserInfoErrorHandler.
                remoteDataSource.getUserInfo("Bearer ${token}", filterAppInfo(appInfo), nullableIdToken)
                    .collect(UserInfoCollector(this@TokenLoginRepositoryImpl, this))
            } else {
                TimberUtil.i("미로그인")
                emit(OpenIdCallStatus.Success(null))
            }
        }.catch { UserInfoErrorHandler()(this, it) }
    }

    /**
     * Kibana 서버로 로그를 전송한다.
     */
    internal fun sendKibanaLog(sectionId: String) {
        // The event category is always "login". The section ids in this class are login_basic,
        // login_success and login_fail_ followed by a code.
        OpenIdDataEventTrigger.sendKibanaActionEvent("login", sectionId)
    }

    /**
     * When isAutoLogin is false, the cache is reset before the new member is stored. A null
     * openIdMember leaves the cache as it was. Both callers in this class pass true, so they
     * replace the member without clearing it first.
     */
    private fun memberUpdateFlow(
        config: OpenIdConfig,
        isAutoLogin: Boolean,
        openIdMember: OpenIdMember?
    ): Flow<OpenIdMember?> {
        //재갱신 일경우에는 삭제하지 않음
        return flow<OpenIdMember?> {
            if (!isAutoLogin) {
                clearMember(config)
            }
            openIdMember?.let {
                OpenIdMemberCache.member = it
            }
            TimberUtil.i("샘플앱 유저 정보 ${if (isAutoLogin) "갱신!!" else "저장!!"} :: ${OpenIdMemberCache.member}")

            if (!openIdMember?.idToken.isNullOrEmpty()) {
                // Emitting inside collect makes the downstream wait until setCurrentIdToken emits.
                // The cached member is sent once for each of those emissions.
                localDataSource.setCurrentIdToken(openIdMember?.idToken, "setMemberInfo").collect {
                    emit(OpenIdMemberCache.member)
                }
            } else {
                // Without a token nothing is written to storage, and the current cache is emitted
                // at once.
                emit(OpenIdMemberCache.member)
            }
        }
    }

    override fun initMemberInfo(
        config: OpenIdConfig,
        appInfo: String,
        idToken: String,
        sync: Boolean,
        completeHandler: ((OpenIdMember?) -> Unit)?
    ) {
        // An empty token clears the member without logging and calls the handler with null.
        if (idToken.isNullOrEmpty()) {
            clearMember(config, true)
            completeHandler?.invoke(null)
            return
        }
        TimberUtil.i("idToken length = ${idToken.length}")
        TimberUtil.i("sync = $sync")
        // The cache is replaced on the calling thread before the sync branch. Readers that follow,
        // such as the access-token checks in checkConnectedAccount and getUserInfo, therefore see
        // the new member whatever the value of sync.
        OpenIdMemberCache.member = idToken.asDomain(
            appInfo = appInfo, config = config,
            unitTestProvider = unitTestProvider
        ).apply {
            marketingYn = localDataSource.getMemberMarketingAgreeYn()

        }
        TimberUtil.d("예시앱 init setMemberInfo :: ${OpenIdMemberCache.member}")

        // With sync true, the handler runs on the main thread after setCurrentIdToken emits, so it
        // may run after this method returns. With sync false, it runs on the caller's thread
        // before returning.
        if (sync) {
            // Each call creates a new scope that is neither kept nor cancelled here, and the
            // method does not wait for the launched job.
            CoroutineScope(Dispatchers.IO).launch {
                localDataSource.setCurrentIdToken(idToken, "예시앱 초기화 - sync")
                    .collect(MemberCallbackDispatcher(completeHandler))
            }
        } else {
            completeHandler?.invoke(OpenIdMemberCache.member)
        }
    }

    /** The auto-login choice of the login in progress (stored at once, like setAgreeAutoLogin). */
    internal var agreeAutoLogin: Boolean
        get() = isAgreeAutoLogin()
        set(value) = setAgreeAutoLogin(value)

    override fun isAgreeAutoLogin(): Boolean {
        // Reads the auto-login choice that setAgreeAutoLogin saved.
        return localDataSource.isAgreeAutoLogin()
    }

    /**
     * This is used by loginByIdToken, snsLogin and ssoLogin. It stores the reply's member without
     * clearing the cache first and emits Success(openIdResponse) once for each member emission.
     * The empty apply block leaves it equal to loginWithMemberFlow.
     */
    internal fun loginResponseFlow(
        config: OpenIdConfig,
        openIdResponse: OpenIdResponse
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow<OpenIdCallStatus<OpenIdResponse>> {
            memberUpdateFlow(config, true, openIdResponse.member.apply {}).collect {
                emit(OpenIdCallStatus.Success(openIdResponse))
            }
        }
    }

    internal fun loginWithMemberFlow(
        config: OpenIdConfig,
        openIdResponse: OpenIdResponse
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow<OpenIdCallStatus<OpenIdResponse>> {
            // Same steps as loginResponseFlow: the member is stored with isAutoLogin true, and the
            // whole response is then wrapped in Success.
            memberUpdateFlow(config, true, openIdResponse.member).collect {
                emit(OpenIdCallStatus.Success(openIdResponse))
            }
        }
    }

    /**
     * 토큰 자동 로그아웃 요청
     */
    internal fun autoLogoutFlow(
        idToken: String,
        appInfo: String,
        config: OpenIdConfig
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // The auto-login state is logged before anything is cleared. The token is read before
        // clearLoginData because clearing removes it from storage. With true, the biometric-login
        // token is removed too.
        return flow {
            sendFirebaseLog(
                "자동 로그아웃 - 장기로그인(${isAgreeAutoLogin()})",
                false
            )
            val resultToken = getCurrentIdToken("tokenAutoLogout")
            clearLoginData(config, true)

            logoutWithIdToken(resultToken, appInfo, config).collect {
                emit(it)
            }
        }
    }

    /**
     * 아이디 비밀번호 로그인
     *
     * @param encryptedId 암호화된 아이디
     * @param encryptedPassword 암호화된 비밀번호
     */
    override fun loginByIdAndPassword(
        encryptedId: String,
        encryptedPassword: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean,
        cpth: String,
        captchaText: String
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // The whole login is delegated to LoginFlow, invoked with this flow collector. Exceptions
        // thrown from the block go to LoginErrorHandler.
        return flow<OpenIdCallStatus<OpenIdResponse>> {
            LoginFlow(
                encryptedId, encryptedPassword, this@TokenLoginRepositoryImpl, agreeAutoLogin,
                config, appInfo, deviceId, cpth, captchaText
            )(this)
        }.catch(LoginErrorHandler())
    }

    /**
     * An empty token emits Error(1003) before anything is saved. This method never sets
     * IS_OPENID_LOGIN, but it clears it on every outcome. That lets a later OTP login go ahead.
     */
    override fun loginByIdToken(
        idToken: String, deviceId: String, config: OpenIdConfig,
        appInfo: String, agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            if (idToken.isEmpty()) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }

            // 자동로그인 설정
            setAgreeAutoLogin(agreeAutoLogin)
            // Records login_basic before the request is sent.
            sendKibanaLog("login_basic")

            val requestBody = JsonObject().apply {
                addProperty("idToken", idToken)
                addProperty("clientId", config.clientId.id)
                addProperty("osTp", OpenIdOsTp.OS_APP.tp)
                addProperty("pcId", deviceId)
                addProperty("retUrl", "")
                addProperty("autoLoginYn", if (agreeAutoLogin) "Y" else "N")
            }

            emit(OpenIdCallStatus.Loading)

            // 로그인 API 요청 후 처리
            remoteDataSource.loginToken(config, filterAppInfo(appInfo), requestBody)
                .catch {
                    // 네트워크 예외를 로깅한 뒤 연결 실패 Error 를 보내고 로그인 플래그를 해제합니다.
                    TimberUtil.e(it)
                    sendKibanaLog("login_fail_1005")
                    emit(OpenIdCallStatus.Error(1005, it))
                    OpenIdConst.IS_OPENID_LOGIN = false
                }
                .collect { dto ->
                    if (dto.code == OpenIdCode.SUCCESS) {
                        sendKibanaLog("login_success")
                        // The login is done: the flag is cleared before Success, as on the other
                        // paths, so a later OTP login is still sent.
                        OpenIdConst.IS_OPENID_LOGIN = false
                        // The reply is mapped to the domain model, and the stored member is
                        // updated through loginResponseFlow. OpenIdResponseCollector receives what
                        // that flow emits.
                        loginResponseFlow(config, dto.asDomain(appInfo, config, unitTestProvider = unitTestProvider))
                            .collect(OpenIdResponseCollector(this))
                    } else {
                        // The log suffix is the server code.
                        sendKibanaLog("login_fail_" + dto.code)
                        // The server code is converted with toSafetyInt and passed on as the error
                        // code.
                        emit(OpenIdCallStatus.Error(dto.code.toSafetyInt()))
                        OpenIdConst.IS_OPENID_LOGIN = false
                    }
                }
        }.catch { IdTokenErrorHandler(this)(it) }
    }

    /**
     * OTP 로그인
     */
    override fun otpLogin(
        otp: String,
        snsTp: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // The same overlap guard as otpLoginInternal applies, but here snsTp comes from the
        // caller. The inner catch clears the flag and emits Error(1005) without recording a log
        // event. The outer catch does record login_fail_1005.
        return flow {
            if (OpenIdConst.IS_OPENID_LOGIN) {
                emit(OpenIdCallStatus.Empty)
            } else {
                OpenIdConst.IS_OPENID_LOGIN = true
                val params = JsonObject().apply {
                    addProperty("otp", otp)
                    addProperty("snsTp", snsTp)
                    addProperty("clientId", config.clientId.id)
                    addProperty("osTp", OpenIdOsTp.OS_APP.tp)
                    addProperty("pcId", deviceId)
                    addProperty("retUrl", "")
                    addProperty("autoLoginYn", if (isAutoLogin) "Y" else "N")
                }
                // The auto-login choice is saved before the request, so it stays saved if the
                // login fails.
                setAgreeAutoLogin(isAutoLogin)
                remoteDataSource.otpLogin(config, filterAppInfo(appInfo), params).catch {
                    OpenIdConst.IS_OPENID_LOGIN = false
                    emit(OpenIdCallStatus.Error(1005, it))
                }.collect(RetryTokenResultCollector(this, appInfo, config, this@TokenLoginRepositoryImpl))
            }
        }.catch {
            TimberUtil.e(it)
            sendKibanaLog("login_fail_1005")
            emit(OpenIdCallStatus.Error(1005, it))
            OpenIdConst.IS_OPENID_LOGIN = false
        }
    }

    /**
     * OTP 멤버번호 로그인
     */
    override fun otpLoginByMemNo(
        memNo: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // Two steps run in order: getOtp fetches an OTP for the member number, and
        // otpLoginInternal then logs in with it. The auto-login choice is saved before the first
        // request.
        return flow<OpenIdCallStatus<OpenIdResponse>> {
            // An empty member number skips the network call and emits 1003.
            if (memNo.isEmpty()) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }
            setAgreeAutoLogin(agreeAutoLogin)
            remoteDataSource.getOtp(config, filterAppInfo(appInfo), memNo)
                .catch { OtpLoginErrorHandler(this@TokenLoginRepositoryImpl, this@flow)(this, it) }
                .collect { value ->
                    val code = value.code
                    val otp = value.otp
                    when {
                        // UNEXIST_ACCOUNT is reported as Success with the reply mapped by the
                        // no-argument asDomain, so the caller can tell it apart from a failure.
                        code == OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code -> emit(OpenIdCallStatus.Success(value.asDomain()))
                        // A success that carries a non-empty OTP passes every status of the inner
                        // OTP login through ForwardingOtpCollector.
                        code == OpenIdCode.SUCCESS && !otp.isNullOrEmpty() -> {
                            otpLoginInternal(otp, deviceId, config, appInfo, agreeAutoLogin)
                                .collect(ForwardingOtpCollector(this))
                        }
                        else -> {
                            // Any other code, including a success with an empty OTP, records
                            // login_fail_ plus the code and emits Error(1004).
                            sendKibanaLog("login_fail_$code")
                            emit(OpenIdCallStatus.Error(1004))
                        }
                    }
                }
        }.catch {
            // Exceptions from the block, including the inner OTP login, record login_fail_1004 and
            // emit Error(1004) with the cause.
            TimberUtil.e(it)
            sendKibanaLog("login_fail_1004")
            emit(
                OpenIdCallStatus.Error(errorCode = 1004, exception = it)
            )
        }
    }

    override fun setAgreeAutoLogin(isAgree: Boolean) {
        // The value is stored at once, and agreeAutoLogin and isAgreeAutoLogin read it back.
        localDataSource.setAgreeAutoLogin(isAgree)
    }

    override fun setAppInfo(appInfo: String?) {
        localDataSource.setAppInfo(appInfo)
    }

    override fun setRecentSnsLoginType(sectorType: String, snsTp: String?) {
        localDataSource.setRecentSnsLoginType(sectorType, snsTp)
    }

    override fun setSsoLoginStandardCorporation(corporationType: CorporationType) {
        localDataSource.setSsoLoginStandardCorporation(corporationType)
    }

    /**
     * This method neither saves the auto-login choice nor touches IS_OPENID_LOGIN.
     * agreeAutoLoginYN is sent unchanged as auto_login.
     */
    override fun snsLogin(
        accessToken: String,
        refreshToken: String,
        snsType: String,
        deviceId: String,
        appInfo: String,
        config: OpenIdConfig,
        agreeAutoLoginYN: String
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        return flow {
            val params = JsonObject().apply {
                addProperty("token", accessToken)
                addProperty("refresh_token", refreshToken)
                addProperty("sns_type", snsType)
                addProperty("client_id", config.clientId.id)
                addProperty("app_version", config.appVersion)
                addProperty("os_type", OpenIdOsTp.OS_APP.tp)
                addProperty("pc_id", deviceId)
                addProperty("auto_login", agreeAutoLoginYN)
            }
            // These params use snake_case keys, unlike the OTP requests.
            remoteDataSource.snsLogin(filterAppInfo(appInfo), params)
                .onStart {
                    // emits to the outer status flow, not to the OpenIdAuthDto flow
                    emit(OpenIdCallStatus.Loading)
                }
                .collect { dto ->
                    if (dto.code == OpenIdCode.SUCCESS) {
                        // On success the reply is mapped and the member stored through
                        // loginResponseFlow. Any other code emits Error(1002).
                        val resp = dto.asDomain(appInfo, config, unitTestProvider = unitTestProvider)
                        loginResponseFlow(config, resp).collect { emit(it) }
                    } else {
                        emit(OpenIdCallStatus.Error(1002))
                    }
                }
        }.catch { thr ->
            TimberUtil.e("certifyAccessToken error : $thr")
            // An HTTP error body is parsed as OpenIdAuthDto and, if parsing gives a value, emitted
            // as Success without changing the member cache. Gson returns null for an empty body,
            // and a parse exception is ignored. Both cases end in Error(1002), as does any
            // exception that is not an HttpException.
            if (thr is HttpException) {
                var openIdResponseDto: OpenIdAuthDto? = null
                try {
                    openIdResponseDto = Gson().fromJson(
                        thr.response()?.errorBody()?.string() ?: "",
                        OpenIdAuthDto::class.java
                    )
                } catch (exception: Exception) {
                }

                openIdResponseDto?.let { data ->
                    emit(OpenIdCallStatus.Success(data.asDomain(appInfo, config, unitTestProvider = unitTestProvider)))
                } ?: run {
                    emit(OpenIdCallStatus.Error(1002))
                }
            } else {
                emit(OpenIdCallStatus.Error(1002))
            }
        }
    }

    /**
     * SSO 토큰 로그인
     */
    override fun ssoLogin(
        ssoToken: String?,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        agreeAutoLogin: Boolean
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // A null or empty SSO token emits Error(1003) with no request.
        return flow {
            if (ssoToken.isNullOrEmpty()) {
                emit(OpenIdCallStatus.Error(1003))
                return@flow
            }

            val jsonObject = JsonObject().apply {
                addProperty("ssoToken", ssoToken)
                addProperty("clientId", config.clientId.id)
                addProperty("osTp", OpenIdOsTp.OS_APP.tp)
                addProperty("pcId", deviceId)
                addProperty("autoLoginYn", if (agreeAutoLogin) "Y" else "N")
            }

            // Loading is emitted only after the input check has passed.
            emit(OpenIdCallStatus.Loading)

            // This catch only covers the remote flow upstream. Exceptions thrown while collecting,
            // including from loginResponseFlow, reach the outer catch.
            remoteDataSource.ssoLogin(filterAppInfo(appInfo), jsonObject).catch { thr ->
                TimberUtil.e(thr)
                // emits to the outer status flow, not to the IdTokenDto flow
                emit(OpenIdCallStatus.Error(1002))
            }.collect { idTokenDto ->
                val code = idTokenDto.code
                // Only a success code stores the member, through loginResponseFlow.
                if (code == OpenIdCode.SUCCESS) {
                    val resp = idTokenDto.asDomain(appInfo, config, unitTestProvider = unitTestProvider)
                    loginResponseFlow(config, resp).collect { emit(it) }
                } else {
                    // A failure code records the code but is reported as Success carrying the
                    // mapped reply, not as Error. The cache is left unchanged.
                    sendKibanaLog("login_fail_$code")
                    emit(OpenIdCallStatus.Success(idTokenDto.asDomain(appInfo, config, unitTestProvider = unitTestProvider)))
                }
            }
        }.catch {
            TimberUtil.e(it)
            emit(OpenIdCallStatus.Error(1002))
        }
    }

    // 응답 코드가 "200"이면 true, 그 외 응답이나 오류는 false
    private fun tokenValidationFlow(
        idTokenFlow: Flow<IdTokenDto>
    ): Flow<OpenIdCallStatus<Boolean>> {
        // Every outcome is a Success: true only when the DTO code is exactly the string "200",
        // otherwise false. This includes failures of the upstream flow and any exception caught by
        // the outer catch.
        return flow {
            idTokenFlow.catch {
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
     * 토큰 로그아웃 요청
     */
    override fun tokenLogout(
        config: OpenIdConfig,
        appInfo: String
    ): Flow<OpenIdCallStatus<OpenIdResponse>> {
        // The auto-login state is logged first. The token is read before clearLoginData(false),
        // which keeps the biometric-login token. Local data is cleared before the request, so it
        // stays cleared whatever the server answers.
        return flow {
            sendFirebaseLog("로그아웃 - 장기로그인(${isAgreeAutoLogin()})", false)
            val resultToken = getCurrentIdToken("tokenLogout")
            clearLoginData(config, false)
            logoutWithIdToken(resultToken, appInfo, config).collect {
                emit(it)
            }
        }
    }
}
