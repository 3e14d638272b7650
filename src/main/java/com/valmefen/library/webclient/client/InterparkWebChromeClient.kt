/*
 * A WebChromeClient base that shows fullscreen web video by placing a black holder view on the
 * activity's decor view, and removes it on hide or back press. It also toggles an optional
 * progress view and passes file chooser requests to WebChromeClientManager. The fields customView,
 * videoHolder and customViewCallback are set together when fullscreen starts and cleared together
 * when it ends. A non-null customView is what marks fullscreen as active. The listener is told
 * when video shows or hides, and its onShowFileChooser result decides whether the chooser request
 * is claimed.
 */
package com.valmefen.library.webclient.client

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.webclient.OnInterparkWebListener
import com.valmefen.library.webclient.R
import com.valmefen.library.webclient.util.WebChromeClientManager
import com.valmefen.library.webclient.util.WebUtils
import com.valmefen.library.webclient.util.WebVideoFullscreenHolder

abstract class InterparkWebChromeClient(
    private val activity: Activity?,
    private val listener: OnInterparkWebListener?,
    private val progressView: View? = null
) : WebChromeClient() {

    /**
     * Non-null only while fullscreen video is shown; checkShowFullVideoView and both show and hide
     * handlers branch on it.
     */
    protected var customView: View? = null
    private var videoHolder: WebVideoFullscreenHolder? = null
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Saved when fullscreen starts and written back to the activity when it ends.
     */
    private var originalOrientation = 0

    /**
     * 풀스크린 영상이 나오는 상태일 때 닫고, true 반환, 없으면 그냥 false 반환
     *
     * @return webview backPressed
     */
    fun checkShowFullVideoView(): Boolean {
        // Meant for back press handling: true means fullscreen was closed and the caller should
        // skip its own back action, false leaves the back press to the caller.
        val isShowing = customView != null
        if (isShowing) {
            onHideCustomView()
        }
        return isShowing
    }

    /**
     * 풀스크린 영상을 닫고 원래 화면 방향으로 복원
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        // Makes repeated hide calls harmless, for example when the WebView and
        // checkShowFullVideoView both trigger a hide.
        if (customView == null) {
            return
        }
        listener?.onHideWebVideo()
        val decorView = activity?.window?.decorView as? FrameLayout
        decorView?.removeView(videoHolder)
        videoHolder = null
        customView = null
        // The WebView is told the custom view is gone only after the holder is detached and the
        // fields are cleared.
        customViewCallback?.onCustomViewHidden()
        activity?.requestedOrientation = originalOrientation
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The extension hides the view at 100 or more and shows it below that; a null progressView
        // is ignored.
        with(WebUtils) { progressView.setProgressChanged(newProgress) }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // Only one fullscreen view at a time: a second request is turned down at once through its
        // own callback, and the current one stays.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        listener?.onShowWebVideo()
        originalOrientation = activity?.requestedOrientation ?: 0

        val decorView = activity?.window?.decorView as? FrameLayout
        val contentView = activity?.findViewById<View>(android.R.id.content)
        // Before layout the content view can measure 0, so the holder falls back to MATCH_PARENT;
        // otherwise it takes the content height, e.g. 2000 px.
        val height =
            if ((contentView?.measuredHeight ?: 0) < 1) ViewGroup.LayoutParams.MATCH_PARENT else contentView?.measuredHeight ?: 0
        val contentLocation = IntArray(2)
        contentView?.getLocationInWindow(contentLocation)

        activity?.let { theActivity ->
            videoHolder = WebVideoFullscreenHolder(theActivity).apply {
                id = R.id.web_chrome_custom_view
                // A null view still gives an empty black holder that swallows touches.
                view?.let {
                    addView(
                        it,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
            decorView?.addView(videoHolder, ViewGroup.LayoutParams.MATCH_PARENT, height)
            // Moves the holder down to the content view's top, for example contentLocation[1] = 72
            // gives y = 72.
            // The video then covers the content area but not the bar above it.
            videoHolder?.y = contentLocation[1].toFloat()
        }

        // Recorded even when activity is null and no holder was added, so a later hide still
        // reaches the callback.
        customView = view
        customViewCallback = callback
        activity?.requestedOrientation = originalOrientation
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        TimberUtil.d()
        // The callback and params go to the shared manager so the host can later run
        // checkShowFileChooserPermission and uploadFile; false, also with no listener, tells the
        // WebView the request was not taken.
        WebChromeClientManager.onShowFileChooser(filePathCallback, fileChooserParams)
        return listener?.onShowFileChooser() ?: false
    }
}
