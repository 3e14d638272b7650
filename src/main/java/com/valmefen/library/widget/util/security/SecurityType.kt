package com.valmefen.library.widget.util.security

/** Digest used by [SecurityDigest.encrypt]; the name is the JCA algorithm. */
enum class SecurityType(val algorithm: String) {
    MD5("MD5"),
    SHA256("SHA-256")
}
