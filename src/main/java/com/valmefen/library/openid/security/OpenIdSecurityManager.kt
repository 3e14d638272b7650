package com.valmefen.library.openid.security

import android.util.Base64
import com.valmefen.library.openid.security.event.OpenIdSecurityEventTrigger
import org.bouncycastle.crypto.engines.SEEDEngine
import org.bouncycastle.crypto.paddings.PKCS7Padding
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher
import org.bouncycastle.crypto.params.KeyParameter

/**
 * SEED (KISA, 128-bit block and key) encryption of the values the library sends or stores:
 * ECB with PKCS#7 padding, Base64 text. The key string's bytes, cut or zero-filled to 16, are
 * the cipher key.
 */
object OpenIdSecurityManager {

    private fun cipher(forEncryption: Boolean, key: String) =
        PaddedBufferedBlockCipher(SEEDEngine(), PKCS7Padding()).apply {
            init(forEncryption, KeyParameter(key.toByteArray(Charsets.UTF_8).copyOf(16)))
        }

    private fun run(forEncryption: Boolean, input: ByteArray, key: String): ByteArray {
        val cipher = cipher(forEncryption, key)
        val out = ByteArray(cipher.getOutputSize(input.size))
        val len = cipher.processBytes(input, 0, input.size, out, 0)
        return out.copyOf(len + cipher.doFinal(out, len))
    }

    fun encryptBytes(data: ByteArray, key: String): ByteArray = run(true, data, key)

    fun decryptBytes(data: ByteArray, key: String): ByteArray = run(false, data, key)

    /** Encrypts [data]; "" when it fails. */
    fun encrypt(data: String, key: String, charset: OpenIdSecurity.Charset = OpenIdSecurity.Charset.UTF_8): String =
        try {
            Base64.encodeToString(encryptBytes(data.toByteArray(charset(charset.name)), key), Base64.NO_WRAP)
        } catch (e: Exception) {
            OpenIdSecurityEventTrigger.sendFirebaseErrorLog(e, "encrypt")
            ""
        }

    /** Decrypts what [encrypt] made; "" for an empty or foreign text. */
    fun decrypt(data: String, key: String, charset: OpenIdSecurity.Charset = OpenIdSecurity.Charset.UTF_8): String {
        if (data.isEmpty()) return ""
        return try {
            String(decryptBytes(Base64.decode(data, Base64.NO_WRAP), key), charset(charset.name))
        } catch (e: Exception) {
            OpenIdSecurityEventTrigger.sendFirebaseErrorLog(e, "decrypt")
            ""
        }
    }

    /** Decrypts with [fromKey] and encrypts again with [toKey]. */
    fun changeEncrypt(data: String, fromKey: String, toKey: String): String {
        if (data.isEmpty()) return encrypt(data, toKey)
        return try {
            encrypt(String(decryptBytes(Base64.decode(data, Base64.NO_WRAP), fromKey), charset(OpenIdSecurity.Charset.UTF_8.name)), toKey)
        } catch (e: Exception) {
            OpenIdSecurityEventTrigger.sendFirebaseErrorLog(e, "changeEncrypt")
            ""
        }
    }

    /** [encrypt] with a JVM Base64 encoder and charset, for unit tests off the device. */
    fun encryptForUnitTest(
        encoder: java.util.Base64.Encoder?,
        data: String,
        key: String,
        charset: java.nio.charset.Charset?
    ): String {
        val bytes = encryptBytes(data.toByteArray(charset ?: Charsets.UTF_8), key)
        return (encoder ?: java.util.Base64.getEncoder()).encodeToString(bytes)
    }
}
