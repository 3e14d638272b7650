/*
 * Receives a device id, checks only the Interpark id token, and reports at most one outcome to the
 * activity's interface.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import com.valmefen.library.openid.domain.model.TokenState

internal class IdTokenValidityCallback(private val activity: Activity) : (String) -> Unit {
    override fun invoke(deviceId: String) {
        OpenIdManager.openIdEntryPoint.openidlibStateCheckUseCase.checkIdTokenValidity(
            config = OpenIdManager.openIdConfig,
            appInfo = OpenIdManager.getAppInfo(activity),
        ) { tokenState: TokenState ->
            when {
                // The branches are tried in order: expired wins over valid, and the error branch
                // runs only when neither matches. If no branch matches, nothing is reported.
                tokenState.isExpiredIntToken() -> OpenIdManager.getInterface(activity)?.isExpiredToken(activity, tokenState.intTokenCode, tokenState.intTokenMessage)
                tokenState.isValidIntToken() -> OpenIdManager.getInterface(activity)?.isValidToken(activity, tokenState.intMember!!)
                tokenState.intErrorCode != null -> OpenIdManager.getInterface(activity)?.checkTokenError(activity, tokenState.intErrorCode!!, tokenState.intException)
            }
        }
    }
}
