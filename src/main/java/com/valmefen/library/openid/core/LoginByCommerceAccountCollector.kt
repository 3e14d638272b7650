/*
 * Handles the result flow of the SSO login by commerce account. On success it records auto-login
 * consent and passes the returned state and response to the platform interface on the main
 * dispatcher.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class LoginByCommerceAccountCollector(private val activity: Activity) :
    FlowCollector<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> {
    override suspend fun emit(value: OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>) {
        // Any other status is dropped without action, so an unsuccessful emission leaves both
        // consent flags untouched.
        if (value is OpenIdCallStatus.Success) {
            val (openIdState, openIdResponse) = value.data

            // Both consent flags are set to true on every success, before the interface receives
            // the login data.
            OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.setAgreeAutoInterparkLogin(true)
            OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.setAgreeAutoCommerceLogin(true)

            // Only this call is moved to the main dispatcher. A null interface skips it, and the
            // empty callback means nothing runs afterwards.
            withContext(Dispatchers.Main) {
                OpenIdManager.getInterface(activity)?.setAutoSsoLoginData(
                    activity,
                    openIdResponse,
                    openIdState,
                    EmptyLoginByCommerceAccountCallback
                )
            }
        }
    }
}
