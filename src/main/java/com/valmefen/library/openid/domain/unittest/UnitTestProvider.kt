/*
 * Declares test hooks for a flag, URL encoding and decoding, Base64 coders and two charsets. Each
 * defaults to false, an empty string or null until an implementor overrides it.
 */
package com.valmefen.library.openid.domain.unittest

import java.nio.charset.Charset
import java.util.Base64

interface UnitTestProvider {
    val isUnitTest: Boolean
        get() = false

    fun urlEncode(
        data: String,
        charset: Charset? = null
    ): String = ""

    fun urlDecode(
        data: String,
        charset: Charset? = null
    ): String = ""

    val base64Encoder: Base64.Encoder?
        get() = null

    val base64Decoder: Base64.Decoder?
        get() = null

    val utf8: Charset?
        get() = null

    val eucKr: Charset?
        get() = null
}
