/*
 * Handles the result flow of the SSO login to commerce. On success it records auto-login consent
 * and passes the returned state and response to the platform interface on the main dispatcher.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class LoginToCommerceCollector(private val activity: Activity) :
    FlowCollector<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> {
    override suspend fun emit(value: OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>) {
        // Non-Success statuses are ignored, so neither consent flag nor the stored SSO login data
        // changes on them.
        if (value is OpenIdCallStatus.Success) {
            val (openIdState, openIdResponse) = value.data

            // Both flags are set to true, not just the commerce one, on every successful emission.
            OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.setAgreeAutoInterparkLogin(true)
            OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.setAgreeAutoCommerceLogin(true)

            // setAutoSsoLoginData runs on the main dispatcher. It is skipped when getInterface
            // returns null, and EmptyLoginToCommerceCallback does nothing afterwards.
            withContext(Dispatchers.Main) {
                OpenIdManager.getInterface(activity)?.setAutoSsoLoginData(
                    activity,
                    openIdResponse,
                    openIdState,
                    EmptyLoginToCommerceCallback
                )
            }
        }
    }
}
