/*
 * Holds optional login and logout request patterns with a URL, and reports which kind of login or
 * logout is requested and whether the URL's loginTab parameter passes isN.
 */
package com.valmefen.library.openid.domain.model

import android.net.Uri
import com.valmefen.library.openid.domain.util.UrlEnDecoder
import com.valmefen.library.widget.util.extension.isN

data class LoginOutUrlPattern(
    val login: UrlPattern? = null,
    val logout: UrlPattern? = null,
    val url: String?
) {
    /**
     * isInterparkRequest defaults to true, so UrlPattern(isRequest = true) counts as an Interpark
     * request.
     */
    data class UrlPattern(val isRequest: Boolean = false, val isInterparkRequest: Boolean = true)

    /**
     * A null pattern makes run yield null, and the == true comparison turns that into false.
     */
    fun isRequestInterparkLogin(): Boolean = this.login?.run {
        (isRequest && isInterparkRequest)
    } == true

    fun isRequestCommerceLogin(): Boolean = this.login?.run {
        (isRequest && !isInterparkRequest)
    } == true

    fun isRequestInterparkLogout(): Boolean = this.logout?.run {
        (isRequest && isInterparkRequest)
    } == true

    fun isRequestCommerceLogout(): Boolean = this.logout?.run {
        (isRequest && !isInterparkRequest)
    } == true

    /**
     * The URL is decoded before parsing, and a missing loginTab parameter gives false.
     */
    fun isHiddenTourLoginTab(): Boolean = Uri.parse(UrlEnDecoder.run { url.decoded() }).getQueryParameter("loginTab")?.run {
        isN()
    } == true

}
