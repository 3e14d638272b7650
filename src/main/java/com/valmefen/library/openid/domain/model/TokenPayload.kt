/*
 * Carries five nullable token fields, each defaulting to null, so a partly filled payload can
 * still be built.
 */
package com.valmefen.library.openid.domain.model

data class TokenPayload(
    val access_token: String? = null,
    val sub: String? = null,
    val mno: String? = null,
    val nm: String? = null,
    val set_cookies: String? = null
) {
    /**
     * Joins the fields with commas and no spaces.
     */
    override fun toString(): String {
        return "TokenPayload(" +
                "access_token=$access_token," +
                "sub=$sub," +
                "mno=$mno," +
                "nm=$nm," +
                "set_cookies=$set_cookies" +
                ")"
    }
}
