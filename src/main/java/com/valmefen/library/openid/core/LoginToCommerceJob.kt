package com.valmefen.library.openid.core

import android.app.Activity

class LoginToCommerceJob(
    private val loginId: String,
    private val activity: Activity
) {
    /**
     * Suspends until the SSO login flow completes. Each emitted status goes to
     * LoginToCommerceCollector.
     */
    suspend fun execute() {
        OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.ssoLoginToCommerceByInterparkAccount(
            loginId,
            OpenIdManager.openIdConfig,
            OpenIdManager.getAppInfo(activity)
        ).collect(LoginToCommerceCollector(activity))
    }
}
