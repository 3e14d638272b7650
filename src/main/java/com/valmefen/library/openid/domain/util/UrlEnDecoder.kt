/*
 * Adds String? extensions that URL-encode and URL-decode with URLEncoder and URLDecoder, using
 * UTF-8 when no charset is given. Each OpenIdSecurity.Charset overload looks up a Charset by that
 * enum's name and calls the Charset overload. That overload treats a null receiver as an empty
 * string and trims the result.
 */
package com.valmefen.library.openid.domain.util

import com.valmefen.library.openid.security.OpenIdSecurity
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset

object UrlEnDecoder {

  fun String?.encoded(charset: OpenIdSecurity.Charset? = null): String {
    val charsetName = charset?.let { it.name } ?: OpenIdSecurity.Charset.UTF_8.name
    return this.encoded(Charset.forName(charsetName))
  }

  fun String?.encoded(charset: Charset?): String {
    var str = this ?: ""
    val charsetName = charset?.let { it.name() } ?: OpenIdSecurity.Charset.UTF_8.name

    return URLEncoder.encode(str, charsetName).trim()
  }

  fun String?.decoded(charset: OpenIdSecurity.Charset? = null): String {
    val charsetName = charset?.let { it.name } ?: OpenIdSecurity.Charset.UTF_8.name
    return this.decoded(Charset.forName(charsetName))
  }

  fun String?.decoded(charset: Charset?): String {
    var str = this ?: ""
    val charsetName = charset?.let { it.name() } ?: OpenIdSecurity.Charset.UTF_8.name

    return try {
      URLDecoder.decode(str, charsetName).trim()
    } catch (e: IllegalArgumentException) {
      // A lone '%' is not a valid escape, so escape it and decode again
      URLDecoder.decode(str.replace("%", "%25"), charsetName).trim()
    } catch (e: Exception) {
      // Any other failure, such as URLDecoder rejecting the charset name, returns the input
      // unchanged, or an empty string for null.
      str
    }
  }

}
