/*
 * Starts the SSO login to commerce by Interpark account for this device and collects its flow with
 * LoginToCommerceCollector, suspending until the flow completes.
 */
package com.valmefen.library.openid.core

import android.app.Activity

class LoginToCommerceJob(
    private val deviceId: String,
    private val activity: Activity
) {
    suspend fun execute() {
        OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.ssoLoginToCommerceByInterparkAccount(
            deviceId,
            OpenIdManager.openIdConfig,
            OpenIdManager.getAppInfo(activity)
        ).collect(LoginToCommerceCollector(activity))
    }
}
