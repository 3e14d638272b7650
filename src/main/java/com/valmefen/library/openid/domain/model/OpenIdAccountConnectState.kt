/*
 * Wraps a connection state code with optional plain and styled messages, and sorts codes into
 * connected, login-requested and connect-requested checks.
 */
package com.valmefen.library.openid.domain.model

import android.text.SpannableStringBuilder
import com.valmefen.library.openid.domain.constants.AccountConnectStateCode

data class OpenIdAccountConnectState(
    val code: Int = AccountConnectStateCode.UNDEFINED,
    val message: String? = null,
    val displayMessage: SpannableStringBuilder? = null
) {
    fun isConnected(): Boolean = code == AccountConnectStateCode.CONNECTED
    /**
     * Both the Interpark and the commerce login codes count as a login request.
     */
    fun isRequestLogin(): Boolean = code == AccountConnectStateCode.INTERPARK_LOGIN || code == AccountConnectStateCode.INTERPARKCOMMERCE_LOGIN
    fun isRequestConnect(): Boolean = code == AccountConnectStateCode.INTERPARK_SSO || code == AccountConnectStateCode.INTERPARKCOMMERCE_SSO

    /**
     * Leaves out displayMessage and adds the three derived checks instead.
     */
    override fun toString(): String =
        "OpenIdAccountConnectState(code=$code, message=$message, " +
                "isConnected=${isConnected()}, isRequestLogin=${isRequestLogin()}, isRequestConnect=${isRequestConnect()})"
}
