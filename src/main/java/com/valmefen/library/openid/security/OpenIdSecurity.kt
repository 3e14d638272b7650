package com.valmefen.library.openid.security

/**
 * Charsets the library encrypts and url-encodes with; `name` is the Java charset name.
 */
object OpenIdSecurity {
    sealed class Charset(val name: String) {
        object UTF_8 : Charset("UTF-8")
        object EUC_KR : Charset("EUC-KR")
    }
}
