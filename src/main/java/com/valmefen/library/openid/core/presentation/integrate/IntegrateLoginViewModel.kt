/*
 * Connects the login screen to SsoLoginUseCase. Two setters pass the auto-login agreement and the
 * standard corporation straight to the use case. ssoLogin starts the SSO flow in viewModelScope
 * and returns a LiveData that starts in loading. LoginStatusCollector turns each OpenIdCallStatus
 * the flow emits into the matching NetworkStatus on that LiveData.
 */
package com.valmefen.library.openid.core.presentation.integrate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.domain.usecase.login.SsoLoginUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

@HiltViewModel
class IntegrateLoginViewModel @Inject constructor(
    private val ssoLoginUseCase: SsoLoginUseCase
) : ViewModel() {

    /**
     * These values survive activity recreation with the ViewModel; nothing in this class reads or
     * writes them.
     */
    var payload: String? = null
    var appId: String? = null
    var adBannerLinkUrl: String? = null
    var adBannerImageUrl: String? = null
    var isAlreadyLogin = false

    fun setAgreeAutoCommerceLogin(isAgree: Boolean) {
        ssoLoginUseCase.setAgreeAutoCommerceLogin(isAgree)
    }

    fun setSsoLoginStandardCorporation(corporationType: CorporationType) {
        ssoLoginUseCase.ssoLoginStandardCorporation = corporationType
    }

    /**
     * Each call creates its own LiveData and launches a separate collection. Two calls run two
     * logins, and viewModelScope cancels them when the ViewModel is cleared.
     */
    fun ssoLogin(deviceId: String, config: OpenIdConfig, appInfo: String): LiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>?>> {
        // Seeded with loading so an observer sees a loading state before the flow's first
        // emission.
        val result = MutableLiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>?>>(NetworkStatus.loading(null))
        viewModelScope.launch {
            ssoLoginUseCase.ssoLoginToCommerceByInterparkAccount(
                deviceId,
                config,
                appInfo
            ).collect(LoginStatusCollector(result))
        }
        return result
    }

    private class LoginStatusCollector(private val liveData: MutableLiveData<NetworkStatus<Pair<OpenIdState, OpenIdResponse?>?>>) :
        FlowCollector<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>?>> {
        /**
         * Sets value directly, which requires the main thread; collection happens in
         * viewModelScope, whose dispatcher is the main one.
         */
        override suspend fun emit(value: OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>?>) {
            // A status that matches none of the four branches leaves the LiveData unchanged.
            if (value is OpenIdCallStatus.Empty){
                liveData.value = NetworkStatus.Empty
            } else if (value is OpenIdCallStatus.Loading) {
                println("loading")
                liveData.value = NetworkStatus.loading(null)
            } else if (value is OpenIdCallStatus.Success) {
                println("success")
                // The pair may itself be null, and it is forwarded as Success(null) rather than
                // turned into an error.
                liveData.value = NetworkStatus.Success(value.data)
            } else if (value is OpenIdCallStatus.Error) {
                // Passes on the exception and error code; the middle argument is always null here.
                liveData.value = NetworkStatus.Error(value.exception, null, value.errorCode)
            }

        }

    }

}
