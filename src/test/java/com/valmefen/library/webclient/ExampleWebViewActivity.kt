/*
 * Supplies a concrete BaseWebViewActivity for the web client tests. initView builds the views and
 * registers the popup container, and the setWebView and setProgressBar overrides hand those views
 * to the base class. The page hooks do nothing, and the console and JavaScript dialog hooks return
 * false.
 */
package com.valmefen.library.webclient

import android.graphics.Bitmap
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

/** The library's caller supplies the screen: a progress bar, the WebView and a popup container; "example://" is its scheme. */
class ExampleWebViewActivity : BaseWebViewActivity() {
    lateinit var web: WebView
    lateinit var progress: ProgressBar
    lateinit var popupContainer: FrameLayout
    val customUrls = mutableListOf<String>()

    override fun initView() {
        web = WebView(this)
        progress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        // generateViewId gives the container a unique id, which setMultiWindow registers as the
        // place where popup fragments are added.
        popupContainer = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(progress)
            // The WebView and the popup container share one FrameLayout, so a popup is drawn over
            // the page, below the progress bar.
            addView(FrameLayout(this@ExampleWebViewActivity).apply { addView(web); addView(popupContainer) })
        })
        setMultiWindow(popupContainer.id)
    }

    override fun setWebView() = web
    override fun setProgressBar() = progress
    override fun pageStarted(webView: WebView, url: String, favicon: Bitmap?) {}
    override fun pageFinished(webView: WebView, url: String) {}
    override fun consoleMessage(message: ConsoleMessage) = false
    override fun customJsAlert(view: WebView, url: String, message: String, result: JsResult) = false
    override fun customJsConfirm(view: WebView, url: String, message: String, result: JsResult) = false
    override fun appCustomSchemeUrl(handleUrl: String) = handleUrl.startsWith("example://").also { if (it) customUrls += handleUrl }
}
