/*
 * Sends every URL the WebView is about to open through handleUrl, from both
 * shouldOverrideUrlLoading overloads. The subclass gets first claim on the URL. Web-type schemes
 * then load in the WebView, and every other scheme goes to an external app. Page start and finish
 * run the platform behaviour first, then the subclass hooks.
 */
package com.valmefen.library.webclient.client

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valmefen.library.webclient.util.ExternalIntentUtil
import timber.log.Timber

/**
 * 웹뷰 클라이언트. 앱 custom scheme 을 먼저 묻고, http(s) 가 아닌 url 은 외부 앱 (intent://, market://,
 * tel:, mailto:, smsto: …) 으로 넘깁니다.
 */
abstract class BaseWebViewClient(protected val activity: Activity) : WebViewClient() {

    /** @return true(처리됨), false(처리 안됨) */
    abstract fun appCustomSchemeUrl(handleUrl: String): Boolean

    abstract fun pageStarted(webView: WebView, url: String, favicon: Bitmap?)

    abstract fun pageFinished(webView: WebView, url: String)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUrl(request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(url)

    /**
     * @return true 이면 웹뷰가 url 을 로드하지 않습니다.
     */
    open fun handleUrl(url: String): Boolean {
        // The subclass check runs before any scheme parsing, so it can claim any URL, even an http
        // one.
        if (appCustomSchemeUrl(url)) return true
        // The scheme is lowercased, so "TEL:" matches "tel". A URL with no scheme gives null and
        // falls to the else branch.
        return when (Uri.parse(url).scheme?.lowercase()) {
            "http", "https", "about", "javascript", "file", "data" -> false
            "tel" -> { ExternalIntentUtil.startActionDial(activity, url); true }
            "mailto" -> { ExternalIntentUtil.startActionMailTo(activity, url); true }
            "smsto" -> { ExternalIntentUtil.startActionSmsTo(activity, url); true }
            "market" -> { ExternalIntentUtil.goToGooglePlayStore(activity, null, url, false); true }
            else -> {
                ExternalIntentUtil.startExternalApp(activity, url, null, true, false) { Timber.tag("webclient_lib").w(it) }
                true
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        pageFinished(view, url)
    }
}
