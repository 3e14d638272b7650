package com.valmefen.library.openid.core

/**
 * No-op callback passed to setAutoSsoLoginData after an SSO login by commerce account
 */
internal object EmptyLoginByCommerceAccountCallback : () -> Unit {
    /**
     * Empty body; nothing runs after setAutoSsoLoginData stores the commerce-account result.
     */
    override fun invoke() {}
}
