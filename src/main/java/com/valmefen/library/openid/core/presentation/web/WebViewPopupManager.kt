package com.valmefen.library.openid.core.presentation.web

import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.webkit.WebView

/**
 * A stack of open popups; the last entry is the top one.
 */
internal object WebViewPopupManager {

    var popupViewList: ArrayList<WebPopupView> = arrayListOf()
        private set

    fun getTopPopupView(): WebPopupView? = popupViewList.lastOrNull()

    fun addViewList(parentView: ViewGroup?, popupView: WebPopupView) {
        // With a null parent, nothing is animated, added or recorded.
        parentView ?: return

        // Slides in from one full height below to its final position over 300 ms.
        val animation = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        popupView.startAnimation(animation)

        parentView.addView(popupView)
        popupViewList.add(popupView)
    }

    fun removeViewList(parentView: ViewGroup?) {
        // An empty stack is a no-op. This local refers to the same list as the property.
        val popupViewList = popupViewList.takeIf { it.isNotEmpty() } ?: return
        val popupView = popupViewList[popupViewList.size - 1]

        val animation = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
        ).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        popupView.startAnimation(animation)

        popupViewList.remove(popupView)
        // A null parent still pops the entry from the stack.
        parentView?.removeView(popupView)
    }

    fun clear() {
        popupViewList.clear()
    }

    /**
     * @param mainWebView 웹뷰가 사용되는 메인화면이 루트화면일때 back key 를 누르면 종료하기 위한 로직 때문에 필요함
     * @return 팝업뷰 제거 등의 처리를 완료한 뒤 메인 웹뷰 프로세스를 계속 진행할 것인지 여부. 모두 제거되었다면 메인 웹뷰 프로세스를 통과할 것.
     */
    fun popupWebViewBackPressed(mainWebView: WebView?): Boolean {
        // Order: the top popup goes back first, then the main WebView. Returns true only when both
        // are exhausted.
        val isEmptyPopup = isEmptyPopupWebViewList()
        if (!isEmptyPopup) {
            // Top 에 있는 PopupView 부터 하나씩 close
            // PopupView 의 WebView back -> window.close()
            val topPopupView = WebViewPopupManager.getTopPopupView()
            val topPopupWebview = topPopupView?.webView
            when {
                topPopupWebview?.canGoBack() == true -> topPopupWebview.goBack()
                // With no history, the page is asked to close itself, and the view is not removed
                // here.
                topPopupWebview != null -> WebUtils.evaluateJavascript(topPopupWebview, WebUtils.JAVASCRIPT_WINDOW_CLOSE)
            }
        } else if (mainWebView?.canGoBack() == true) {
            // main back
            mainWebView.goBack()
        } else {
            clear()
            return true
        }
        return false
    }

    fun isEmptyPopupWebViewList(): Boolean {
        return popupViewList.isEmpty()
    }
}
