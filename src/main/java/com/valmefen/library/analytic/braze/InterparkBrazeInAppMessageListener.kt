/*
 * Adapts Braze's in-app message manager and HTML action listener interfaces onto one
 * InterparkBrazeInAppMessageListenerImpl given at construction. Each override passes its arguments
 * on unchanged. The clicked, button-clicked and other-url overrides then return true whatever the
 * impl did. Whether a message is shown is decided only by the operation the impl returns.
 */
package com.valmefen.library.analytic.braze

import android.os.Bundle
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.InAppMessageCloser
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IHtmlInAppMessageActionListener
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.valmefen.library.analytic.braze.impl.InterparkBrazeInAppMessageListenerImpl

/**
 * Braze 인앱 메시지 / HTML 액션 리스너. 콜백을 impl 로 넘기고, 클릭과 url 액션은 처리한 것으로 알려
 * Braze 기본 동작(링크 열기, 닫기)을 막습니다.
 */
class InterparkBrazeInAppMessageListener(private val impl: InterparkBrazeInAppMessageListenerImpl) :
    IInAppMessageManagerListener, IHtmlInAppMessageActionListener {

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        // Receipt is reported before the display decision, so the impl sees every message,
        // including ones its decision then delays or discards.
        impl.onInAppMessageReceived(inAppMessage)
        return impl.beforeInAppMessageDisplayed(inAppMessage)
    }

    override fun onInAppMessageClicked(inAppMessage: IInAppMessage, inAppMessageCloser: InAppMessageCloser?): Boolean {
        impl.onInAppMessageClicked(inAppMessage, inAppMessageCloser)
        // The return value is fixed, so no impl can hand a click back to Braze's default handling.
        return true
    }

    override fun onInAppMessageButtonClicked(inAppMessage: IInAppMessage, button: MessageButton, inAppMessageCloser: InAppMessageCloser?): Boolean {
        impl.onInAppMessageButtonClicked(inAppMessage, button, inAppMessageCloser)
        return true
    }

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {
        impl.onInAppMessageDismissed(inAppMessage)
    }

    override fun onCloseClicked(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle) {
        impl.onCloseClicked(inAppMessage, url, queryBundle)
    }

    override fun onOtherUrlAction(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle): Boolean {
        // As with clicks, the url is never opened by Braze here; the impl alone decides what to do
        // with it.
        impl.onOtherUrlAction(inAppMessage, url, queryBundle)
        return true
    }
}
