/*
 * Backs a commerce login screen by turning login, captcha and SSO use-case flows into LiveData and
 * listener callbacks. Each login-style call creates a fresh MutableLiveData, launches a coroutine
 * in viewModelScope that collects the use case's flow through a private FlowCollector, and returns
 * that LiveData at once, so results reach only observers of the returned object. The login
 * collectors map OpenIdCallStatus to NetworkStatus case for case, while the captcha collector
 * pushes results to a CaptchaListener on the main thread. The remaining methods forward straight
 * to the injected use cases.
 */
package com.valmefen.library.openid.core.presentation.commerce

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.core.CaptchaListener
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.domain.usecase.commerce.CommerceCaptchaUseCaseImpl
import com.valmefen.library.openid.domain.usecase.commerce.CommerceTokenLoginUseCaseImpl
import com.valmefen.library.openid.domain.usecase.login.SsoLoginUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

@HiltViewModel
class CommerceLoginViewModel @Inject constructor(
    private val commerceTokenLoginUseCase: CommerceTokenLoginUseCaseImpl,
    private val captchaUseCase: CommerceCaptchaUseCaseImpl,
    private val ssoLoginUseCase: SsoLoginUseCase
) : ViewModel() {

    /**
     * These public fields are plain holders that no method in this class reads; living on the
     * ViewModel, they outlast configuration changes.
     */
    var payload: String? = null
    var appId: String? = null
    var adBannerLinkUrl: String? = null
    var adBannerImageUrl: String? = null
    var isAlreadyLogin: Boolean = false
    var marketingAgreeYn: String? = null

    /**
     * The captcha values default to empty strings, so a first attempt can go out without a
     * captcha; after getCaptcha supplies values, the caller passes them back here unchanged.
     */
    fun commerceLoginByIdAndPassword(
        inputId: String,
        inputPassword: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isAutoLogin: Boolean,
        cpth: String = "",
        captchaText: String = ""
    ): LiveData<NetworkStatus<*>> {
        // A new LiveData per call means two calls never share results; collection stops when the
        // ViewModel is cleared.
        val data = MutableLiveData<NetworkStatus<*>>()
        viewModelScope.launch {
            commerceTokenLoginUseCase.loginByIdAndPassword(
                inputId,
                inputPassword,
                deviceId,
                config,
                appInfo,
                isAutoLogin,
                cpth,
                captchaText
            ).collect(CommerceTokenLoginCollector(data))
        }
        // Returned before the flow emits anything, so the caller must observe it to see Loading,
        // Success or Error.
        return data
    }

    /**
     * Both arguments may be null; a null listener skips every callback, and a null activity is
     * passed as is to the error logger.
     */
    fun getCaptcha(activity: Activity?, listener: CaptchaListener?) {
        viewModelScope.launch {
            // Show the captcha area before the image is fetched
            withContext(Dispatchers.Main) {
                listener?.visibleCaptcha()
            }

            // Collection runs after the switch above returns, so the captcha area is shown before
            // any image arrives.
            captchaUseCase.getCaptcha().collect(CaptchaCollector(listener, activity))
        }
    }

    fun getRecentSnsLoginType(): String {
        return commerceTokenLoginUseCase.getRecentSnsLoginType()
    }

    fun setAgreeAutoInterparkLogin(isAgree: Boolean) {
        ssoLoginUseCase.setAgreeAutoInterparkLogin(isAgree)
    }

    fun setCommerceAgreeAutoLogin(isAgree: Boolean) {
        commerceTokenLoginUseCase.setAgreeAutoLogin(isAgree)
    }

    fun setSsoLoginStandardCorporation(corporationType: CorporationType) {
        // Written onto the injected use case rather than kept in this ViewModel.
        ssoLoginUseCase.ssoLoginStandardCorporation = corporationType
    }

    fun ssoLogin(deviceId: String, config: OpenIdConfig, appInfo: String): LiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>>> {
        val data = MutableLiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>>>()
        viewModelScope.launch {
            ssoLoginUseCase.ssoLoginToInterparkByCommerceAccount(
                deviceId,
                config,
                appInfo
            ).collect(SsoLoginCollector(data))
        }
        return data
    }

    /**
     * Setting value directly relies on collection running in viewModelScope's main-thread context.
     * Error keeps the use case's errorCode as responseCode, and Loading carries no data.
     */
    private class CommerceTokenLoginCollector(private val data: MutableLiveData<NetworkStatus<*>>): FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
        override suspend fun emit(status: OpenIdCallStatus<OpenIdResponse>) {
            when (status) {
                is OpenIdCallStatus.Empty -> data.value = NetworkStatus.Empty
                is OpenIdCallStatus.Loading -> data.value = NetworkStatus.loading(null)
                is OpenIdCallStatus.Success -> data.value = NetworkStatus.Success(status.data)
                is OpenIdCallStatus.Error -> data.value = NetworkStatus.Error(
                    status.exception,
                    responseCode = status.errorCode
                )
            }
        }
    }

    private class CaptchaCollector(
        private val listener: CaptchaListener?,
        private val activity: Activity?
    ): FlowCollector<OpenIdCallStatus<CaptchaImage>> {
        override suspend fun emit(status: OpenIdCallStatus<CaptchaImage>) {
            // Loading and Empty are ignored, so the listener hears only about a finished fetch.
            when (status) {
                is OpenIdCallStatus.Loading -> {}
                is OpenIdCallStatus.Empty -> {}
                is OpenIdCallStatus.Success -> withContext(Dispatchers.Main) {
                    // A null result still reaches the listener, as a null bitmap and two empty
                    // strings.
                    val data = status.data
                    listener?.setCaptchaInfo(data?.bitmap, data?.cpth ?: "", data?.captchaText ?: "")
                }
                is OpenIdCallStatus.Error -> withContext(Dispatchers.Main) {
                    // An Error without an exception logs nothing; otherwise the exception message
                    // is appended to a fixed text and sent with the flag true.
                    status.exception?.let {
                        OpenIdManager.getInterface(activity)?.sendFirebaseLog(
                            activity,
                            "로그인 캡차 API 오류 - " + it.message,
                            true
                        )
                    }
                }
            }
        }

    }

    /**
     * Mirrors CommerceTokenLoginCollector but keeps the typed state/response pair, so observers
     * need no casts.
     */
    private class SsoLoginCollector(private val data: MutableLiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>>>): FlowCollector<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> {
        override suspend fun emit(status: OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>) {
            when (status) {
                is OpenIdCallStatus.Empty -> data.value = NetworkStatus.Empty
                is OpenIdCallStatus.Loading -> data.value = NetworkStatus.loading(null)
                is OpenIdCallStatus.Success -> data.value = NetworkStatus.Success(status.data)
                is OpenIdCallStatus.Error -> data.value = NetworkStatus.Error(
                    status.exception,
                    responseCode = status.errorCode
                )
            }
        }
    }

}
