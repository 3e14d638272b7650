/*
 * Decides what follows a token reissue from a TokenState snapshot and an account connect state
 * code: SSO re-login, forced logout, or expiry notices. On the first reissue it may start a
 * cross-login. For the connected state it then branches on the standard corporation type;
 * otherwise it only shows notices.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.presentation.commerce.CommerceOpenIdInterface
import com.valmefen.library.openid.domain.constants.AccountConnectStateCode
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.model.TokenState

/**
 * Implements (Int) -> Unit so it can be handed over as a connect-state callback; every other input
 * is captured at construction.
 */
class TokenExpiryHandler(
    private val tokenState: TokenState,
    private val activity: Activity,
    private val deviceId: String
) : (Int) -> Unit {

    /**
     * The first-reissue block does not return, so the branches below are still evaluated in the
     * same call.
     */
    override fun invoke(connectStateCode: Int) {
        // Only code 5 runs the SSO standard-corporation checks below
        val isSsoStandardCorporation = (connectStateCode == AccountConnectStateCode.CONNECTED)

        // 첫 리이슈때만 처리
        if (tokenState.callCount == 0) {
            TimberUtil.i("최초 리이슈 :: $tokenState")

            // Cross-login needs one side with a valid token and the other not logged in: a valid
            // Int token without commerce login starts commerce SSO, and the reverse starts Int
            // SSO.
            if (tokenState.isValidIntToken() && tokenState.isNotLoginCommerce() && isSsoStandardCorporation) {
                OpenIdManager.loginCommerceSso(activity, deviceId)
            } else if (tokenState.isNotLoginInt() && tokenState.isValidCommerceToken() && isSsoStandardCorporation) {
                OpenIdManager.loginInterparkSso(activity, deviceId)
            }
        }

        // Reassigned in each notifying branch. It stays null when the interface is not a
        // CommerceOpenIdInterface, and then no notice is shown.
        var commerceInterface: CommerceOpenIdInterface? = null

        when {
            isSsoStandardCorporation -> {
                val ssoLoginStandardCorporation =
                    OpenIdManager.openIdEntryPoint.openidlibSsoLoginUseCase.ssoLoginStandardCorporation

                // Cases are tried in order. For INTERPARK_TRIPLE, a valid Int token with an
                // expired commerce token re-logs commerce before the Int-expired case is reached;
                // if no case matches, nothing happens.
                when {
                    ssoLoginStandardCorporation == CorporationType.INTERPARK_TRIPLE && tokenState.isValidIntToken() && tokenState.isExpiredCommerceToken() -> {
                        OpenIdManager.loginCommerceSso(activity, deviceId)
                    }

                    // Under INTERPARK_TRIPLE an expired Int token ends the session whatever the
                    // commerce token's state: logout, forced COMMERCE_SSO_LOGOUT, then the Int
                    // expiry notice.
                    ssoLoginStandardCorporation == CorporationType.INTERPARK_TRIPLE && tokenState.isExpiredIntToken() -> {
                        OpenIdManager.logout(activity, null, false)
                        OpenIdManager.getInterface(activity)
                            ?.forceLogout(
                                activity,
                                LogoutType.COMMERCE_SSO_LOGOUT,
                                EmptyCommerceSsoLogoutCallback
                            )

                        // CommerceOpenIdInterface 타입으로 변경
                        commerceInterface = OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface
                        commerceInterface?.showTokenExpiredNotification(
                            activity,
                            tokenState.intTokenCode,
                            tokenState.intTokenMessage
                        )
                    }

                    // Mirror of the first case: under INTERPARK_COMMERCE, an expired Int token
                    // with a valid commerce token re-logs Int SSO.
                    ssoLoginStandardCorporation == CorporationType.INTERPARK_COMMERCE && tokenState.isExpiredIntToken() && tokenState.isValidCommerceToken() -> {
                        OpenIdManager.loginInterparkSso(activity, deviceId)
                    }

                    // An expired commerce token under INTERPARK_COMMERCE logs out, forces
                    // INTERPARK_SSO_LOGOUT and shows the commerce notice.
                    ssoLoginStandardCorporation == CorporationType.INTERPARK_COMMERCE && tokenState.isExpiredCommerceToken() -> {
                        OpenIdManager.logout(activity, null, true)
                        OpenIdManager.getInterface(activity)
                            ?.forceLogout(
                                activity,
                                LogoutType.INTERPARK_SSO_LOGOUT,
                                EmptyCommerceStandardLogoutCallback
                            )

                        // CommerceOpenIdInterface 타입으로 변경
                        commerceInterface = OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface
                        commerceInterface?.showCommerceTokenExpiredNotification(
                            activity,
                            tokenState.commerceTokenCode,
                            tokenState.commerceTokenMessage
                        )
                    }

                    // Reached only for a corporation type other than the two above. With
                    // INTERPARK_TRIPLE an expired Int token, and with INTERPARK_COMMERCE an
                    // expired commerce token, is already caught by an earlier case.
                    tokenState.isExpiredIntToken() && tokenState.isExpiredCommerceToken() -> {
                        // CommerceOpenIdInterface 타입으로 변경
                        commerceInterface = OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface
                        commerceInterface?.showAllTokenExpiredNotification(
                            activity,
                            tokenState.intTokenCode,
                            tokenState.intTokenMessage,
                            tokenState.commerceTokenCode,
                            tokenState.commerceTokenMessage
                        )
                    }
                }
            }
            else -> {
                // Not connected: no login or logout is attempted. The both-expired notice is
                // checked first, so it takes precedence over the single-token notices.
                when {
                    tokenState.isExpiredIntToken() && tokenState.isExpiredCommerceToken() -> {
                        // CommerceOpenIdInterface 타입으로 변경
                        commerceInterface = OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface
                        commerceInterface?.showAllTokenExpiredNotification(
                            activity,
                            tokenState.intTokenCode,
                            tokenState.intTokenMessage,
                            tokenState.commerceTokenCode,
                            tokenState.commerceTokenMessage
                        )
                    }

                    tokenState.isExpiredIntToken() -> {
                        commerceInterface = OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface
                        commerceInterface?.showTokenExpiredNotification(
                            activity,
                            tokenState.intTokenCode,
                            tokenState.intTokenMessage
                        )
                    }

                    // Only the commerce token is expired here; when neither token is expired,
                    // nothing is shown.
                    tokenState.isExpiredCommerceToken() -> {
                        commerceInterface = OpenIdManager.getInterface(activity) as? CommerceOpenIdInterface
                        commerceInterface?.showCommerceTokenExpiredNotification(
                            activity,
                            tokenState.commerceTokenCode,
                            tokenState.commerceTokenMessage
                        )
                    }
                }
            }
        }
    }
}
