/*
 * Receives a device id and runs the check of all tokens, reporting each token's outcome to the
 * activity's registered interface. completeInterpark handles the Interpark token. completeAll
 * handles the commerce token, which reaches the interface only if it is a CommerceOpenIdInterface,
 * and then hands the device id and token state to checkConnectStateForToken. callCount is passed
 * through unchanged.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import com.valmefen.library.openid.core.presentation.commerce.CommerceOpenIdInterface
import com.valmefen.library.openid.domain.model.TokenState

internal class DeviceIdCallback(private val activity: Activity, private val callCount: Int) : (String) -> Unit {
    override fun invoke(deviceId: String) {
        OpenIdManager.openIdEntryPoint.openidlibStateCheckUseCase.checkIdTokenValidityAll(
            config = OpenIdManager.openIdConfig,
            appInfo = OpenIdManager.getAppInfo(activity),
            callCount = callCount,
            completeInterpark = { tokenState: TokenState ->
                if (tokenState.isExpiredIntToken()) {
                    OpenIdManager.getInterface(activity)?.isExpiredToken(activity, tokenState.intTokenCode, tokenState.intTokenMessage)
                }

                if (tokenState.isValidIntToken()) {
                    // intMember is force-unwrapped, so a state that reports a valid Interpark
                    // token must carry its member, or this throws.
                    OpenIdManager.getInterface(activity)?.isValidToken(activity, tokenState.intMember!!)
                }
            },
            completeAll = { tokenState: TokenState ->
                if (tokenState.isExpiredCommerceToken()) {
                    (OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface)?.isExpiredCommerceToken(activity)
                }

                if (tokenState.isValidCommerceToken()) {
                    (OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface)?.isValidCommerceToken(activity, tokenState.commerceMember!!)
                }

                OpenIdManager.checkConnectStateForToken(activity, deviceId, tokenState)
            }
        )
    }
}
