/*
 * Adapts the data layer's event-trigger interface to whatever OpenIdManager.getInterface returns
 * for the held context, forwarding each log and analytics call with that context added in front.
 * When getInterface yields null, every call here does nothing and the event is dropped.
 */
package com.valmefen.library.openid.core

import android.content.Context

import com.valmefen.library.openid.data.event.OpenIdDataEventTriggerInterface

class DataEventTransfer(private val context: Context) : OpenIdDataEventTriggerInterface {
    /**
     * Both the Throwable and the Exception overload forward to sendFirebaseErrorLog; an Exception
     * argument picks the more specific overload at compile time.
     */
    override fun sendFirebaseErrorLog(t: Throwable, message: String?) {
        OpenIdManager.getInterface(context)?.sendFirebaseErrorLog(context, t, message)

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

    override fun sendGtmEvent(category: String?, action: String?, label: String?) {
        OpenIdManager.getInterface(context)?.sendGtmEvent(context, category, action, label)
    }

    override fun sendKibanaActionEvent(action: String?, sectionId: String?) {
        OpenIdManager.getInterface(context)?.sendKibanaActionEvent(context, action, sectionId)
    }

}
