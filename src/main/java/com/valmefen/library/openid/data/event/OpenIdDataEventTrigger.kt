package com.valmefen.library.openid.data.event

/** Log events of the data layer, handed to the app by OpenIdManager (DataEventTransfer). */
interface OpenIdDataEventTriggerInterface {
    fun sendFirebaseErrorLog(t: Throwable, message: String?)
    fun sendFirebaseErrorLog(e: Exception, message: String?)
    fun sendFirebaseLog(message: String?, isImmediately: Boolean)
    fun sendFirebaseTempLog(message: String?, isImmediately: Boolean)
    fun sendGtmEvent(category: String?, action: String?, label: String?)
    fun sendKibanaActionEvent(action: String?, sectionId: String?)
}

/** Forwards to the receiver set by [transferToApp]; drops events until then. */
object OpenIdDataEventTrigger {
    private var receiver: OpenIdDataEventTriggerInterface? = null

    fun transferToApp(receiver: OpenIdDataEventTriggerInterface) {
        this.receiver = receiver
    }

    fun sendFirebaseLog(message: String?, isImmediately: Boolean) {
        receiver?.sendFirebaseLog(message, isImmediately)
    }

    fun sendKibanaActionEvent(action: String?, sectionId: String?) {
        receiver?.sendKibanaActionEvent(action, sectionId)
    }
}
