/*
 * Test support for LoginScreensTest. ScreenApp gives Robolectric an application backed by the
 * app's generated Hilt component. Calls and its two subclasses stand in for the app-side
 * interfaces the library calls: they record chosen calls in one shared log and run completion
 * callbacks at once. ScreenKit resets library state, starts a sign-in server and initialises
 * OpenIdManager against it, opens screens through caller activities, waits on the main looper, and
 * stops what it opened. start must run before open, webLogin or host, and close after each test.
 */
package com.valmefen.library.openid.core.presentation

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.biometric.BiometricPrompt
import androidx.test.core.app.ApplicationProvider
import com.valmefen.library.network.config.NetworkConfig
import com.valmefen.library.openid.OpenIdTestKit
import com.valmefen.library.openid.server.SignInServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import com.valmefen.library.network.systemcheck.SystemCheckManager
import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.presentation.biometric.BiometricIdManager
import com.valmefen.library.openid.core.presentation.integrate.IntegrateOpenIdInterface
import com.valmefen.library.openid.core.presentation.ticket.TicketOpenIdInterface
import com.valmefen.library.openid.core.presentation.tour.TourOpenIdInterface
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.mobile.ticket.DaggerMobileTicketApplication_HiltComponents_SingletonC
import com.valmefen.mobile.ticket.TicketTestKit
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The login screens on the app's Hilt component, against the sign-in stand-in (stubs/.../SignInServer, 127.0.0.1).
 * The component is made on first use, after init has named the server's hosts.
 */
class ScreenApp : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { DaggerMobileTicketApplication_HiltComponents_SingletonC.builder().applicationContextModule(ApplicationContextModule(this)).build() }
    /**
     * Answering generatedComponent with the built component lets Hilt injection in the screens
     * resolve through this application.
     */
    override fun generatedComponent(): Any = component
}

/** The app's side of the library for the ticket and tour screens: records what it is handed and answers at once. */
open class Calls : OpenIdInterface {
    override fun getAppVersion(context: Context?) = "1.0"
    /**
     * Each completion callback runs synchronously, so the library goes on without any app-side
     * work.
     */
    override fun forceLogout(context: Context?, logoutType: LogoutType, complete: () -> Unit) = complete()
    override fun removeLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) = complete()
    override fun syncLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) = complete()
    override fun getAppInfo(context: Context?) = "app@@1.0|a|b|c|d|e|f"
    override fun getDeviceId(context: Context?) = "dev-1"
    override fun isExpiredToken(activity: Activity, code: String?, message: String?) {}
    override fun isValidToken(activity: Activity, member: OpenIdMember) {}
    override fun checkTokenError(activity: Activity, errorCode: Int, exception: Throwable?) {}
    /**
     * Web logins are logged as "web" plus the member id, which is "null" if the response carries
     * no member.
     */
    override fun setLoginDataFromWeb(context: Context?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) { log += "web ${response?.member?.id}"; complete() }
    override fun executeMainActivity(context: Context?) { log += "main" }
    override fun executeWebActivity(context: Context?, url: String?) { log += "web $url" }
    override fun withdraw(context: Context?) { log += "withdraw" }
    // no foreground token check here: the library throttles it process-wide, and OpenIdManagerTest checks it
    override fun getTokenValidCheckActivityBlockList(context: Context?) = listOf("ComponentActivity", "OpenIdWebActivity", "TicketLoginActivity",
        "TourLoginActivity", "IntegrateLoginActivity", "IntegrateCommerceLoginActivity", "LogoutNotificationActivity")
    override fun getPushReceiveBenefitDescription(context: Context?) = listOf("benefit one", "benefit two")
    /**
     * The log lives in the companion, so all instances of every subclass write to one list, which
     * start clears.
     */
    companion object { val log = mutableListOf<String>() }
}

class TicketTourCalls : Calls(), TicketOpenIdInterface, TourOpenIdInterface {
    /**
     * The ticket overload takes an activity and useAppFlag, while the tour one takes a context.
     * The log prefix tells which one was called.
     */
    override fun setLoginDataFromLoginPage(activity: Activity?, response: OpenIdResponse, useAppFlag: Boolean, complete: () -> Unit) { log += "ticket ${response.member?.id}"; complete() }
    override fun setLoginDataFromLoginPage(context: Context?, response: OpenIdResponse, complete: () -> Unit) { log += "tour ${response.member?.id}"; complete() }
    override fun sendGaEvent(context: Context?, category: String?, action: String?, label: String?) {}
    override fun callNotificationListActivity(context: Context?) { log += "notifications" }
    override fun getAdBannerName(): String? = null
    override fun getAdBannerLinkUrl(): String? = null
    override fun setNonMemberInfo(activity: Activity?, nonMemberInfo: String?) { log += "nonMember $nonMemberInfo" }
    override fun getAdBannerImageUrl(): String? = null
}

class IntegrateCalls : Calls(), IntegrateOpenIdInterface {
    override fun pushDisagreeAfterLogin(activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>?) = false
    override fun pushAgreeAfterLogin(activity: Activity?, isAdvertisingPushAgree: Boolean) { log += "pushAgree" }
    override fun setLoginDataFromWeb(context: Context?, interparkResponse: OpenIdResponse?, commerceResponse: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) = complete()
    /**
     * Logs both member ids in one entry, such as "login user1 shop1", with "null" for a missing
     * response.
     */
    override fun setLoginDataFromLoginPage(context: Context?, interparkResponse: OpenIdResponse?, commerceResponse: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) {
        log += "login ${interparkResponse?.member?.id} ${commerceResponse?.member?.id}"; complete()
    }
    override fun sendGaEvent(context: Context?, screenName: String?, kibanaAction: String?, kibanaSectionId: String?) {}
    override fun sendBrazeBiometricEvent(context: Context?, isBiometricEnable: Boolean) {}
    override fun withdrawCommerce(context: Context?) { log += "withdrawCommerce" }
    override fun isValidCommerceToken(activity: Activity, member: OpenIdMember) {}
    override fun callMarketingAgreeActivity(context: Context?, activityLauncher: androidx.activity.result.ActivityResultLauncher<Intent>): Boolean {
        // A bare ComponentActivity stands in for the marketing screen; returning true signals it
        // was launched, and the test supplies its result.
        log += "marketing"; activityLauncher.launch(Intent(context, ComponentActivity::class.java)); return true
    }
    override fun showCommerceTokenExpiredNotification(activity: Activity, code: String?, message: String?) {}
    override fun showAllTokenExpiredNotification(activity: Activity, code: String?, message: String?, commerceCode: String?, commerceMessage: String?) {}
    override fun showTokenExpiredNotification(activity: Activity, code: String?, message: String?) {}
    override fun isExpiredAllToken(activity: Activity) {}
    override fun isExpiredCommerceToken(activity: Activity) {}
}

object ScreenKit {
    /**
     * Kept between tests so the previous server can be shut down before a new one starts.
     */
    private var server: SignInServer? = null
    /** The sign-in stand-in of the current test: a fresh one per test (failed passwords, sessions). */
    lateinit var host: String

    /**
     * By default the ticket client runs with TicketTourCalls; integrate tests pass IntegrateCalls.
     */
    fun start(clientId: OpenIdClientId = OpenIdClientId.MTICKET_APP, calls: Class<out OpenIdInterface> = TicketTourCalls::class.java) {
        val app: Application = ApplicationProvider.getApplicationContext()
        Calls.log.clear()
        // as at a fresh start: no system-check screen left by an earlier test, checks complete (SystemCheckerActivity drops launches otherwise)
        SystemCheckManager::class.java.getDeclaredField("systemCheckActivity").apply { isAccessible = true }.set(SystemCheckManager, null)
        SystemCheckManager.completeSystemCheckProcess = true
        // Empty members leave no logged-in state from an earlier test.
        OpenIdMemberCache.member = OpenIdMember()
        OpenIdMemberCache.commerceMember = OpenIdMember()
        OpenIdTestKit.asNewProcess(app)
        server?.shutdown()
        // start returns the server's base URL, which becomes host for URL checks and webLogin.
        val signIn = SignInServer().also { server = it; host = it.start() }
        // The interface is passed as a class, not an instance, along with the URL JSON of the new
        // server.
        OpenIdManager.init(app, clientId, signIn.urlJson(), true, false, NetworkConfig(), calls, false)
    }

    fun waitFor(what: String, done: () -> Boolean) {
        // On timeout the error names what was awaited and lists the calls logged so far.
        if (!TicketTestKit.idleUntil(done)) throw AssertionError("timed out waiting for $what; calls ${Calls.log}")
    }

    /** The member fills the sign-in server's web login form (as its page posts it); the page's redirect to the app. */
    fun webLogin(id: String, pw: String, snsTp: String): String = (URL("$host/member/login/web").openConnection() as HttpURLConnection).run {
        // Redirects are not followed, so the Location header of the server's answer is read
        // directly. Only pw is URL-encoded; id and snsTp are sent as given, so they must not
        // contain & or =.
        instanceFollowRedirects = false; doOutput = true
        outputStream.use { it.write("snsTp=$snsTp&id=$id&pw=${URLEncoder.encode(pw, "UTF-8")}".toByteArray()) }
        getHeaderField("Location")
    }

    /** The user passes the biometric prompt the library is showing. */
    fun passBiometric() {
        // The library sets biometricUiHelper once it shows the prompt.
        waitFor("biometric prompt") { BiometricIdManager.biometricUiHelper != null }
        // AuthenticationResult has no public constructor, so one is made by reflection with no
        // crypto object and the biometric result type.
        val result = BiometricPrompt.AuthenticationResult::class.java.getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        BiometricIdManager.biometricUiHelper!!.onAuthenticationSucceeded(result)
        // Idling runs the work posted by the success callback before control returns to the test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A caller activity runs [start]; the screen it asks for is created and shown. */
    fun <T : Activity> open(start: (Activity) -> Unit): T {
        // The caller is recorded so close also tears it down.
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        start(caller)
        // The entry point starts its screen from the caller, and the screen's class is taken from
        // that intent's component.
        val intent = shadowOf(caller).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // Idling after setup lets work the screen posted during creation run before the test
        // touches it.
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** Stops what open started. */
    fun close() {
        // Each step is wrapped on its own, so a controller already paused, stopped or destroyed
        // does not block the rest.
        opened.forEach { runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() } }
        opened.clear()
    }
}
