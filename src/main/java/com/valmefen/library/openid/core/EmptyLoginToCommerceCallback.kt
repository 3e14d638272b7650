package com.valmefen.library.openid.core

/**
 * No-op callback passed to setAutoSsoLoginData after an SSO login to commerce
 */
internal object EmptyLoginToCommerceCallback: () -> Unit {
    /**
     * Empty body; setAutoSsoLoginData gets nothing to run after storing the SSO data.
     */
    override fun invoke() { }
}
