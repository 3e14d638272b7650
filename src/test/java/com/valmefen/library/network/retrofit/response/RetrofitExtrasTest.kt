/*
 * Tests the library's Retrofit helpers. TicketCall is a BaseRetrofitCall whose Retrofit uses
 * ResponseHandlingCallAdapterFactory, so TicketApi can return MyCall. Each test goes through the
 * chain of with, callback, optional flags and connect. The tests cover a failed call that shows a
 * retry dialog from an activity or a fragment, status codes routed to ResponseCallback methods,
 * in-flight calls and disposables cancelled when the activity is destroyed, and progress reports
 * from DownloadProgressResponseBody. The top-level baseUrl is set in setUp before any TicketCall
 * is built, because setRetrofit reads it.
 */
package com.valmefen.library.network.retrofit.response

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.retrofit.ConvertType
import com.valmefen.library.network.retrofit.OnNetworkListener
import com.valmefen.library.network.retrofit.download.DownloadProgressResponseBody
import com.valmefen.library.network.retrofit.lifecyclecancel.NetworkLifecycleManager
import com.valmefen.library.network.waitUntil
import io.reactivex.disposables.Disposables
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.http.GET
import java.net.InetAddress

/**
 * A MyCall return type can only be created when ResponseHandlingCallAdapterFactory is registered,
 * as TicketCall does.
 */
interface TicketApi {
    @GET("ticket")
    fun ticket(): MyCall<String>
}

/**
 * File-level, so setRetrofit can read the URL of the server setUp just started.
 */
private var baseUrl = ""

/** A service holder as the library expects it: the Retrofit with the handling adapter, and the API type. */
class TicketCall : BaseRetrofitCall<TicketApi>() {
    override fun setRetrofit(): Retrofit = NetworkManager.getRetrofitBuilder()
        .baseUrl(baseUrl)
        // the main-thread executor Retrofit picks by itself on a device
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addCallAdapterFactory(ResponseHandlingCallAdapterFactory())
        .addConverterFactory(NetworkManager.getConverter(ConvertType.CONVERT_TYPE_SCALARS))
        .build()

    override fun setService(): Class<TicketApi> = TicketApi::class.java
}

@RunWith(AndroidJUnit4::class)
class RetrofitExtrasTest {
    private val server = MockWebServer()
    private val results = mutableListOf<String>()
    /**
     * Records each outcome as text, so the order of successes and failures can be compared as one
     * list.
     */
    private val listener = object : OnNetworkListener<String> {
        override fun onSuccess(body: String?) { results += "ok:$body" }
        override fun onFailed(code: Int, message: String?) { results += "failed:$code" }
    }

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun failedCallShowsRetryDialogAndRetrySucceeds() {
        // The 503 fails the first attempt; the retry takes "seat-1".
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("seat-1"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val api = TicketCall()

        // connect sends the call; the callback and retry-dialog options set earlier in the chain
        // apply to it.
        api.with(activity, api.service.ticket()).callback(listener).showRetryDialog().notUselifeCycleCancel().connect()
        waitUntil { results.size == 1 }
        // The retry dialog is the framework android.app.AlertDialog, not the AppCompat one.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The positive button retries, and the retry receives the second queued response.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { results.size == 2 }

        // The failure is reported with its code before the retry succeeds.
        assertEquals(listOf("failed:503", "ok:seat-1"), results)
    }

    @Test
    fun failedCallOfAFragmentShowsTheRetryDialog() {
        server.enqueue(MockResponse().setResponseCode(503))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val api = TicketCall()

        // Same chain bound to a fragment, which must be attached to a running activity to show the
        // dialog.
        api.with(fragment, api.service.ticket()).callback(listener).showRetryDialog().connect()
        waitUntil { ShadowDialog.getLatestDialog() != null }

        assertEquals(listOf("failed:503"), results)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun statusCodesReachTheirCallbacks() {
        val codes = mutableListOf<String>()
        val callback = object : ResponseHandlingCallAdapterFactory.ResponseCallback<String> {
            override fun success(response: retrofit2.Response<String>) { codes += "success" }
            override fun unauthenticated(response: retrofit2.Response<*>) { codes += "401" }
            override fun clientError(response: retrofit2.Response<*>) { codes += "client" }
            override fun serverError(response: retrofit2.Response<*>) { codes += "server" }
            override fun networkError(e: java.io.IOException) { codes += "network" }
            override fun unexpectedError(t: Throwable) { codes += "unexpected" }
        }
        // Expected routing: 401 to unauthenticated, 404 to clientError, and 500 and 601 both to
        // serverError, so codes above 599 also count as server errors.
        listOf(401, 404, 500, 601).forEach { server.enqueue(MockResponse().setResponseCode(it)) }
        val api = TicketCall().service
        // execute with a callback runs synchronously here, which is why no wait precedes the
        // assertion.
        repeat(4) { api.ticket().execute(callback) }
        assertEquals(listOf("401", "client", "server", "server"), codes)
    }

    @Test
    fun destroyCancelsCallsAndDisposablesOfTheActivity() {
        // NO_RESPONSE keeps the request open, so it is still in flight when the activity is
        // destroyed.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val api = TicketCall()
        val call = api.service.ticket()
        val disposable = Disposables.empty()
        api.with(controller.get(), call).callback(listener).connect()
        // Registers the disposable against this activity so destroying it disposes it as well.
        NetworkLifecycleManager.getInstance().addCompositeDisposable(controller.get(), disposable)

        // Runs the activity through to destroy, which must cancel both the call and the
        // disposable.
        controller.pause().stop().destroy()

        assertTrue(call.isCanceled)
        assertTrue(disposable.isDisposed)
        // The cancelled call then reaches onFailed with code 900, posted to the main looper.
        waitUntil { results == listOf("failed:900") }
    }

    @Test
    fun plainActivityConnectsWithLifecycleCancel() {
        server.enqueue(MockResponse().setBody("seat-1"))
        // A plain framework Activity rather than AppCompat; the call must still connect and
        // deliver its result.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val api = TicketCall()

        api.with(activity, api.service.ticket()).callback(listener).connect()
        waitUntil { results.size == 1 }

        assertEquals(listOf("ok:seat-1"), results)
    }

    @Test
    fun downloadBodyReportsProgressUntilDone() {
        val progress = mutableListOf<Triple<Long, Long, Boolean>>()
        // The listener receives bytes read so far, the total and a done flag for each read of the
        // wrapped 20000-byte body.
        val body = DownloadProgressResponseBody(ByteArray(20000).toResponseBody()) { read, total, done -> progress += Triple(read, total, done) }
        assertEquals(20000, body.source().readByteArray().size)
        assertEquals(Triple(20000L, 20000L, true), progress.last())
        // Only the last report may have done set; every earlier one must be a partial read.
        assertTrue(progress.dropLast(1).none { it.third })
    }
}
