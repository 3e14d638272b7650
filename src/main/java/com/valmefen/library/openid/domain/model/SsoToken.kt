/*
 * Wraps one mutable token string, which toString prints in full.
 */
package com.valmefen.library.openid.domain.model

data class SsoToken(
    var token: String
) {
    override fun toString(): String {
        return "SsoToken(token=$token)"
    }
}
