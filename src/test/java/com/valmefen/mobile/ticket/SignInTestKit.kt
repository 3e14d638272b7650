package com.valmefen.mobile.ticket

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import com.valmefen.library.openid.OpenIdTestKit
import com.valmefen.library.openid.core.CaptchaListener
import com.valmefen.library.openid.core.InterparkLoginListener
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.server.SignInServer
import com.valmefen.mobile.ticket.util.Config

/**
 * The login library's sign-in server for the app's screens: one sign-in stand-in (stubs/.../SignInServer)
 * per sandbox on 127.0.0.1, named by the URL JSON the application hands to OpenIdManager.init. Its state
 * (failed passwords, sessions) lasts for the sandbox, so each test signs in with its own accounts.
 */
object SignInTestKit {
    private var server = SignInServer()
    private val port = server.start().substringAfterLast(':').toInt()
    private val urlJson = server.urlJson()

    /** Before the application is made (@BeforeClass): its OpenIdManager.init then takes this server's URL JSON. */
    fun beforeApp() {
        TicketTestKit.server
        Config.OPENID_URL_JSON = urlJson
    }

    /** Makes OpenIdManager use the running [app]'s component, whose services were built on this server's hosts. */
    fun attach(app: Application) = OpenIdTestKit.asNewProcess(app)

    /** Runs [block] with the server down, then serves again on the same port with a fresh state. */
    fun offline(block: () -> Unit) {
        server.shutdown()
        try { block() } finally { server = SignInServer().apply { start(port) } }
    }

    /** Wrong passwords for [id] sent the way the screen sends them, the captcha read as a member reads it. */
    fun failPassword(activity: Activity, id: String, times: Int) = repeat(times) {
        var captcha = "" to ""
        OpenIdManager.getCaptcha(activity, object : CaptchaListener {
            override fun setCaptchaInfo(bitmap: Bitmap?, cpth: String, ttsCaptcha: String) { captcha = cpth to ttsCaptcha }
            override fun visibleCaptcha() {}
        })
        check(TicketTestKit.idleUntil { captcha.first.isNotEmpty() }) { "no captcha" }
        var answered = false
        OpenIdManager.loginByIdAndPassword(activity, id, "wrong", false, captcha.first, captcha.second, object : InterparkLoginListener {
            override fun onSuccessLogin(response: OpenIdResponse) { answered = true }
            override fun onFailedLogin(response: OpenIdResponse) { answered = true }
            override fun onRequiredCaptcha(message: String) { answered = true }
            override fun onTryPasswordCountOver(message: String) { answered = true }
            override fun onFailedCaptcha(message: String) { answered = true }
            override fun onError(errCode: Int) { answered = true }
        })
        check(TicketTestKit.idleUntil { answered }) { "login not answered" }
    }
}
