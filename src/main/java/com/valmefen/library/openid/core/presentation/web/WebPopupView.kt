/*
 * Builds a full-screen white layout that holds a WebView with a thin progress bar over it. Every
 * constructor runs initView, which creates both children. setWebView must then be called to
 * configure the WebView and attach the clients and script interfaces. When it is given a
 * window-creation message, setWebView also hands the WebView over to that message.
 */
package com.valmefen.library.openid.core.presentation.web

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.valmefen.library.analytic.google.AnalyticsWebInterface
import com.valmefen.library.openid.core.presentation.web.client.OpenIdPopupWebViewClient
import com.valmefen.library.openid.core.presentation.web.client.OpenIdWebChromeClient
import com.valmefen.library.openid.core.presentation.web.scriptinterface.WebAppInterface

internal class WebPopupView : RelativeLayout {
    /**
     * initView sets this in every constructor, so it is non-null after construction.
     */
    var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        setBackgroundColor(Color.parseColor("#FFFFFF"))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView = WebView(context)
        addView(
            webView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
        // The bar is added after the WebView, so it is drawn over it. With no layout rules, it
        // sits along the top edge at 4dp tall.
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        val progressColor = Color.parseColor("#e83535")
        progressBar?.progressDrawable?.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        val height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
                .toInt()
        val progressParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            height
        )
        addView(progressBar, progressParams)
    }

    fun setWebView(
        resultMsg: Message?,
        pageType: String?,
        sectionType: String?,
        isInterparkCorporation: Boolean,
    ) {
        // Everything is configured before the message is sent, so it is in place when the new
        // window starts loading.
        WebUtils.setWebSetting(webView)
        webView?.webChromeClient = OpenIdWebChromeClient(
            context as Activity,
            progressBar,
            pageType,
            sectionType,
            isInterparkCorporation
        )
        // pageType goes to both clients. The casts require an Activity context.
        webView?.webViewClient = OpenIdPopupWebViewClient(context as Activity, pageType, isInterparkCorporation)
        webView?.addJavascriptInterface(WebAppInterface(context, webView), "WebAppInterface")
        webView?.addJavascriptInterface(AnalyticsWebInterface(context), "AnalyticsWebInterface")
        // When the message is null, the WebView is only configured. Otherwise, obj must be a
        // WebView.WebViewTransport, as WebChromeClient.onCreateWindow supplies, or the cast
        // throws. Sending the message lets the opener's new window load into this WebView.
        if (resultMsg != null) {
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = webView
            resultMsg.sendToTarget()
        }
    }
}
