/*
 * Checks the SEED code at three levels. One 16-byte block goes through Seedx with a fixed key, is
 * compared with an expected ciphertext and decrypted back. Text makes round trips through
 * SeedSecurity and SecurityDigest. Util.getAppInfo carries the advertising-id digest in its fourth
 * |-separated field. Seedx fills a 32-int round-key array once, and both SeedEncrypt and
 * SeedDecrypt use it.
 */
package com.valmefen.mobile.ticket.security

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SeedSecurityTest {

    @Test
    fun seedBlockMatchesRfc4269Vector() {
        // SEED runs 16 rounds with two 32-bit subkeys each, hence 32 ints.
        val roundKey = IntArray(32)
        Seedx.SeedEncRoundKey(roundKey, ByteArray(16))
        val plain = ByteArray(16) { it.toByte() }
        val cipher = ByteArray(16)
        Seedx.SeedEncrypt(plain, roundKey, cipher)
        assertEquals("5ebac6e0054e166819aff1cc6d346cdb", cipher.joinToString("") { "%02x".format(it) })
        val back = ByteArray(16)
        // Decryption takes the same round-key array that encryption used.
        Seedx.SeedDecrypt(cipher, roundKey, back)
        assertArrayEquals(plain, back)
    }

    @Test
    fun textRoundTripsOnlyWithTheSameKey() {
        val secret = SeedSecurity("app-key").encrypt("홍길동 010-1234-5678")
        assertEquals("홍길동 010-1234-5678", SeedSecurity("app-key").decrypt(secret))
        // Under a different key, decrypt returns text other than the original instead of throwing.
        assertNotEquals("홍길동 010-1234-5678", SeedSecurity("other-key").decrypt(secret))
        assertEquals("PIN1234", SecurityDigest.decrypt(SecurityDigest.encrypt("PIN1234", "k"), "k"))
    }

    @Test
    fun appInfoCarriesTheAdIdsWholeMd5() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The advertising id is set to abc, so the fourth field is that string's MD5 in hex.
        PreferenceManager.putString(context, PreferenceManager.PREF_NAME, PreferenceManager.ADVERTISE_ID, "abc")
        // the digest's second byte is 0x01, written with its leading zero
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.getAppInfo(context).split("|")[3])
    }
}
