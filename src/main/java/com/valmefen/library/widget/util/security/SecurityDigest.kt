package com.valmefen.library.widget.util.security

import java.security.MessageDigest

object SecurityDigest {

    /**
     * Lower-case hex digest of [text] (UTF-8). A null type returns the text unchanged; an empty
     * text stays empty.
     */
    @JvmStatic
    fun encrypt(text: String, type: SecurityType?): String {
        if (type == null || text.isEmpty()) return text
        val digest = MessageDigest.getInstance(type.algorithm).digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
