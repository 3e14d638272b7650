/*
 * Serves each request by stripping the API prefix and any trailing slash from the path, reading
 * the JSON body's "param" object and passing both to handle, whose answer goes back with HTTP
 * status 200 whatever its res_code; an IllegalStateException from handle becomes res_code 500
 * instead. handle applies the device check first, then builds the UUID field as the member's and
 * the partner's last uuid joined by "@" (a side is empty when unknown) before dispatching on the
 * path. The lookups members, bookings, tickets and seasons wrap the objects parsed once from the
 * data file. Writes to them, such as a booking's owner, a member's Agree, or a ticket's
 * TicketStatus, PinNum or used flag, last for the server's lifetime, as does the device map that
 * the two login paths fill. Gift PINs come from a counter that starts at 1000, giving G1000, G1001
 * and so on.
 */
package com.valmefen.mobile.ticket.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.valmefen.library.openid.server.SignInServer
import com.valmefen.mobile.ticket.security.SeedSecurity
import com.valmefen.mobile.ticket.util.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Stand-in (stubs/) for the mobile-ticket API server (ApiService's 15 POST paths), on 127.0.0.1,
 * started by the tests or on its own (main: port in args[0], default any free one).
 * State is loaded from ticket-server.json and kept in memory: PIN registration, gift PIN
 * creation and cancel, unregister, ticket check by password, member and partner login, terms
 * agreement, season tickets, version rows. Requests and answers use the app's envelope
 * ({"pcode","param"} in, {res_code,res_message,UUID,item[]} out) and SEED with the keys in Config.
 * A member's requests from another uuid than the one that logged in last get E901; a booking
 * with a "fail" text answers its TicketDetail with res_code 500 and that text.
 */
class TicketServer(dataFile: String = "ticket-server.json") {
    private val data: JsonObject =
        JsonParser.parseString(javaClass.getResource(dataFile)!!.readText()).asJsonObject
    private val server = HttpServer.create()
    private val deviceOf = HashMap<String, String>()     // MemberCode or PartnerCode -> last uuid
    private var pinSeq = 1000

    /** The base URL to put in Config.API_BASE_URL. */
    fun start(port: Int = 0): String {
        server.createContext("/") { answer(it) }
        server.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.start()
        return "http://127.0.0.1:${server.address.port}/MTPartner/MTAPI/MobileTicket/"
    }

    fun shutdown() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/MTPartner/MTAPI/MobileTicket/").trimEnd('/')
        val p = JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject.getAsJsonObject("param")
        val out = try {
            handle(path, p)
        } catch (e: IllegalStateException) {
            envelope("500", e.message ?: "error")
        }
        val body = Gson().toJson(out).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun handle(path: String, p: JsonObject): JsonObject {
        val uuid = p.str("uuid")
        val member = p.str("MemberCode")
        if (member.isNotEmpty() && deviceOf[member] != null && deviceOf[member] != uuid &&
            path != "Login_New/UserLogin" && path != "MobileTicket_OtherAPI_New/AppVerInfo"
        ) return envelope("E901", "다른 기기에서 로그인되었습니다.")
        val ownerUuid = "${deviceOf[member] ?: ""}@${deviceOf[partnerId(p.str("PartnerCode"))] ?: ""}"
        return when (path) {
            "MobileTicket_OtherAPI_New/AppVerInfo" -> envelope("200", "", null, data.getAsJsonArray("versions"))
            "Login_New/UserLogin" -> {
                // the app sends the login library's member number SEED-encrypted (server key) and URL-encoded
                val memNo = p.str("MemNo")
                val signInNo = runCatching { SignInServer.memberNo(URLDecoder.decode(memNo, "UTF-8")) }.getOrNull()
                val m = members().firstOrNull { it.str("MemNo") == memNo || it.str("MemNo") == signInNo || it.str("MemNo") == plain(Config.SERVER_SEED_KEY, memNo) }
                    ?: return result("1", "회원 정보가 없습니다.")
                deviceOf[m.str("MemberCode")] = uuid
                result("0", "로그인이 성공하였습니다.", null, "MemberCode" to m.str("MemberCode"), "Agree" to m.str("Agree"))
            }
            "Login_New/UserAgree" -> {
                val m = members().firstOrNull { it.str("MemberCode") == member } ?: return result("1", "회원 정보가 없습니다.")
                m.addProperty("Agree", p.str("Agree"))
                result("0", if (p.str("Agree") == "Y") "약관에 동의하였습니다." else "회원 탈퇴가 완료되었습니다.")
            }
            "Login_New/PartnerLoginAuth" -> partner(p) ?.let { result("0", "인증번호를 발송하였습니다.") }
                ?: result("1", "휴대폰 번호를 확인해 주세요.")
            "Login_New/PartnerUserLogin" -> {
                val pt = partner(p) ?: return result("1", "휴대폰 번호를 확인해 주세요.")
                if (seed(Config.SERVER_SEED_KEY, p.str("AuthCode")) != pt.str("authCode")) return result("1", "인증번호가 일치하지 않습니다.")
                deviceOf[pt.str("PartnerCode")] = uuid
                // the partner code the app keeps (PARTNER_CODE) is the phone SEED-encrypted, as it sent it
                result("0", "인증이 완료 되었습니다.", null, "PartnerCode" to p.str("PartnerCode"))
            }
            "MobileTicket_New/TicketList" -> envelope("200", "", ownerUuid, JsonArray().apply {
                owned(member).forEach { b -> add(b.deepCopy().apply { remove("tickets"); remove("owner"); remove("pin"); addProperty("TicketCnt", b.getAsJsonArray("tickets").size().toString()) }) }
            })
            "MobileTicket_New/TicketDetail" -> {
                val b = owned(member).firstOrNull { it.str("Bdate") == p.str("Bdate") && it.str("BdateSeq") == p.str("BdateSeq") }
                    ?: return envelope("E602", "해당 예매 내역이 없습니다.")
                if (b.has("fail")) return envelope("500", b.str("fail"), ownerUuid)
                val wanted = when (p.str("sort")) { "B" -> "MT001"; "C" -> "MT002"; else -> null }
                envelope("200", "", ownerUuid, JsonArray().apply {
                    tickets(b).filter { wanted == null || it.str("TicketStatus") == wanted }.forEach { add(detail(b, it)) }
                })
            }
            "MobileTicket_Register_New/PinRegiTicket" -> {
                val pin = seed(Config.APP_SEED_KEY, p.str("KeyNo"))
                val b = bookings().firstOrNull { it.str("pin") == pin && it.str("owner").isEmpty() }
                    ?: return result("1", "PIN 번호를 확인해 주세요.", ownerUuid)
                b.addProperty("owner", member)
                b.remove("pin")
                result("0", "티켓이 등록되었습니다.", ownerUuid)
            }
            "MobileTicket_Register_New/InsGiftTicket" -> withTicket(member, p, ownerUuid, "MT001") { _, t ->
                val pin = "G${pinSeq++}"
                t.addProperty("TicketStatus", "MT002")
                t.addProperty("PinNum", pin)
                result("0", "선물 PIN 번호가 생성되었습니다.", ownerUuid, "KeyNo" to enc(Config.SERVER_SEED_KEY, pin))
            }
            "MobileTicket_Register_New/CanCelGiftTicket" -> withTicket(member, p, ownerUuid, "MT002") { _, t ->
                t.addProperty("TicketStatus", "MT001"); t.remove("PinNum")
                result("0", "선물이 취소되었습니다.", ownerUuid)
            }
            "MobileTicket_Register_New/PinCancelTicket" -> withTicket(member, p, ownerUuid, "MT005") { b, _ ->
                b.addProperty("owner", "")
                result("0", "등록이 해제되었습니다.", ownerUuid)
            }
            "MobileTicket_OtherAPI_New/CheckTicket" -> {
                val b = owned(member).firstOrNull { b -> tickets(b).any { it.str("InParkTicketNo") == p.str("TicketNo") } }
                    ?: return envelope("E602", "사용할 수 없는 티켓입니다.", ownerUuid)
                val t = tickets(b).first { it.str("InParkTicketNo") == p.str("TicketNo") }
                if (t.str("used") == "Y") return envelope("E602", "이미 사용된 티켓입니다.", ownerUuid)
                if (seed(Config.APP_SEED_KEY, p.str("Password")) != t.str("password")) return result("1", "비밀번호가 일치하지 않습니다.", ownerUuid)
                t.addProperty("used", "Y")
                result("0", "입장 처리되었습니다.", ownerUuid)
            }
            "MobileTicket_SeasonTicket/SeasonTicketUserCheck" -> envelope("200", "", ownerUuid, JsonArray().apply {
                add(JsonObject().apply { addProperty("SeasonTicketYN", if (seasons(p).isEmpty()) "N" else "Y") })
            })
            "MobileTicket_SeasonTicket/SeasonTicketList" -> envelope("200", "", ownerUuid, JsonArray().apply { seasons(p).forEach { add(it) } })
            "MobileTicket_SeasonTicket/SeasonTicketDetail" -> envelope("200", "", ownerUuid, JsonArray().apply {
                seasons(p).filter { it.str("TicketNo") == p.str("TicketNo") && it.str("GoodsCode") == p.str("GoodsCode") }.forEach { add(it) }
            })
            else -> envelope("404", "unknown path $path")
        }
    }

    private fun withTicket(member: String, p: JsonObject, uuid: String, status: String, work: (JsonObject, JsonObject) -> JsonObject): JsonObject {
        val b = owned(member).firstOrNull { it.str("Bdate") == p.str("Bdate") && it.str("BdateSeq") == p.str("BdateSeq") }
            ?: return result("1", "예매 내역이 없습니다.", uuid)
        val t = tickets(b).firstOrNull { it.str("InParkTicketNo") == p.str("TicketNo") && it.str("TicketStatus") == status }
            ?: return result("1", "처리할 수 없는 티켓입니다.", uuid)
        return work(b, t)
    }

    /**
     * One TicketDetailListItem: each field the app reads, from the ticket's record, else the booking's, sent only when
     * the data file gives it (the three arrays default to the booking's PlayDate, PlayDateTime, PlayDateWeek);
     * the secret ones SEED-encrypted with the server key.
     */
    private fun detail(b: JsonObject, t: JsonObject) = JsonObject().apply {
        val secret = listOf("CustName", "PinNum", "RegiName", "RegiPhone")
        val arrays = mapOf("PlayDateArray" to "PlayDate", "PlayDateTimeArray" to "PlayDateTime", "PlayDateWeekArray" to "PlayDateWeek")
        (listOf("TicketNo", "TicketBarcodeNo", "InParkTicketNo", "GoodsName", "PlaceName", "PlayDate", "EndDate", "IsMultiFestival",
            "CancelAbleDate", "SeatNo", "PriceGradeName", "SalesPrice", "BookedDate", "KindOfSettleNM", "TicketStatus", "BarCodeStatus",
            "BarCodeOpenFlag", "PinEndDate", "GoodsImage", "GoodsImage2", "LinkURL", "TicketCheckFlag", "InfoText1", "InfoText2",
            "BizName", "PrintYN", "GiftYN") + arrays.keys + secret).forEach { k ->
            val v = (t.get(k) ?: b.get(k) ?: arrays[k]?.let { b.get(it) })?.asString ?: return@forEach
            addProperty(k, if (k in secret) enc(Config.SERVER_SEED_KEY, v) else v)
        }
    }

    private fun members() = data.getAsJsonArray("members").map { it.asJsonObject }
    private fun bookings() = data.getAsJsonArray("bookings").map { it.asJsonObject }
    private fun owned(member: String) = if (member.isEmpty()) emptyList() else bookings().filter { it.str("owner") == member }
    private fun tickets(b: JsonObject) = b.getAsJsonArray("tickets").map { it.asJsonObject }
    private fun partner(p: JsonObject) = data.getAsJsonArray("partners").map { it.asJsonObject }
        .firstOrNull { it.str("phone") == seed(Config.SERVER_SEED_KEY, p.str("PartnerCode")) }
    private fun seasons(p: JsonObject) = data.getAsJsonArray("seasons").map { it.asJsonObject }
        .filter { it.str("partner").isNotEmpty() && it.str("partner") == partnerId(p.str("PartnerCode")) }

    /** A partner's own code from the PartnerCode sent: the encrypted phone the app keeps, or the code itself. */
    private fun partnerId(code: String): String = (data.getAsJsonArray("partners") ?: JsonArray()).map { it.asJsonObject }
        .firstOrNull { it.str("PartnerCode") == code || it.str("phone") == plain(Config.SERVER_SEED_KEY, code) }?.str("PartnerCode") ?: code

    /** [seed], or null when the text is not SEED text of that key. */
    private fun plain(key: String, urlEncoded: String): String? = try { seed(key, urlEncoded) } catch (e: Exception) { null }

    private fun seed(key: String, urlEncoded: String): String? =
        if (urlEncoded.isEmpty()) null else SeedSecurity(key).decrypt(URLDecoder.decode(urlEncoded, "UTF-8"))?.trim()

    private fun enc(key: String, text: String) = URLEncoder.encode(SeedSecurity(key).encrypt(text), "UTF-8")

    private fun envelope(code: String, msg: String, uuid: String? = null, items: JsonArray? = null) = JsonObject().apply {
        addProperty("res_code", code)
        addProperty("res_message", msg)
        if (uuid != null) addProperty("UUID", uuid)
        add("item", items ?: JsonArray())
    }

    private fun result(errCode: String, errDesc: String, uuid: String? = null, vararg extra: Pair<String, String>) =
        envelope("200", "", uuid, JsonArray().apply {
            add(JsonObject().apply {
                addProperty("ErrCode", errCode)
                addProperty("ErrDesc", errDesc)
                extra.forEach { (k, v) -> addProperty(k, v) }
            })
        })

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    companion object {
        /** Runs the server on its own: port in args[0] (default any free one); prints the base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(TicketServer().start(args.firstOrNull()?.toInt() ?: 0))
            Thread.currentThread().join()
        }
    }
}
