/*
 * Adapts the presentation layer's event-trigger interface to OpenIdManager.getInterface(context).
 * It forwards Firebase error, event and plain logs, GTM events, and Kibana action and screen
 * events, each with the held context added. If getInterface returns null, each call does nothing.
 */
package com.valmefen.library.openid.core

import android.content.Context

import com.valmefen.library.openid.core.event.OpenIdPresentationEventTriggerInterface

class PresentationEventTransfer(private val context: Context) : OpenIdPresentationEventTriggerInterface {
    override fun sendFirebaseErrorLog(t: Throwable, message: String?) {
        OpenIdManager.getInterface(context)?.sendFirebaseErrorLog(context, t, message)
    }

    override fun sendFirebaseEventLog(eventName: String, message: String) {
        OpenIdManager.getInterface(context)?.sendFirebaseEventLog(context, eventName, message)
    }

    override fun sendFirebaseErrorLog(e: Exception, message: String?) {
        OpenIdManager.getInterface(context)?.sendFirebaseErrorLog(context, e, message)
    }

    override fun sendFirebaseLog(message: String?, isImmediately: Boolean) {
        OpenIdManager.getInterface(context)?.sendFirebaseLog(context, message, isImmediately)
    }

    override fun sendFirebaseTempLog(message: String?, isImmediately: Boolean) {
        OpenIdManager.getInterface(context)?.sendFirebaseTempLog(context, message, isImmediately)
    }

    /**
     * Unlike the data-layer adapter, GTM events here carry no category; the forwarded call passes
     * only action and label after the context.
     */
    override fun sendGtmEvent(action: String?, label: String?) {
        OpenIdManager.getInterface(context)?.sendGtmEvent(context, action, label)
    }

    override fun sendKibanaActionEvent(action: String?, sectionId: String?) {
        OpenIdManager.getInterface(context)?.sendKibanaActionEvent(context, action, sectionId)

    }

    /**
     * Screen events take the same action and sectionId pair as action events but go to
     * sendKibanaScreenEvent.
     */
    override fun sendKibanaScreenEvent(action: String?, sectionId: String?) {
        OpenIdManager.getInterface(context)?.sendKibanaScreenEvent(context, action, sectionId)
    }
}
