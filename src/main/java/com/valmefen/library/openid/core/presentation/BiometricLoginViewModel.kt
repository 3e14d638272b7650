/*
 * Turns the OTP login flow and biometric authentication into calls the UI can use. The OTP path
 * collects a use case Flow in viewModelScope and writes it into a new LiveData through
 * StatusCollector. The biometric path hands BiometricIdManager a wrapping listener. On success,
 * that listener saves the auto-login agreement and the enabled biometric state through the use
 * case, then tells the caller. Every other callback passes unchanged to the optional caller
 * listener.
 */
package com.valmefen.library.openid.core.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.core.presentation.biometric.BiometricIdManager
import com.valmefen.library.openid.core.presentation.biometric.InterparkBiometricCheckListener
import com.valmefen.library.openid.domain.constants.BiometricIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.usecase.login.BiometricLoginUseCaseImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * OpenId 생체인증자동로그인을 관리하는 ViewModel
 */
@HiltViewModel
class BiometricLoginViewModel @Inject constructor(
    val useCase: BiometricLoginUseCaseImpl
) : ViewModel(){

    /**
     * 회원번호 기반 OTP 로그인 결과를 LiveData 로 전달한다.
     */
    fun otpLoginByMemNo(
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
        isAutoLogin: Boolean
    ): LiveData<NetworkStatus<*>> {

        // A new LiveData is made on each call, so each caller observes only the statuses of its
        // own request, and it holds no value until the first emission.
        val data = MutableLiveData<NetworkStatus<*>>()
        viewModelScope.launch {
            // Collection ends when the flow completes or the ViewModel is cleared, since
            // viewModelScope is cancelled then. Its main-thread dispatcher is what lets
            // StatusCollector assign value directly.
            useCase.otpLoginByMemNo(deviceId, config, appInfo, isAutoLogin).collect(StatusCollector(data))
        }
        // The LiveData may be returned before any status arrives. A late observer still receives
        // the latest status, because LiveData keeps its last value.
        return data
    }


    /**
     * 생체인증을 시작한다.
     * 인증에 성공하면 자동로그인 동의 여부와 생체인증 활성 상태를 저장한 뒤 listener 에 결과를 전달한다.
     */
    fun startBiometricAuthorization(
        context: Context,
        maxTryBiometricLoginCount: Int = BiometricIdConfig.MaxTryBiometricLoginCount,
        isAutoLoginAgreed: Boolean,
        listener: InterparkBiometricCheckListener?
    ) {
        // A new wrapper is built per call and captures isAutoLoginAgreed, so the value given at
        // start is the one saved on success.
        BiometricIdManager.startBiometricAuthorization(context, maxTryBiometricLoginCount, object :
            InterparkBiometricCheckListener() {
            override fun successAuth() {
                // Both values are saved before the caller hears of success, so the caller can rely
                // on the stored state. They are saved even when listener is null.
                useCase.setAgreeAutoLogin(isAutoLoginAgreed)
                useCase.saveEnabledBiometricState(true)
                listener?.successAuth()
            }

            // The try and remaining counts come from the manager and are forwarded unchanged.
            override fun failAuth(errorMessage: String?, tryBiometricLoginCount: Int, remainingCount: Int) {
                listener?.failAuth(errorMessage, tryBiometricLoginCount, remainingCount)
            }

            override fun notFoundToken() {
                listener?.notFoundToken()
            }

            override fun disableBiometricLogin() {
                listener?.disableBiometricLogin()
            }

            override fun unAvailableBiometric(unAvailableCode: Int) {
                listener?.unAvailableBiometric(unAvailableCode)
            }

            override fun isLockAuth(value: Int) {
                listener?.isLockAuth(value)
            }

            override fun isCancelAuth() {
                listener?.isCancelAuth()
            }

            override fun isPermanentLockAuth() {
                listener?.isPermanentLockAuth()
            }

            override fun isTimeOutAuth(errorMessage: String?) {
                listener?.isTimeOutAuth(errorMessage)
            }
        })
    }

    /**
     * Logs at error level and then stops the manager's current authorization.
     */
    fun stopBiometricAuthorization() {
        TimberUtil.e("stopBiometricAuthorization in")
        BiometricIdManager.stopBiometricAuthorization()
    }
}
