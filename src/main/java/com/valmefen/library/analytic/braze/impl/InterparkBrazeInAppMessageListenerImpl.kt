/*
 * Base class of overridable hooks that InterparkBrazeInAppMessageListener forwards to; a subclass
 * overrides only the callbacks it needs.
 */
package com.valmefen.library.analytic.braze.impl

import android.os.Bundle
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.InAppMessageCloser
import com.braze.ui.inappmessage.InAppMessageOperation

/**
 * InterparkBrazeInAppMessageListener 가 넘겨주는 인앱 메시지 콜백. 기본 동작은 바로 표시, 나머지는 없음.
 */
open class InterparkBrazeInAppMessageListenerImpl {
    /**
     * This is the listener's only source for the display decision; returning another
     * InAppMessageOperation changes whether Braze shows the message now.
     */
    open fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage?): InAppMessageOperation = InAppMessageOperation.DISPLAY_NOW

    open fun onCloseClicked(inAppMessage: IInAppMessage, url: String, queryBundle: Bundle) {}

    open fun onInAppMessageButtonClicked(inAppMessage: IInAppMessage?, button: MessageButton?, inAppMessageCloser: InAppMessageCloser?) {}

    open fun onInAppMessageClicked(inAppMessage: IInAppMessage?, inAppMessageCloser: InAppMessageCloser?) {}

    /**
     * Non-null, matching the listener, which passes the message straight through.
     */
    open fun onInAppMessageDismissed(inAppMessage: IInAppMessage) {}

    open fun onInAppMessageReceived(inAppMessage: IInAppMessage?) {}

    open fun onOtherUrlAction(inAppMessage: IInAppMessage?, url: String?, queryBundle: Bundle?) {}
}
