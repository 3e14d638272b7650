package com.valmefen.library.openid.core

import android.app.Activity

class LoginByIdPasswordCoroutine(
    private val loginId: String,
    private val password: String,
    private val token: String,
    private val activity: Activity,
    private val rememberId: Boolean,
    private val name: String,
    private val phone: String,
    private val listener: InterparkLoginListener
)  {

    /**
     * Suspends until the login flow completes, because collect returns only when the flow ends;
     * every emitted status goes to PasswordLoginCollector.
     */
    suspend operator fun invoke() {
        OpenIdManager.openIdEntryPoint.openidlibLoginUseCase.loginByIdAndPassword(
            loginId = loginId,
            password = password,
            smaid = token,
            openIdConfig = OpenIdManager.openIdConfig,
            appInfo = OpenIdManager.getAppInfo(activity),
            rememberId = rememberId,
            name = name,
            phone = phone
        ).collect(PasswordLoginCollector(activity,listener))

    }
}
