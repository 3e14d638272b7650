/*
 * Relays presentation-layer log and analytics events from the library to a receiver the host app
 * registers. The interface declares the whole set of sinks, but the singleton forwards only four
 * of them. Until transferToApp runs, each forwarded call meets a null receiver and the event is
 * lost, so the app has to register before the events it wants to capture.
 */
package com.valmefen.library.openid.core.event

/** Log events of the presentation layer, handed to the app by OpenIdManager (PresentationEventTransfer). */
interface OpenIdPresentationEventTriggerInterface {
    fun sendFirebaseErrorLog(t: Throwable, message: String?)
    fun sendFirebaseErrorLog(e: Exception, message: String?)
    fun sendFirebaseEventLog(eventName: String, message: String)
    fun sendFirebaseLog(message: String?, isImmediately: Boolean)
    fun sendFirebaseTempLog(message: String?, isImmediately: Boolean)
    fun sendGtmEvent(action: String?, label: String?)
    fun sendKibanaActionEvent(action: String?, sectionId: String?)
    fun sendKibanaScreenEvent(action: String?, sectionId: String?)
}

/** Forwards to the receiver set by [transferToApp]; drops events until then. */
object OpenIdPresentationEventTrigger {
    /**
     * Single shared receiver. A later transferToApp replaces the earlier one, and no method of
     * this object clears it.
     */
    private var receiver: OpenIdPresentationEventTriggerInterface? = null

    fun transferToApp(receiver: OpenIdPresentationEventTriggerInterface) {
        this.receiver = receiver
    }

    fun sendFirebaseLog(message: String?, isImmediately: Boolean) {
        receiver?.sendFirebaseLog(message, isImmediately)
    }

    fun sendGtmEvent(action: String?, label: String?) {
        receiver?.sendGtmEvent(action, label)
    }

    fun sendKibanaActionEvent(action: String?, sectionId: String?) {
        receiver?.sendKibanaActionEvent(action, sectionId)
    }

    fun sendKibanaScreenEvent(action: String?, sectionId: String?) {
        receiver?.sendKibanaScreenEvent(action, sectionId)
    }
}
