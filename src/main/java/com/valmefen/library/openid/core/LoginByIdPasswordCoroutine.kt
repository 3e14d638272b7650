package com.valmefen.library.openid.core

import android.app.Activity

class LoginByIdPasswordCoroutine(
    private val inputId: String,
    private val inputPassword: String,
    private val deviceId: String,
    private val activity: Activity,
    private val agreeAutoLogin: Boolean,
    private val cpth: String,
    private val captchaText: String,
    private val listener: InterparkLoginListener?
)  {
    /**
     * Suspends until the login flow completes, because collect returns only when the flow ends;
     * every emitted status goes to LoginStatusCollector.
     */
    suspend operator fun invoke() {
        OpenIdManager.openIdEntryPoint.openidlibLoginUseCase.loginByIdAndPassword(
            inputId,
            inputPassword,
            deviceId,
            OpenIdManager.openIdConfig,
            OpenIdManager.getAppInfo(activity),
            agreeAutoLogin,
            cpth,
            captchaText
        ).collect(LoginStatusCollector(activity, listener))
    }
}
