/*
 * Tests two things. One is the mapping from id tokens and login responses to domain models,
 * including which cookie entry supplies the member number. The other is the SEED cipher in
 * OpenIdSecurityManager, checked against a known block and by round trip.
 */
package com.valmefen.library.openid.data.mapper

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.OpenIdTestKit.Companion.idToken
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The id-token → member rule, the response mapping and the SEED cipher the library's keys feed. */
@RunWith(AndroidJUnit4::class)
class OpenIdMapperTest {
    @Test fun idTokenPayloadBecomesTheMemberPerAccountKind() {
        // The client id set in the config becomes the mapped member's appId.
        val config = OpenIdConfig().apply { clientId = OpenIdClientId.MTICKET_APP }
        val token = idToken("kim", cookies = "interparkSNO=A1|q_interparkSNO=B2|tempinterparkGUEST=G")
        // With the default third argument, the member number is taken from the unprefixed SNO
        // cookie entry (A1).
        val main = token.asDomain("app", config)
        assertEquals("kim", main.id)
        assertEquals("A1", main.cookieSeedEncryptedNo)
        assertEquals("A1", main.interparkSNO)
        // The kit's tokens carry AT- plus the id as access token, and the mapper keeps it as
        // nonSeedAccessToken.
        assertEquals("AT-kim", main.nonSeedAccessToken)
        assertEquals(OpenIdClientId.MTICKET_APP, main.appId)
        // Passing false as the third argument picks the q_-prefixed entry (B2) instead.
        assertEquals("B2", token.asDomain(null, null, false).cookieSeedEncryptedNo)

        // A string that is not a decodable token still maps without throwing: id is empty and the
        // raw string is kept as idToken.
        val broken = "not-a-token".asDomain(null, null)
        assertEquals("", broken.id)
        assertEquals("not-a-token", broken.idToken)

        // A non-success code maps to a response with no member that still carries dormTargetUrl.
        val failed = IdTokenDto(code = "05", dormTargetUrl = "https://dorm").asDomain()
        assertNull(failed.member)
        assertEquals("https://dorm", failed.dormTargetUrl)
    }

    @Test fun seedCipherMatchesTheStandardVectorAndRoundTrips() {
        // RFC 4269 B.2: key 0x00*16, plaintext 00..0F
        val cipher = OpenIdSecurityManager.encryptBytes(ByteArray(16) { it.toByte() }, "")
        assertArrayEquals(
            byteArrayOf(0x5E, 0xBA.toByte(), 0xC6.toByte(), 0xE0.toByte(), 0x05, 0x4E, 0x16, 0x68, 0x19, 0xAF.toByte(), 0xF1.toByte(), 0xCC.toByte(), 0x6D, 0x34, 0x6C, 0xDB.toByte()),
            cipher.copyOf(16)
        )
        val text = OpenIdSecurityManager.encrypt("한글 id", "KEY", OpenIdSecurity.Charset.EUC_KR)
        // Text round-trips through encrypt and decrypt with the same key and the EUC_KR charset.
        assertEquals("한글 id", OpenIdSecurityManager.decrypt(text, "KEY", OpenIdSecurity.Charset.EUC_KR))
        // Decrypting with a different key yields an empty string instead of throwing.
        assertEquals("", OpenIdSecurityManager.decrypt(text, "OTHER"))
    }
}
