/*
 * Starts the SSO login by commerce account for this device and collects its result flow with
 * LoginByCommerceAccountCollector; execute suspends until that flow completes.
 */
package com.valmefen.library.openid.core

import android.app.Activity

class LoginByCommerceAccountJob (
    private val deviceId: String,
    private val activity: Activity
) {
    suspend fun execute() {
        OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.ssoLoginToInterparkByCommerceAccount(
            deviceId,
            OpenIdManager.openIdConfig,
            OpenIdManager.getAppInfo(activity)
        ).collect(LoginByCommerceAccountCollector(activity))
    }

}
