/*
 * Runs NetworkManager against a local MockWebServer under Robolectric. Before each test a fresh
 * server starts on loopback and the TestNetworkInterface record is cleared. After each test the
 * server shuts down, the process-wide CookieHandler is cleared and NetworkManager is
 * re-initialised with a default config, so cookie and host-hook settings cannot leak into the next
 * test. The tests cover converter selection and the user agent and cookie settings, the error view
 * and its retry button, posting through the loopj client to SystemCheckServer, the global RxJava
 * error handler, and the rules that sort API errors from network errors.
 */
package com.valmefen.library.network

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.network.NetworkManager.enqueueFeatCheckBody
import com.valmefen.library.network.NetworkManager.enqueueWithError
import com.valmefen.library.network.NetworkManager.enqueueWithErrorHandler
import com.valmefen.library.network.config.NetworkConfig
import com.valmefen.library.network.error.NetworkErrorView
import com.valmefen.library.network.retrofit.ConvertType
import com.valmefen.library.network.server.SystemCheckServer
import com.loopj.android.http.RequestParams
import com.valmefen.library.network.loopj.OnAsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import io.reactivex.Single
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.GET
import java.io.IOException
import java.net.CookieHandler
import java.net.InetAddress
import java.net.SocketTimeoutException

@RunWith(AndroidJUnit4::class)
class NetworkManagerTest {
    /**
     * Paths resolve against the server's base URL; single returns Single<Response<String>> so the
     * Rx helpers can see status codes as well as bodies.
     */
    interface Api {
        @GET("item") fun item(): Call<Item>
        @GET("text") fun text(): Call<String>
        @GET("xml") fun xml(): Call<XmlItem>
        @GET("single") fun single(): Single<Response<String>>
    }

    data class Item(val name: String)

    @Root(name = "item", strict = false)
    class XmlItem {
        @field:Element(name = "name")
        var name: String = ""
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * Computed on every read, so it gives the URL of the server started in setUp.
     */
    private val baseUrl get() = server.url("/").toString()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port for each run.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        TestNetworkInterface.reset()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Resets the process-wide default CookieHandler, so a handler installed while a test ran
        // does not carry over to later tests.
        CookieHandler.setDefault(null)
        NetworkManager.init(context, NetworkConfig())
    }

    @Test
    fun initConfiguresClientAndConvertersReadJsonScalarsAndXml() {
        NetworkManager.init(
            context,
            NetworkConfig.Builder().addUserAgent("TicketApp/1.0").isEnabledCookieJar(true).isSyncApiHeaderCookie(true).build(),
            TestNetworkInterface::class.java
        )
        // MockWebServer answers in queue order, so the item, text and xml calls below must run in
        // exactly this order to meet their bodies.
        server.enqueue(MockResponse().setBody("{\"name\":\"json\"}").addHeader("Set-Cookie", "sid=abc; Path=/"))
        server.enqueue(MockResponse().setBody("plain"))
        server.enqueue(MockResponse().setBody("<item><name>xml</name></item>"))

        val api = NetworkManager.getApiService<Api>(baseUrl, ConvertType.CONVERT_TYPE_JSON)
        assertEquals(Item("json"), api.item().execute().body())
        // This overload takes the converter factory itself, obtained from getConverter, rather
        // than a ConvertType.
        val scalars = NetworkManager.getApiService<Api>(baseUrl, NetworkManager.getConverter(ConvertType.CONVERT_TYPE_SCALARS))
        assertEquals("plain", scalars.text().execute().body())
        // Built from getRetrofitBuilder, so the configured client is used while the base URL and
        // converter are set here by hand.
        val xml = NetworkManager.getRetrofitBuilder().baseUrl(baseUrl)
            .addConverterFactory(NetworkManager.getConverter(ConvertType.CONVERT_TYPE_XML)).build().create(Api::class.java)
        assertEquals("xml", xml.xml().execute().body()?.name)

        // takeRequest returns requests in arrival order, so this is the JSON call that received
        // the Set-Cookie header.
        val first = server.takeRequest()
        // Only the end of the header has to match, so the client may send other agent text in
        // front of the configured value.
        assertTrue(first.getHeader("User-Agent")!!.endsWith("TicketApp/1.0"))
        // the cookie the API set went to WebKit's store and comes back on the next call
        assertEquals("sid=abc", android.webkit.CookieManager.getInstance().getCookie(baseUrl))
        // The second request, the plain-text call, is the one that must carry the cookie back.
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"))
    }

    @Test
    fun enqueueWithErrorHandlerShowsErrorViewAndRetries() {
        NetworkManager.init(context, NetworkConfig(), TestNetworkInterface::class.java)
        // The 503 makes the first call fail and brings up the error view; the queued "done"
        // answers the retry.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("done"))
        val api = NetworkManager.getApiService<Api>(baseUrl, ConvertType.CONVERT_TYPE_SCALARS)
        val parent = FrameLayout(context)
        var result: String? = null

        // The success lambda stores the body; the web URL and the "main" label go in with the
        // request, and "main" turns up as the label of both recorded events.
        api.single().enqueueWithErrorHandler({ result = it.body() }, {}, parent, "https://m.example/home", "main") {}
        // The failure arrives on a background thread and the view is added through the main
        // looper, which waitUntil keeps running.
        waitUntil { parent.childCount == 1 }

        val errorView = parent.getChildAt(0) as NetworkErrorView
        assertEquals(context.getString(R.string.network_library_api_error_title), errorView.findViewById<TextView>(R.id.tv_error_title).text)
        // With a web URL supplied, the error view has to show its mobile-web link.
        assertEquals(View.VISIBLE, errorView.findViewById<View>(R.id.tv_error_webview_mobile).visibility)
        errorView.findViewById<View>(R.id.tv_error_retry).performClick()
        // The retry sends a new request, which takes the queued "done" response.
        waitUntil { result != null }

        assertEquals("done", result)
        assertEquals(View.GONE, errorView.visibility)
        // Events are recorded as action|label by sendGA: first the error, then the retry-button
        // press, both labelled "main".
        assertEquals(listOf("API_오류|main", "API_오류_재시도_버튼|main"), TestNetworkInterface.events)
    }

    @Test
    fun postAsyncHttpPostsParamsThroughLoopj() {
        val systemCheck = SystemCheckServer()
        // start returns a base URL that ends in a slash, so paths are appended directly.
        val base = systemCheck.start()
        val events = mutableListOf<String>()
        try {
            NetworkManager.postAsyncHttp("${base}inspection", RequestParams("on", "N"), null, object : OnAsyncHttpResponseHandler {
                override fun onStart() { events += "start" }
                override fun onFinish() { events += "finish" }
                override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) { events += "failure:$statusCode" }
                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) { events += "success:$statusCode:${responseBody?.let { String(it) }}" }
                override fun onProgress(percent: Int) {}
            })
            // finish is the last callback, so once it is seen the full start, success, finish
            // sequence has arrived.
            waitUntil { events.contains("finish") }
            // the server switched the inspection off: its API answers plainly again
            assertEquals(listOf("start", "success:200:{\"inspection\":\"N\"}", "finish"), events)
            // Read with a plain URL connection outside the library's client; the API now returns
            // the same JSON as the inspection reply.
            assertEquals("{\"inspection\":\"N\"}", java.net.URL("${base}api/ticket").readText())
        } finally {
            // In finally so the server stops even when an assertion fails.
            systemCheck.shutdown()
        }
    }

    @Test
    fun rxErrorHandlerDropsNetworkErrorsAndReportsTheRest() {
        NetworkManager.init(context, NetworkConfig(), TestNetworkInterface::class.java)
        // Installs the library's handler as RxJava's global error handler.
        NetworkManager.setRxJavaErrorHandler(context)
        try {
            // An UndeliverableException wrapping a socket timeout counts as a network error and is
            // dropped; the plain RuntimeException below reaches sendFirebaseErrorLog and is
            // recorded as "error|boom".
            RxJavaPlugins.onError(UndeliverableException(SocketTimeoutException("late")))
            RxJavaPlugins.onError(RuntimeException("boom"))
        } finally {
            // Restores RxJava's default handling so later tests do not go through this handler.
            RxJavaPlugins.setErrorHandler(null)
        }
        assertEquals(listOf("error|boom"), TestNetworkInterface.events)
    }

    @Test
    fun errorRulesSortApiErrorsFromNetworkErrors() {
        // API errors are exactly 400 through 599 inclusive: 399 and 600 fall outside, and a null
        // code is never an API error.
        assertFalse(NetworkManager.isApiError(399))
        assertTrue(NetworkManager.isApiError(400) && NetworkManager.isApiError(599))
        assertFalse(NetworkManager.isApiError(600) || NetworkManager.isApiError(null))
        // The result pairs the flag with the exception's simple class name, or with an empty
        // string when the flag is false.
        assertEquals(Pair(true, "SocketTimeoutException"), NetworkManager.isNetworkError(SocketTimeoutException()))
        assertEquals(Pair(true, "HttpException"), NetworkManager.isNetworkError(HttpException(Response.error<String>(500, okhttp3.ResponseBody.create(null, "")))))
        // An IOException with the message "Canceled" is not treated as a network error, and
        // neither is an unrelated exception.
        assertEquals(Pair(false, ""), NetworkManager.isNetworkError(IOException("Canceled")))
        assertEquals(Pair(false, ""), NetworkManager.isNetworkError(IllegalStateException()))

        // The 404 answers the Rx call and the 204 the body-checking call; each wait below finishes
        // one request before the next starts, which keeps this pairing.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setResponseCode(204))
        val api = NetworkManager.getApiService<Api>(baseUrl, ConvertType.CONVERT_TYPE_SCALARS)
        val calls = mutableListOf<String>()
        // 404 lies in the 400–599 range, so it goes to apiError and is recorded as "api404".
        api.single().enqueueWithError(success = { calls += "success" }, apiError = { calls += "api${it.code()}" }, netWorkError = { calls += "net${it.code()}" }, fail = { calls += "fail" })
        waitUntil { calls.size == 1 }
        // a 2xx without a body is not a success for the body-checking helper
        api.text().enqueueFeatCheckBody({ calls += "body" }, { calls += "error${it.code()}" }, { calls += "fail" })
        waitUntil { calls.size == 2 }
        server.shutdown()
        // With the server shut down the connection fails, so the three-callback overload reports
        // fail rather than a status code.
        api.text().enqueueWithError({ calls += "success" }, { calls += "error" }, { calls += "fail" })
        waitUntil { calls.size == 3 }

        assertEquals(listOf("api404", "error204", "fail"), calls)
    }

    /**
     * With a context the check asks Google Play's in-app-update service, which the served library reaches only in
     * a Play Store signed by Google (none here); without one it answers "no update" at once.
     */
    @Test
    fun appVersionCheckWithoutAContextAnswersNoUpdate() {
        val answers = mutableListOf<List<Any?>>()
        // No wait follows, so the callback has to run before the call returns; collecting into a
        // list also checks that it runs exactly once.
        NetworkManager.getAppLatestVersionCodeFromGoogle(null) { available, code, days -> answers += listOf(available, code, days) }
        assertEquals(listOf(listOf(false, null, null)), answers)
    }
}
