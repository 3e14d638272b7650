package com.valmefen.library.openid.core

/**
 * No-op callback passed to forceLogout with LogoutType.INTERPARK_SSO_LOGOUT
 */
internal object EmptyCommerceStandardLogoutCallback: () -> Unit {
    /**
     * Empty body; the INTERPARK_SSO_LOGOUT forced logout triggers nothing further through it.
     */
    override fun invoke() { }
}
