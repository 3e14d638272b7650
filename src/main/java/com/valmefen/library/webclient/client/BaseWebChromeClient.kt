package com.valmefen.library.webclient.client

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.valmefen.library.webclient.util.WebUtils.setProgressChanged
import com.valmefen.library.webclient.webpopup.WebViewPopupManager
import timber.log.Timber

/**
 * 웹크롬 클라이언트. 진행바, 팝업 윈도우(WebViewPopupManager), 파일 선택(요청코드 [FILE_CHOOSER_REQUEST_CODE],
 * 결과는 BaseWebViewActivity.onActivityResult 가 콜백에 넘김)을 처리합니다.
 */
open class BaseWebChromeClient(
    protected val activity: FragmentActivity,
    protected val progressBar: ProgressBar?
) : WebChromeClient() {

    @JvmField
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    var mUploadMessage: ValueCallback<Uri>? = null

    @JvmField
    var mCameraPhotoPath: String? = null

    /** 새 창 요청. 처리했으면 true (기본: 처리 안 함) */
    open fun createWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean = false

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean =
        createWindow(view, isDialog, isUserGesture, resultMsg)

    /** 팝업 창이 닫히면 맨 위 팝업 프래그먼트를 내립니다. */
    override fun onCloseWindow(window: WebView) {
        super.onCloseWindow(window)
        WebViewPopupManager.getInstance(activity).removeFragment()
    }

    /** 팝업 프래그먼트를 id 의 컨테이너에 올립니다. */
    fun setMultiWindowFragment(id: Int, fragment: Fragment) {
        WebViewPopupManager.getInstance(activity).addFragment(id, fragment)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar?.progress = newProgress
        progressBar.setProgressChanged(newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A chooser still open is answered empty before the new one takes its place.
        mFilePathCallback?.onReceiveValue(null)
        mFilePathCallback = filePathCallback
        return try {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE)
            true
        } catch (e: Exception) {
            Timber.tag("webclient_lib").e(e)
            mFilePathCallback = null
            false
        }
    }

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 1333
    }
}
