/*
 * Connects a WebView's chrome events to its hosting Activity. Window-open requests become
 * WebPopupView overlays under the content root, tracked by WebViewPopupManager. A window close
 * either removes an overlay or, once the manager reports no popups, finishes the Activity.
 * Geolocation prompts go to an OpenIdWebActivity's location service, page progress drives the
 * optional ProgressBar, and JavaScript alert and confirm calls become AlertDialogs whose every
 * exit answers the JsResult.
 */
package com.valmefen.library.openid.core.presentation.web.client

import android.app.Activity
import android.app.AlertDialog
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.core.presentation.web.WebPopupView
import com.valmefen.library.openid.core.presentation.web.WebViewPopupManager

class OpenIdWebChromeClient internal constructor(
    private val activity: Activity?,
    private val progressBar: ProgressBar?,
    private val pageType: String?,
    private val sectionType: String?,
    private val isInterparkCorporation: Boolean,

    ) : WebChromeClient() {

    /**
     * Returning true tells WebView that a new window is being created from resultMsg.
     * WebPopupView.setWebView receives that message, and WebViewPopupManager attaches the popup
     * under android.R.id.content. With a null activity, both the popup's activity and rootView are
     * null.
     */
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        TimberUtil.e("Window OPEN!!!!!")
        val popupView = WebPopupView(activity)
        popupView.setWebView(resultMsg, pageType, sectionType, isInterparkCorporation)
        val rootView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        WebViewPopupManager.addViewList(rootView, popupView)
        return true
    }

    /**
     * When the manager's popup list is empty, the manager is cleared and the Activity finishes
     * instead of a view being removed. Otherwise a popup view is taken off the content root before
     * the default close handling runs.
     */
    override fun onCloseWindow(window: WebView) {
        TimberUtil.e("Window CLOSE!!!!!")
        if (WebViewPopupManager.isEmptyPopupWebViewList()) {
            WebViewPopupManager.clear()
            activity?.finish()
        } else {
            val rootView = activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            WebViewPopupManager.removeViewList(rootView)
            super.onCloseWindow(window)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        // Only an OpenIdWebActivity is served here. The origin and callback go to its
        // locationService before the web location listener starts with the activity's permission
        // launcher. For any other activity nothing is done with the prompt.
        if (activity is OpenIdWebActivity) {
            activity.locationService?.let { locationService ->
                locationService.connectWebLocationService(
                    origin,
                    callback
                )
            }
            this.activity.locationService?.startWebLocationListener(
                this.activity,
                this.activity.requestFindLocationPermissionLauncher
            )
        }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // Example: progress 40 shows the bar at 40, while progress 100 hides it with the value
        // still set to 100.
        progressBar?.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        progressBar?.progress = newProgress
    }

    /**
     * Every path calls result.confirm() once: the OK button, a cancel by outside touch or back
     * press, or an immediate confirm when there is no activity or it is finishing. This means the
     * page's alert() never waits on a dialog that cannot be shown. Returning true marks the alert
     * as handled, so WebView shows no dialog of its own.
     */
    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {

        activity?.let {activity ->
            if (!activity.isFinishing) {
                TimberUtil.e("message = $message")
                with(
                    AlertDialog.Builder(activity)
                        .setTitle("Example Market")
                        .setMessage(message)
                        .setPositiveButton("확인") { dialog, which ->
                            result.confirm()
                            dialog.dismiss()
                        }.create()
                ) {
                    setCanceledOnTouchOutside(true)

                    setOnCancelListener {
                        result.confirm()
                        it.dismiss()
                    }

                    show()
                }

            }
        }

        if (activity == null || activity.isFinishing) {
            result.confirm()
        }
        return true
    }

    /**
     * Works like onJsAlert but answers with confirm or cancel. The positive button confirms, while
     * the negative button and a back press cancel, and outside touches are ignored. A missing or
     * finishing activity cancels at once, so the page's confirm() returns false.
     */
    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {

        activity?.let { activity ->
            if (!activity.isFinishing) {
                TimberUtil.e("message = $message")
                with(AlertDialog.Builder(activity)
                    .setTitle("Example Market")
                    .setMessage(message)
                    .setPositiveButton("확인") { dialog, which ->
                        result.confirm()
                        dialog.dismiss()
                    }
                    .setNegativeButton("취소") { dialog, which ->
                        result.cancel()
                        dialog.dismiss()
                    }
                    .create()) {
                    // The buttons call dismiss(), which does not fire the cancel listener, so each
                    // path answers result only once.
                    setCanceledOnTouchOutside(false)
                    setOnCancelListener { result.cancel() }
                    show()
                }
            }
        }

        if (activity == null || activity.isFinishing) {
            result.cancel()
        }
        return true
    }
}
