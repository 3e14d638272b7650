/*
 * Holds login-state flags for an OpenID flow; both nullable flags start false and may be changed
 * later.
 */
package com.valmefen.library.openid.domain.model

import java.io.Serializable

data class OpenIdState(
    val byInterparkCorporation: Boolean,
    var isConnectedAccount: Boolean? = false,
    var isSuccessSsoLogin: Boolean? = false
): Serializable {
    /**
     * A null flag counts as not done, since only true passes, so both flags must be true.
     */
    fun isCompleteSsoLogin(): Boolean = isConnectedAccount == true && isSuccessSsoLogin == true
    override fun toString(): String {
        return "OpenIdState" +
                "(isInterparkCorporation=$byInterparkCorporation, " +
                "isConnectedAccount=$isConnectedAccount, " +
                "isSuccessSsoLogin=$isSuccessSsoLogin)"
    }
}
