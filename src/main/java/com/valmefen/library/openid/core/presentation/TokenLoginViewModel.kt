/*
 * Exposes the token-login use case to the UI. Each login method launches a coroutine in
 * viewModelScope that collects the use case's flow through a matching collector, and it returns a
 * fresh LiveData at once, which fills in as states arrive. Collection is cancelled when the
 * ViewModel is cleared. The remaining methods hand the auto-login agreement and the recent SNS
 * login type for a sector type straight to the use case.
 */
package com.valmefen.library.openid.core.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.usecase.login.TokenLoginUseCaseImpl

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class TokenLoginViewModel @Inject constructor(
    private val useCase: TokenLoginUseCaseImpl
) : ViewModel() {

    fun getRecentSnsLoginType(sectorType: String): String = useCase.getRecentSnsLoginType(sectorType)

    fun loginByIdAndPassword(inputId: String, inputPassword: String, deviceId: String, config: OpenIdConfig, appInfo: String, isAgreeAutoLogin: Boolean, cpth: String = "", captchaText: String = ""): LiveData<NetworkStatus<*>> {
        // A new LiveData per call keeps separate login attempts from sharing state; the caller
        // must observe the returned object, which holds no value until the flow's first emission.
        val networkStatus = MutableLiveData<NetworkStatus<*>>()

        viewModelScope.launch {
            // cpth and captchaText are forwarded as given, so callers without a captcha rely on
            // the default arguments.
            useCase.loginByIdAndPassword(inputId, inputPassword, deviceId, config, appInfo, isAgreeAutoLogin, cpth, captchaText)
                .collect(IdPasswordLoginCollector(networkStatus))
        }

        // This returns without waiting for the collection to finish; later states reach the
        // observer through the LiveData.
        return networkStatus
    }

    fun loginByIdToken(idToken: String, deviceId: String, config: OpenIdConfig, appInfo: String, isAgreeAutoLogin: Boolean): LiveData<NetworkStatus<*>> {
        val networkStatus = MutableLiveData<NetworkStatus<*>>()

        viewModelScope.launch {
            useCase.loginByIdToken(idToken, deviceId, config, appInfo, isAgreeAutoLogin)
                .collect(IdTokenLoginCollector(networkStatus))
        }

        return networkStatus
    }

    fun setAgreeAutoLogin(isAgree: Boolean) {
        useCase.setAgreeAutoLogin(isAgree)
    }

    fun setRecentSnsLoginType(sectorType: String, snsTp: String?) {
        useCase.setRecentSnsLoginType(sectorType, snsTp)
    }

    fun snsLogin(
        accessToken: String,
        refreshToken: String,
        snsType: String,
        deviceId: String,
        appInfo: String,
        config: OpenIdConfig,
        isAgreeAutoLogin: Boolean
    ): LiveData<NetworkStatus<*>> {
        val networkStatus = MutableLiveData<NetworkStatus<*>>()

        viewModelScope.launch {
            // The use case expects the auto-login agreement as a "Y"/"N" flag
            useCase.snsLogin(
                accessToken, refreshToken, snsType, deviceId, appInfo, config, if (isAgreeAutoLogin) "Y" else "N")
                .collect(SnsLoginCollector(networkStatus))
        }

        return networkStatus
    }

}
