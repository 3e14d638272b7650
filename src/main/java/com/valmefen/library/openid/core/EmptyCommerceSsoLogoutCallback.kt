package com.valmefen.library.openid.core

/**
 * No-op callback passed to forceLogout with LogoutType.COMMERCE_SSO_LOGOUT
 */
internal object EmptyCommerceSsoLogoutCallback: () -> Unit {
    /**
     * Empty body, so invoking it after the forced logout has no effect.
     */
    override fun invoke() { }
}
