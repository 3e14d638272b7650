/*
 * Calls ApiService through a Retrofit client with Gson, aimed at a TicketServer that is started
 * before each test and shut down after it. Both seed keys are replaced by test strings. The body
 * helper builds each request's envelope, putting the caller's fields and a device uuid into param.
 * Within a test the calls run in order, because later calls use the member and tickets that
 * earlier ones set up on the server. A second uuid then checks the device rule.
 */
package com.valmefen.mobile.ticket.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.valmefen.mobile.ticket.security.SeedSecurity
import com.valmefen.mobile.ticket.server.TicketServer
import com.valmefen.mobile.ticket.util.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The app's ApiService paths and response beans against the ticket-server stand-in on 127.0.0.1,
 * with requests in the app's {"pcode","param"} envelope.
 */
@RunWith(AndroidJUnit4::class)
class ApiServiceTest {
    private val server = TicketServer()
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        // Both keys are replaced before the server starts; PINs sent are encrypted with
        // APP_SEED_KEY, and PINs returned are decrypted with SERVER_SEED_KEY below.
        Config.APP_SEED_KEY = "test-app-key"
        Config.SERVER_SEED_KEY = "test-server-key"
        Config.API_BASE_URL = server.start()
        api = Retrofit.Builder().baseUrl(Config.API_BASE_URL).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Cleared so that no later test reaches the stopped server's address through Config.
        Config.API_BASE_URL = null
    }

    /**
     * uuid is added after the caller's fields, so a uuid passed among the fields would be
     * overwritten.
     */
    private fun body(uuid: String, vararg fields: Pair<String, String>) = JsonObject().apply {
        addProperty("pcode", "YOUR_PCODE")
        add("param", JsonObject().apply { fields.forEach { (k, v) -> addProperty(k, v) }; addProperty("uuid", uuid) })
    }

    /**
     * Encrypts with the app key and then URL-encodes, the form in which KeyNo travels.
     */
    private fun appEncrypted(text: String) = URLEncoder.encode(SeedSecurity(Config.APP_SEED_KEY).encrypt(text), "UTF-8")

    @Test
    fun pinRegistrationAddsBookingToTicketList() {
        val login = api.getLoginInfo(body("dev-1", "MemNo" to "M-100", "LoginIDFlag" to "I")).execute().body()!!
        // Logging in M-100 yields member code 100, which every later call passes as MemberCode.
        assertEquals("100", login.item[0].MemberCode)

        val wrong = api.registerTicketWithPin(body("dev-1", "MemberCode" to "100", "KeyNo" to appEncrypted("NOPE"), "PartnerCode" to ""))
            .execute().body()!!
        // An unknown PIN gets ErrCode 1 and PIN777 gets 0, after which the list holds both
        // bookings.
        assertEquals("1", wrong.item[0].ErrCode)
        val ok = api.registerTicketWithPin(body("dev-1", "MemberCode" to "100", "KeyNo" to appEncrypted("PIN777"), "PartnerCode" to ""))
            .execute().body()!!
        assertEquals("0", ok.item[0].ErrCode)

        val list = api.getMobileTicketList(body("dev-1", "MemberCode" to "100", "PartnerCode" to "", "page" to "1")).execute().body()!!
        assertEquals("200", list.res_code)
        assertEquals(listOf("겨울 콘서트", "송년 뮤지컬"), list.item.map { it.GoodsName })
        // The list echoes the device id with a trailing @.
        assertEquals("dev-1@", list.UUID)
    }

    @Test
    fun giftPinComesBackEncryptedAndOtherDeviceGetsE901() {
        api.getLoginInfo(body("dev-1", "MemNo" to "M-100")).execute()
        val gift = api.createPinWithTicket(
            body("dev-1", "MemberCode" to "100", "Bdate" to "20261220", "BdateSeq" to "1", "TicketNo" to "I1001", "PartnerCode" to "")
        ).execute().body()!!
        // Reverses the app's encoding on the server side: URL-decode, decrypt with the server key,
        // then trim, since the decrypted text may carry trailing blanks.
        val pin = SeedSecurity(Config.SERVER_SEED_KEY).decrypt(URLDecoder.decode(gift.item[0].KeyNo, "UTF-8")).trim()
        val detail = api.getTicketDetailList(
            body("dev-1", "MemberCode" to "100", "Bdate" to "20261220", "BdateSeq" to "1", "sort" to "C", "PartnerCode" to "")
        ).execute().body()!!
        // Creating the gift leaves the ticket in status MT002, and its PinNum must decrypt to the
        // same PIN.
        assertEquals(listOf("MT002"), detail.item.map { it.TicketStatus })
        assertEquals(pin, SeedSecurity(Config.SERVER_SEED_KEY).decrypt(URLDecoder.decode(detail.item[0].PinNum, "UTF-8")).trim())

        val other = api.getMobileTicketList(body("dev-2", "MemberCode" to "100", "PartnerCode" to "", "page" to "1")).execute().body()!!
        // The same member asking from dev-2 gets E901 instead of a list, since the login came from
        // dev-1.
        assertEquals("E901", other.res_code)
    }
}
