/*
 * Holds the outcome of an OpenID call: code, message and member are fixed, while the three URL and
 * OTP fields can be set later; every field defaults to null.
 */
package com.valmefen.library.openid.domain.model

import java.io.Serializable

data class OpenIdResponse(
    val code: String? = null,
    val message: String? = null,
    val member: OpenIdMember? = null,
    var dormTargetUrl: String? = null,
    var redirectUrl: String? = null,
    var otp: String? = null
): Serializable {
    /**
     * Prints all six fields in declaration order, otp included.
     */
    override fun toString(): String {
        return "OpenIdResponse(" +
                "code=$code, " +
                "message=$message, " +
                "member=$member, " +
                "dormTargetUrl=$dormTargetUrl, " +
                "redirectUrl=$redirectUrl, " +
                "otp=$otp" +
                ")"
    }
}
