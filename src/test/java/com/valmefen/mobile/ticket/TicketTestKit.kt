package com.valmefen.mobile.ticket

import android.content.Context
import android.os.Looper
import com.google.gson.JsonObject
import com.valmefen.mobile.ticket.server.TicketServer
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PreferenceManager
import org.robolectric.Shadows.shadowOf

/**
 * The app's tests against the ticket-server stand-in (stubs/): one server per sandbox, started before
 * MobileNetworkManager builds its ApiService on Config.API_BASE_URL, and a member signed in the way
 * LoginActivity leaves it after the login library's success (device id, auto-login, UserLogin).
 */
object TicketTestKit {
    private var running: TicketServer? = null
    private var port = 0
    val server: TicketServer get() = running ?: serve()

    /** Starts a server with fresh state from [dataFile] on the app's port (the first picks the port), stopping the running one. */
    fun serve(dataFile: String = "ticket-server.json"): TicketServer {
        stopServer()
        if (port == 0) {
            Config.APP_SEED_KEY = "test-app-key"
            Config.SERVER_SEED_KEY = "test-server-key"
        }
        val started = TicketServer(dataFile)
        val url = started.start(port)
        if (port == 0) {
            Config.API_BASE_URL = url
            port = java.net.URI(url).port
        }
        running = started
        return started
    }

    /** Stops the running server (requests then fail); [serve] starts one again on the same port. */
    fun stopServer() {
        running?.shutdown()
        running = null
    }

    /** Runs the main looper until [done] or about 10 s pass (requests answer on OkHttp's threads). */
    fun idleUntil(done: () -> Boolean): Boolean {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** A returning user: tutorial seen, auto-login on, the given device id; signs [memNo] in when given. */
    fun returningUser(context: Context, memNo: String? = "M-100", device: String = "dev-1") {
        server
        PreferenceManager.putString(context, PreferenceManager.PREF_NAME, PreferenceManager.ADVERTISE_ID, device)
        PreferenceManager.putBoolean(context, PreferenceManager.PREF_NAME, PreferenceManager.TUTORIAL, true)
        PreferenceManager.putBoolean(context, PreferenceManager.PREF_NAME, "ISAUTOLOGIN", true)
        memNo ?: return
        var answered = false
        MobileNetworkManager.getLoginInfo(context, JsonObject().apply {
            addProperty("MemNo", memNo)
            addProperty("LoginIDFlag", "I")
        }, object : MobileNetworkManager.OnNetworkListener {
            override fun onSuccess(msg: String?) { answered = true }
            override fun onFailed(errmsg: String?) { answered = true }
            override fun onDupLoginStatus(value: Int) { answered = true }
        })
        check(idleUntil { answered }) { "UserLogin not answered" }
    }
}
