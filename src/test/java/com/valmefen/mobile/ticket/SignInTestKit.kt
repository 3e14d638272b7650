package com.valmefen.mobile.ticket

import android.app.Application
import com.valmefen.library.openid.OpenIdTestKit
import com.valmefen.mobile.ticket.security.SeedSecurity
import com.valmefen.mobile.ticket.util.Config
import java.net.InetAddress
import java.util.Base64
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The login library's sign-in server for the app's screens, until the sign-in stand-in (stubs/) is in:
 * okhttp's MockWebServer on 127.0.0.1 answering each path from a queue the test fills (shapes of
 * notes/openid.md §1.1), named by the URL JSON the application hands to OpenIdManager.init.
 */
object SignInTestKit : Dispatcher() {
    private val answers = mutableMapOf<String, ArrayDeque<MockResponse>>()
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())
    val server = MockWebServer().apply { dispatcher = SignInTestKit; start(InetAddress.getByName("127.0.0.1"), 0) }
    private val host = server.url("").toString().removeSuffix("/")
    val urlJson = """{"apisDomain":"$host","apisCommerceDomain":"$host","accountsDomain":"$host","interparkHost":"127.0.0.1",
        "join":"$host/join","findId":"$host/find-id","findPassword":"$host/find-password","memberEditMain":"$host/member"}"""

    fun answer(path: String, body: String, code: Int = 200) {
        synchronized(answers) { answers.getOrPut(path) { ArrayDeque() }.add(MockResponse().setResponseCode(code).setBody(body)) }
    }

    fun answer(path: String, response: MockResponse) {
        synchronized(answers) { answers.getOrPut(path) { ArrayDeque() }.add(response) }
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests.add(request)
        return synchronized(answers) { answers[request.path!!.substringBefore('?')]?.removeFirstOrNull() } ?: MockResponse().setResponseCode(404)
    }

    /** An id token as the sign-in server issues it; mno is the member number SEED-encrypted with the server key. */
    fun idToken(id: String, memNo: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val mno = SeedSecurity(Config.SERVER_SEED_KEY).encrypt(memNo)
        val payload = """{"access_token":"AT-$id","sub":"$id","mno":"$mno","nm":"Name","set_cookies":"interparkSNO=C$id|tempinterparkGUEST=G$id"}"""
        return enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + ".sig"
    }

    /** Before the application is made (@BeforeClass): its OpenIdManager.init then takes this server's URL JSON. */
    fun beforeApp() {
        TicketTestKit.server
        Config.OPENID_URL_JSON = urlJson
    }

    /**
     * Clears the queues and makes OpenIdManager use the running [app]'s component, whose services were
     * built on this server's hosts (OpenIdManager otherwise keeps the first application's for the process).
     */
    fun attach(app: Application) {
        synchronized(answers) { answers.clear() }
        requests.clear()
        OpenIdTestKit.asNewProcess(app)
    }
}
