package com.valmefen.library.network.retrofit.cookie

import android.content.Context
import com.valmefen.library.network.NetworkManager
import java.net.CookiePolicy
import java.net.CookieStore
import java.net.URI

/**
 * A java.net CookieManager backed by WebKit's CookieManager, so API calls and WebViews share one cookie jar.
 * The host app may filter the cookies an API response sets (NetworkInterface.filteringApiHeaderCookieList).
 */
class WebkitCookieManagerProxy(
    private val context: Context?,
    cookiePolicy: CookiePolicy?
) : java.net.CookieManager(null, cookiePolicy) {

    private val webkitCookieManager: android.webkit.CookieManager = android.webkit.CookieManager.getInstance()

    override fun put(uri: URI?, responseHeaders: Map<String?, List<String>>?) {
        if (uri == null || responseHeaders == null) return
        val url = uri.toString()
        for ((headerKey, values) in responseHeaders) {
            if (headerKey == null) continue
            if (!headerKey.equals("Set-Cookie2", ignoreCase = true) && !headerKey.equals("Set-Cookie", ignoreCase = true)) continue
            val cookies = NetworkManager.getInterface(context)?.filteringApiHeaderCookieList(context, url, values) ?: values
            for (value in cookies) {
                webkitCookieManager.setCookie(url, value)
            }
        }
        webkitCookieManager.flush()
    }

    override fun get(uri: URI?, requestHeaders: Map<String?, List<String>>?): Map<String, List<String>> {
        if (uri == null) throw IllegalArgumentException("Argument is null")
        val cookie = webkitCookieManager.getCookie(uri.toString())
        return if (cookie.isNullOrEmpty()) emptyMap() else mapOf("Cookie" to listOf(cookie))
    }

    override fun getCookieStore(): CookieStore {
        // The cookies live in WebKit's store, which java.net cannot enumerate.
        throw UnsupportedOperationException()
    }
}
