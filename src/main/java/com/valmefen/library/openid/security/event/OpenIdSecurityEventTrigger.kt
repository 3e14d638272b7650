package com.valmefen.library.openid.security.event

/** Log events of the security layer, handed to the app by OpenIdManager (SecurityEventTransfer). */
interface OpenIdSecurityEventTriggerInterface {
    fun sendFirebaseErrorLog(e: Exception, message: String?)
    fun sendFirebaseErrorLog(t: Throwable, message: String?)
    fun sendFirebaseEventLog(eventName: String, message: String)
}

/** Forwards to the receiver set by [transferToApp]; drops events until then. */
object OpenIdSecurityEventTrigger {
    private var receiver: OpenIdSecurityEventTriggerInterface? = null

    fun transferToApp(receiver: OpenIdSecurityEventTriggerInterface) {
        this.receiver = receiver
    }

    fun sendFirebaseErrorLog(e: Exception, message: String?) {
        receiver?.sendFirebaseErrorLog(e, message)
    }

    fun sendFirebaseEventLog(eventName: String, message: String) {
        receiver?.sendFirebaseEventLog(eventName, message)
    }
}
