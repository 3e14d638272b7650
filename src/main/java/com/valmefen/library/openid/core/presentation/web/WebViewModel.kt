/*
 * Runs OTP and SSO login requests and reports their progress as LiveData of NetworkStatus. Each
 * login method (otpLogin and both ssoLogin overloads) builds a new MutableLiveData, starts
 * collecting a use-case flow in viewModelScope, and returns the LiveData before any value is set,
 * so the caller must observe that instance to see results. The nullable isInterparkCorporation
 * flag picks the use case or SSO direction: only true takes the first branch, while false and null
 * share the second. The class also writes snsTp values, copies auto-login consent between the two
 * token use cases, and records on ssoLoginUseCase which corporation type a successful SSO login
 * ran under.
 */
package com.valmefen.library.openid.core.presentation.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.domain.usecase.commerce.CommerceTokenLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.SsoLoginUseCase
import com.valmefen.library.openid.domain.usecase.login.TokenLoginUseCaseImpl

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class WebViewModel
/**
 * tokenLoginUseCase and commerceTokenLoginUseCase are called through the same otpLogin,
 * isAgreeAutoLogin and setAgreeAutoLogin methods, so the flag alone decides which one a request or
 * a consent copy goes to.
 */
@Inject constructor(
    private val tokenLoginUseCase: TokenLoginUseCaseImpl,
    private val commerceTokenLoginUseCase: CommerceTokenLoginUseCaseImpl,
    private val ssoLoginUseCase: SsoLoginUseCase
) : ViewModel() {

    /**
     * OTP 로그인
     *
     * @param isInterparkCorporation: true 이면 tokenLoginUseCase, 그 외에는 commerceTokenLoginUseCase 로 로그인
     */
    fun otpLogin(
        otp: String,
        snsTp: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isInterparkCorporation: Boolean? = null
    ): LiveData<NetworkStatus<*>> {

        // A fresh LiveData per call means an observer attached to an earlier call's result never
        // sees later calls.
        val response = MutableLiveData<NetworkStatus<*>>()

        // viewModelScope runs on the main dispatcher, which is why the plain value assignments
        // below are allowed. Collection is cancelled when the ViewModel is cleared, and the
        // LiveData then keeps the last value it held.
        viewModelScope.launch {
            // Comparing with == true makes null behave like false, so a call that omits the flag
            // goes through commerceTokenLoginUseCase.
            if (isInterparkCorporation == true) {
                // agreeAutoLogin is read from the same use case once, when the request starts. A
                // later change to the consent does not reach this request.
                tokenLoginUseCase.otpLogin(
                    otp = otp,
                    snsTp = snsTp,
                    deviceId = deviceId,
                    config = config,
                    appInfo = appInfo,
                    agreeAutoLogin = tokenLoginUseCase.isAgreeAutoLogin()
                ).collect { status ->
                    when (status) {
                        is OpenIdCallStatus.Empty -> {
                            // Empty, Error, Loading and Success map one to one onto NetworkStatus.
                            // LiveData keeps only the latest value, so an observer that is
                            // inactive while Loading and Success arrive sees only Success.
                            response.value = NetworkStatus.Empty
                        }
                        is OpenIdCallStatus.Error -> {
                            // The error code and exception pass unchanged into
                            // NetworkStatus.Error.
                            response.value =
                                NetworkStatus.Error(responseCode = status.errorCode, exception = status.exception)
                        }
                        is OpenIdCallStatus.Loading -> {
                            // Loading carries no data, so the loading factory gets null.
                            response.value = NetworkStatus.loading(null)
                        }
                        is OpenIdCallStatus.Success -> {
                            // The data is forwarded as is, but the star-projected return type
                            // erases its type, so the observer must cast it.
                            response.value = NetworkStatus.Success(data = status.data)
                        }
                    }
                }
            } else {
                // Same mapping as above, but this branch sends commerceTokenLoginUseCase's own
                // auto-login consent.
                commerceTokenLoginUseCase.otpLogin(
                    otp = otp,
                    snsTp = snsTp,
                    deviceId = deviceId,
                    config = config,
                    appInfo = appInfo,
                    agreeAutoLogin = commerceTokenLoginUseCase.isAgreeAutoLogin()
                ).collect { status ->
                    when (status) {
                        is OpenIdCallStatus.Empty -> {
                            response.value = NetworkStatus.Empty
                        }
                        is OpenIdCallStatus.Error -> {
                            response.value =
                                NetworkStatus.Error(responseCode = status.errorCode, exception = status.exception)
                        }
                        is OpenIdCallStatus.Loading -> {
                            response.value = NetworkStatus.loading(null)
                        }
                        is OpenIdCallStatus.Success -> {
                            response.value = NetworkStatus.Success(data = status.data)
                        }
                    }
                }
            }
        }

        // Returned before the coroutine sets any value. Until the flow emits, observers receive
        // nothing.
        return response
    }

    /**
     * 가장 최근 로그인한 snsTp 값 저장
     */
    fun setCommerceRecentSnsLoginType(snsTp: String?) {
        // Stores one snsTp on the commerce use case with no sector key. A null snsTp is passed
        // through unchanged.
        commerceTokenLoginUseCase.setRecentSnsLoginType(snsTp = snsTp)
    }

    /**
     * 가장 최근 로그인한 snsTp 값을 sectorType 별로 저장
     */
    fun setRecentSnsLoginType(sectorType: String, snsTp: String?) {
        // Unlike the commerce variant, this stores snsTp under the given sectorType.
        tokenLoginUseCase.setRecentSnsLoginType(sectorType = sectorType, snsTp = snsTp)
    }

    /**
     * SSO 로그인 : ssoToken 없이 호출
     */
    fun ssoLogin(
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isInterparkCorporation: Boolean? = null
    ): LiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>>> {

        // The result pairs OpenIdState with a nullable OpenIdResponse, so observers get a typed
        // value, unlike otpLogin.
        val response = MutableLiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>>>()

        viewModelScope.launch {

            // true calls ssoLoginToCommerceByInterparkAccount. false or null takes the reverse
            // direction, ssoLoginToInterparkByCommerceAccount.
            if (isInterparkCorporation == true) {
                // This overload passes no ssoToken, only deviceId, config and appInfo.
                ssoLoginUseCase.ssoLoginToCommerceByInterparkAccount(
                    deviceId = deviceId,
                    config = config,
                    appInfo = appInfo
                ).collect { status ->
                    when (status) {
                        is OpenIdCallStatus.Empty -> {
                            response.value = NetworkStatus.Empty
                        }
                        is OpenIdCallStatus.Error -> {
                            response.value =
                                NetworkStatus.Error(responseCode = status.errorCode, exception = status.exception)
                        }
                        is OpenIdCallStatus.Loading -> {
                            response.value = NetworkStatus.loading(null)
                        }
                        is OpenIdCallStatus.Success -> {
                            // ssoLoginStandardCorporation is written before Success is posted, so
                            // an observer reacting to Success already reads the new type. It
                            // changes only on Success; Empty, Error and Loading leave the previous
                            // value in place.
                            ssoLoginUseCase.ssoLoginStandardCorporation = CorporationType.INTERPARK_TRIPLE
                            response.value = NetworkStatus.Success(data = status.data)
                        }
                    }
                }
            }
            else {
                ssoLoginUseCase.ssoLoginToInterparkByCommerceAccount(
                    deviceId = deviceId,
                    config = config,
                    appInfo = appInfo
                ).collect { status ->
                    when (status) {
                        is OpenIdCallStatus.Empty -> {
                            response.value = NetworkStatus.Empty
                        }
                        is OpenIdCallStatus.Error -> {
                            response.value =
                                NetworkStatus.Error(responseCode = status.errorCode, exception = status.exception)
                        }
                        is OpenIdCallStatus.Loading -> {
                            response.value = NetworkStatus.loading(null)
                        }
                        is OpenIdCallStatus.Success -> {
                            // The reverse direction records INTERPARK_COMMERCE instead of
                            // INTERPARK_TRIPLE, again before Success is posted.
                            ssoLoginUseCase.ssoLoginStandardCorporation = CorporationType.INTERPARK_COMMERCE
                            response.value = NetworkStatus.Success(data = status.data)
                        }
                    }
                }
            }
        }

        // As in otpLogin, the LiveData is returned empty and filled later by the coroutine.
        return response
    }

    /**
     * 자동 로그인 설정 여부를 두 유스케이스 간에 맞춘다
     * @param isInterparkCorporation: true 이면 tokenLoginUseCase 값을 commerceTokenLoginUseCase 에 복사, 그 외에는 반대
     */
    fun updateAutoLogin(isInterparkCorporation: Boolean? = null) {
        // Logs the raw flag, so null shows in the log as distinct from false.
        TimberUtil.i("isInterparkCorporation = $isInterparkCorporation")
        // true treats tokenLoginUseCase as the source and overwrites the commerce consent. false
        // and null do the opposite, so which side is overwritten depends entirely on this flag.
        if (isInterparkCorporation == true) {
            commerceTokenLoginUseCase.setAgreeAutoLogin(tokenLoginUseCase.isAgreeAutoLogin())
        } else {
            // The null default lands here, so updateAutoLogin() with no argument copies the
            // commerce consent into tokenLoginUseCase.
            tokenLoginUseCase.setAgreeAutoLogin(commerceTokenLoginUseCase.isAgreeAutoLogin())
        }
    }

    /**
     * SSO 로그인 : ssoToken 으로 호출
     */
    fun ssoLogin(
        ssoToken: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isInterparkCorporation: Boolean? = null
    ): LiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>>> {

        // Differs from the tokenless overload only in forwarding ssoToken to the same two use-case
        // calls.
        val response = MutableLiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>>>()

        viewModelScope.launch {

            // Same flag rule: only true goes to ssoLoginToCommerceByInterparkAccount.
            if (isInterparkCorporation == true) {
                ssoLoginUseCase.ssoLoginToCommerceByInterparkAccount(
                    ssoToken = ssoToken,
                    deviceId = deviceId,
                    config = config,
                    appInfo = appInfo
                ).collect { status ->
                    when (status) {
                        is OpenIdCallStatus.Empty -> {
                            // Status mapping matches the other login methods.
                            response.value = NetworkStatus.Empty
                        }
                        is OpenIdCallStatus.Error -> {
                            response.value =
                                NetworkStatus.Error(responseCode = status.errorCode, exception = status.exception)
                        }
                        is OpenIdCallStatus.Loading -> {
                            response.value = NetworkStatus.loading(null)
                        }
                        is OpenIdCallStatus.Success -> {
                            // As in the tokenless overload, the corporation type is set only on
                            // Success and before the value reaches observers.
                            ssoLoginUseCase.ssoLoginStandardCorporation = CorporationType.INTERPARK_TRIPLE
                            response.value = NetworkStatus.Success(data = status.data)
                        }
                    }
                }
            }
            else {
                ssoLoginUseCase.ssoLoginToInterparkByCommerceAccount(
                    ssoToken = ssoToken,
                    deviceId = deviceId,
                    config = config,
                    appInfo = appInfo
                ).collect { status ->
                    when (status) {
                        is OpenIdCallStatus.Empty -> {
                            response.value = NetworkStatus.Empty
                        }
                        is OpenIdCallStatus.Error -> {
                            response.value =
                                NetworkStatus.Error(responseCode = status.errorCode, exception = status.exception)
                        }
                        is OpenIdCallStatus.Loading -> {
                            response.value = NetworkStatus.loading(null)
                        }
                        is OpenIdCallStatus.Success -> {
                            // The commerce-account direction records INTERPARK_COMMERCE, just as
                            // the tokenless overload does.
                            ssoLoginUseCase.ssoLoginStandardCorporation = CorporationType.INTERPARK_COMMERCE
                            response.value = NetworkStatus.Success(data = status.data)
                        }
                    }
                }
            }
        }

        // Returned immediately. Results arrive only through later value assignments from the
        // coroutine.
        return response
    }
}
