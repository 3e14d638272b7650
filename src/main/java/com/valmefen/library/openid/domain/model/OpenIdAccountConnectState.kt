package com.valmefen.library.openid.domain.model

import android.text.SpannableStringBuilder

data class OpenIdAccountConnectState(
    val code: Int = -1,
    val message: String? = null,
    val displayMessage: SpannableStringBuilder? = null
) {
    /**
     * The default code -1 satisfies none of these three checks.
     */
    fun isConnected(): Boolean = code == 5
    fun isRequestLogin(): Boolean = code == 1 || code == 2
    fun isRequestConnect(): Boolean = code == 3 || code == 4

    /**
     * displayMessage is left out of the string.
     */
    override fun toString(): String =
        "OpenIdAccountConnectState(code=$code, message=$message, " +
                "isConnected=${isConnected()}, isRequestLogin=${isRequestLogin()}, isRequestConnect=${isRequestConnect()})"
}
