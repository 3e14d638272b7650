package com.valmefen.library.openid.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.valmefen.library.openid.security.OpenIdSecurityManager
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/**
 * Stand-in (stubs/) for the sign-in servers the login library calls: the apis hosts (main-site and
 * commerce, same paths), the accounts host and the member web pages, all on one 127.0.0.1 server,
 * started by the tests or on its own (main: port in args[0], default any free one).
 * Accounts come from signin-accounts.json; the state is kept in memory: issued id tokens (JWT
 * shape, payload = the library's TokenPayload, `mno` SEED-encrypted with [SERVER_NO_KEY]), logouts,
 * reissues, failed passwords per id (captcha
 * after `captchaAfterFailures`, `11` from `lockAfterFailures` on), issued captchas, OTPs, SSO
 * tokens, dormant accounts (woken on their web page). Encrypted request fields are SEED with the
 * key names the library's callers pass (TokenLoginUseCaseImpl, DeviceIdLoginLauncher,
 * BiometricLoginUseCase). [urlJson] is the URL JSON for OpenIdManager.init naming this server.
 */
class SignInServer(dataFile: String = "signin-accounts.json", tokenLifetimeMillis: Long? = null) {
    private val data: JsonObject =
        JsonParser.parseString(javaClass.getResource(dataFile)!!.readText()).asJsonObject
    private val accounts = data.getAsJsonArray("accounts").map { it.asJsonObject }
    private val lifetime = tokenLifetimeMillis ?: (data.get("tokenLifetimeSeconds").asLong * 1000)
    private val server = HttpServer.create()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private lateinit var base: String

    private class Session(val account: JsonObject, val accessToken: String, val issued: Long)
    private val sessions = HashMap<String, Session>()          // live id token -> session
    private val failures = HashMap<String, Int>()              // id -> wrong passwords in a row
    private val captchas = HashMap<String, String>()           // cpth -> text, used once
    private val otps = HashMap<String, JsonObject>()           // otp -> account, used once
    private val ssoTokens = HashMap<String, JsonObject>()      // sso token -> account to log in, used once

    /** Starts the server; returns its base URL (http://127.0.0.1:port). */
    fun start(port: Int = 0): String {
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "text/plain", (e.message ?: "error").toByteArray())
            }
        }
        server.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        return base
    }

    fun shutdown() = server.stop(0)

    /** The URL JSON (OpenIdUrlInfo's fields) with every host and page on this server. */
    fun urlJson(): String = Gson().toJson(linkedMapOf<String, Any>(
        "interparkHost" to "127.0.0.1", "apisDomain" to base, "apisCommerceDomain" to base, "accountsDomain" to base,
        "incorpDomain" to base, "incorpCommerceDomain" to base,
    ).apply {
        PAGES.forEach { (field, path) -> put(field, base + path) }
        put("loginCheckUrls", listOf(LOGIN_FORM)); put("loginCheckCommerceUrls", listOf(COMMERCE_LOGIN_FORM)); put("loginCheckHosts", listOf<String>())
        put("logoutCheckUrls", listOf("/member/logout")); put("logoutCheckCommerceUrls", listOf("/shop/logout")); put("logoutCheckHosts", listOf<String>())
    })

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = form(exchange.requestURI.rawQuery)
        val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val isJson = exchange.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")
        val body = if (isJson && raw.isNotBlank()) JsonParser.parseString(raw).asJsonObject else JsonObject()
        val fields = if (isJson) emptyMap() else form(raw)
        val bearer = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        val out: Any = when (path) {
            "/api/external/login" -> login(body)
            "/api/external/getLoginOtp" -> {
                val memNo = decrypt(URLDecoder.decode(query["memNo"].orEmpty(), "UTF-8"), "YOUR_ENCRYPT_KEY")
                val account = accounts.firstOrNull { it.str("memNo") == memNo } ?: return json(exchange, code("01", "회원 정보가 없습니다."))
                json(exchange, code("00").apply { addProperty("otp", newOtp(account)) }); return
            }
            "/api/external/loginOtp" -> otps.remove(body.str("otp"))?.let { issue(it) } ?: code("01", "인증 정보가 만료되었습니다.")
            "/sso/token/app/issue" -> {
                val linked = live(body.str("idToken"))?.account?.let { account(it.str("linked")) }
                    ?: return json(exchange, code("01", "연동된 계정이 없습니다."))
                code("00").apply { addProperty("token", newId("SSO").also { ssoTokens[it] = linked }) }
            }
            "/sso/app/login" -> ssoTokens.remove(body.str("ssoToken"))?.let { issue(it) } ?: code("01", "SSO 토큰이 유효하지 않습니다.")
            "/api/external/getMktAgreeInfo" -> JsonObject().apply {
                addProperty("result", accounts.firstOrNull { sno(it) == fields["uid"] }?.str("marketing") ?: "N")
            }
            "/api/external/loginToken" -> live(body.str("idToken"))?.let { issue(it.account) } ?: code("01", "토큰이 유효하지 않습니다.")
            "/api/external/logout" -> {
                val token = body.str("idToken")
                val session = sessions.remove(token)
                when {
                    session == null -> code(LOGOUT_WRONG_TOKEN, "토큰이 유효하지 않습니다.")
                    expired(session) -> code(LOGOUT_EXPIRED_TOKEN, "만료된 토큰입니다.")
                    else -> code("00")
                }
            }
            "/oauth/v1/encrypted-userinfo" -> {
                val session = byAccessToken(bearer) ?: return json(exchange, JsonObject(), 401)
                JsonObject().apply { addProperty("name", URLEncoder.encode(session.account.str("name"), "UTF-8")) }
            }
            "/api/external/affiliation-status" -> {
                val session = byAccessToken(bearer) ?: return json(exchange, code("401", "인증이 필요합니다."))
                if (session.account.str("linked").isEmpty()) code("404", "연동된 계정이 없습니다.") else code("200")
            }
            "/api/external/reissue" -> {
                val token = body.str("idToken")
                val session = sessions[token]
                when {
                    session == null -> code(LOGOUT_WRONG_TOKEN, "로그아웃된 토큰입니다.")
                    expired(session) -> code(LOGOUT_EXPIRED_TOKEN, "만료된 토큰입니다.").also { sessions.remove(token) }
                    session.account.str("state") == "dormant" -> code("05", "휴면 계정입니다.").also { sessions.remove(token) }
                    else -> issue(session.account).also { sessions.remove(token) }
                }
            }
            "/api/external/isTokenCheck" -> if (byAccessToken(body.str("accessToken")) != null) code("00") else code("01")
            "/app/open-id/auth" -> snsAuth(body).let { return json(exchange, it, if (it.str("code") == "00") 200 else 403) }
            "/api/external/captcha" -> return captcha(exchange)
            "/member/login/web" -> return webLogin(exchange, fields)
            "/member/dormant" -> {
                if (exchange.requestMethod == "POST") account(fields["memId"].orEmpty())?.addProperty("state", "active")
                return page(exchange, "휴면 계정", if (exchange.requestMethod == "POST") "<p>휴면 상태가 해제되었습니다.</p>" else
                    "<form method=post><input type=hidden name=memId value='${html(query["memId"])}'><button>휴면 해제</button></form>")
            }
            else -> return webPage(exchange, path, query)
        }
        json(exchange, out)
    }

    /** A1: id and password SEED-encrypted (EUC-KR); captcha after repeated failures; then 11. */
    private fun login(p: JsonObject): JsonObject {
        val key = LOGIN_KEYS.firstOrNull { account(decrypt(p.str("memId"), it, "EUC-KR")) != null } ?: LOGIN_KEYS[0]
        val id = decrypt(p.str("memId"), key, "EUC-KR")
        val pw = decrypt(p.str("memPwd"), key, "EUC-KR")
        val tries = failures[id] ?: 0
        if (tries >= int("lockAfterFailures")) return code("11", "비밀번호 입력 횟수를 초과했습니다.")
        if (tries >= int("captchaAfterFailures")) {
            if (p.str("cpth").isEmpty()) return code("04", "자동입력 방지문자를 입력해 주세요.")
            val text = captchas.remove(p.str("cpth"))
            if (text == null || !text.equals(p.str("captchaText"), true)) return code("07", "자동입력 방지문자가 일치하지 않습니다.")
        }
        val account = account(id)
        if (account == null || account.str("password") != pw) {
            failures[id] = tries + 1
            return when {
                tries + 1 >= int("lockAfterFailures") -> code("11", "비밀번호 입력 횟수를 초과했습니다.")
                tries + 1 >= int("captchaAfterFailures") -> code("04", "아이디 또는 비밀번호를 확인해 주세요. 자동입력 방지문자를 입력해 주세요.")
                else -> code("03", "아이디 또는 비밀번호를 확인해 주세요.")
            }
        }
        failures.remove(id)
        return issue(account)
    }

    /**
     * B1: the Kakao/Naver access token (SEED, UTF-8) names the account; unknown ones go to the join page,
     * dormant ones to their wake-up page.
     * Like the accounts server, answers other than 00 come with an HTTP error status (the library reads their body).
     */
    private fun snsAuth(p: JsonObject): JsonObject {
        val type = p.str("sns_type")
        val token = decrypt(p.str("token"), "YOUR_OPENID_ENCRYPTION_KEY")
        val account = accounts.firstOrNull { token.isNotEmpty() && it.str(type) == token }
            ?: return code("01", "가입되지 않은 계정입니다.").apply { addProperty("redirect_url", "$base/member/join?snsType=$type") }
        val answer = issue(account)
        return JsonObject().apply {
            addProperty("code", answer.str("code")); addProperty("message", answer.str("message"))
            answer.get("idToken")?.let { add("id_token", it) }
            answer.get("dormTargetUrl")?.let { add("redirect_url", it) } // like the join page: the page the app opens next
        }
    }

    /** A new session for [account] ("00" + idToken), or "05" with its wake-up page while dormant. */
    private fun issue(account: JsonObject): JsonObject {
        if (account.str("state") == "dormant")
            return code("05", "휴면 계정입니다.").apply { addProperty("dormTargetUrl", "$base/member/dormant?memId=${account.str("id")}") }
        val now = System.currentTimeMillis()
        val accessToken = newId("AT")
        val q = if (account.str("site") == "commerce") "q_" else ""
        val payload = JsonObject().apply {
            addProperty("access_token", accessToken)
            addProperty("sub", account.str("id"))
            addProperty("mno", Base64.getEncoder().encodeToString(OpenIdSecurityManager.encryptBytes(account.str("memNo").toByteArray(), SERVER_NO_KEY)))
            addProperty("nm", account.str("name"))
            addProperty("set_cookies", "${q}interparkSNO=${sno(account)}|${q}tempinterparkGUEST=${newId("G")}")
            addProperty("iat", now / 1000); addProperty("exp", (now + lifetime) / 1000)
        }
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val signed = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            b64.encodeToString(payload.toString().toByteArray(Charsets.UTF_8))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val idToken = signed + "." + b64.encodeToString(mac.doFinal(signed.toByteArray()))
        sessions[idToken] = Session(account, accessToken, now)
        return code("00").apply { addProperty("idToken", idToken) }
    }

    /** C1: a PNG of a new random text; cpth names it for the next login. */
    private fun captcha(exchange: HttpExchange) {
        val text = (1..5).map { CAPTCHA_CHARS[random.nextInt(CAPTCHA_CHARS.length)] }.joinToString("")
        val cpth = newId("CP")
        captchas[cpth] = text
        val image = BufferedImage(100, 32, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 100, 32)
            color = Color.DARK_GRAY
            try { drawString(text, 12, 22) } catch (e: Throwable) { text.forEachIndexed { i, c -> fillRect(10 + i * 17, 4, 3 + c.code % 12, 24) } }
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Set-Cookie", "cpth=\"$cpth\"; Path=/")
        exchange.responseHeaders.add("Set-Cookie", "q_cpth=\"$cpth\"; Path=/") // the commerce site's name (OpenIdCookieKey)
        exchange.responseHeaders.add("Set-Cookie", "captcha_text=\"$text\"; Path=/")
        send(exchange, 200, "image/png", png)
    }

    /** The web login form's post: a right password gives an OTP for the app (interparkopenid://sns, then A3). */
    private fun webLogin(exchange: HttpExchange, f: Map<String, String>) {
        val account = account(f["id"].orEmpty())?.takeIf { it.str("password") == f["pw"] }
            ?: return page(exchange, "로그인", "<p>아이디 또는 비밀번호를 확인해 주세요.</p>")
        exchange.responseHeaders.set("Location", "interparkopenid://sns?snsTp=${f["snsTp"].orEmpty()}&otp=${newOtp(account)}")
        send(exchange, 302, "text/html", ByteArray(0))
    }

    /** The member web pages of the URL JSON: login pages carry the login form, the others their title. */
    private fun webPage(exchange: HttpExchange, path: String, query: Map<String, String>) {
        val field = PAGES.entries.firstOrNull { it.value == path }?.key
            ?: listOf(LOGIN_FORM, COMMERCE_LOGIN_FORM, "/member/logout", "/shop/logout").firstOrNull { it == path }
            ?: return page(exchange, "Not found", "<p>$path</p>", 404)
        val isLogin = field.endsWith("Login") || path == LOGIN_FORM || path == COMMERCE_LOGIN_FORM
        page(exchange, field, if (!isLogin) "<p>$path</p>" else "<form method=post action='/member/login/web'>" +
            "<input type=hidden name=snsTp value='${html(query["loginTp"]?.takeLast(2) ?: "00")}'>" +
            "<input name=id placeholder=id><input name=pw type=password placeholder=password><button>로그인</button></form>")
    }

    private fun page(exchange: HttpExchange, title: String, body: String, status: Int = 200) = send(exchange, status, "text/html; charset=utf-8",
        "<!doctype html><html><head><meta charset=utf-8><title>$title</title></head><body><h1>$title</h1>$body</body></html>".toByteArray())

    private fun json(exchange: HttpExchange, out: Any, status: Int = 200) =
        send(exchange, status, "application/json; charset=utf-8", Gson().toJson(out).toByteArray(Charsets.UTF_8))

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun live(idToken: String) = sessions[idToken]?.takeIf { !expired(it) }
    private fun byAccessToken(accessToken: String) = sessions.values.firstOrNull { it.accessToken == accessToken && !expired(it) }
    private fun expired(session: Session) = System.currentTimeMillis() - session.issued >= lifetime
    private fun account(id: String) = accounts.firstOrNull { id.isNotEmpty() && it.str("id") == id }
    private fun newOtp(account: JsonObject) = newId("OTP").also { otps[it] = account }
    private fun newId(prefix: String) = prefix + java.lang.Long.toHexString(random.nextLong() and Long.MAX_VALUE)
    private fun sno(account: JsonObject) = Base64.getUrlEncoder().withoutPadding().encodeToString(account.str("memNo").toByteArray())
    private fun int(key: String) = data.get(key).asInt
    private fun html(s: String?) = s.orEmpty().replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;")

    private fun code(code: String, message: String = "") = JsonObject().apply { addProperty("code", code); addProperty("message", message) }

    private fun form(text: String?): Map<String, String> = text.orEmpty().split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    companion object {
        private const val LOGOUT_WRONG_TOKEN = "01"
        private const val LOGOUT_EXPIRED_TOKEN = "02"
        /** The key of the member number in the id token (`mno`, SEED), as BiometricLoginUseCase reads it. */
        private const val SERVER_NO_KEY = "YOUR_CHANGE_ENCRYPT_KEY"
        /** The keys of id and password in A1: main site (TokenLoginUseCaseImpl), commerce (CommerceTokenLoginUseCaseImpl). */
        private val LOGIN_KEYS = listOf("ENCRYPTION_KEY", "ENCRYPTION_KEY_PLACEHOLDER")
        private const val LOGIN_FORM = "/member/login/form"
        private const val COMMERCE_LOGIN_FORM = "/shop/login/form"
        private const val CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

        /** OpenIdUrlInfo's page fields and their paths here. */
        private val PAGES = linkedMapOf(
            "join" to "/member/join", "joinCommerce" to "/shop/member/join",
            "kakaoLogin" to "/member/sns/kakao", "kakaoCommerceLogin" to "/shop/sns/kakao",
            "naverLogin" to "/member/sns/naver", "naverCommerceLogin" to "/shop/sns/naver",
            "paycoLogin" to "/member/sns/payco", "paycoCommerceLogin" to "/shop/sns/payco",
            "facebookLogin" to "/member/sns/facebook", "facebookCommerceLogin" to "/shop/sns/facebook",
            "googleLogin" to "/member/sns/google", "googleCommerceLogin" to "/shop/sns/google",
            "memberEditMain" to "/member/edit", "memberEditMainCommerce" to "/shop/member/edit",
            "memberEditInfo" to "/member/edit/info", "memberEditInfoCommerce" to "/shop/member/edit/info",
            "withdraw" to "/member/withdraw", "withdrawCommerce" to "/shop/member/withdraw",
            "findId" to "/member/find-id", "findIdCommerce" to "/shop/member/find-id",
            "findPassword" to "/member/find-password", "findPasswordCommerce" to "/shop/member/find-password",
            "accountConnect" to "/member/account-connect", "accountConnectCommerce" to "/shop/member/account-connect",
            "nonMemberLogin" to "/nonmember/login",
        )

        /** The member number in an id token's `mno`; "" for a text this server did not issue. */
        fun memberNo(mno: String) = decrypt(mno, SERVER_NO_KEY)

        private fun decrypt(text: String, key: String, charset: String = "UTF-8"): String = try {
            String(OpenIdSecurityManager.decryptBytes(Base64.getDecoder().decode(text), key), Charset.forName(charset))
        } catch (e: Exception) {
            ""
        }

        /** Runs the server on its own: port in args[0] (default any free one); prints the base URL and the URL JSON. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = SignInServer()
            println(server.start(args.firstOrNull()?.toInt() ?: 0))
            println(server.urlJson())
            Thread.currentThread().join()
        }
    }
}
