/*
 * Adapts the security layer's event-trigger interface to OpenIdManager.getInterface(context). It
 * covers only Firebase error logs for Exception and Throwable and named Firebase event logs. A
 * null from getInterface drops the event.
 */
package com.valmefen.library.openid.core

import android.content.Context

import com.valmefen.library.openid.security.event.OpenIdSecurityEventTriggerInterface

class SecurityEventTransfer(private val context: Context) : OpenIdSecurityEventTriggerInterface {
    override fun sendFirebaseErrorLog(e: Exception, message: String?) {
        OpenIdManager.getInterface(context)?.sendFirebaseErrorLog(context, e, message)
    }

    override fun sendFirebaseErrorLog(t: Throwable, message: String?) {
        OpenIdManager.getInterface(context)?.sendFirebaseErrorLog(context, t, message)
    }

    /**
     * eventName and message are non-null here, unlike the nullable message of the error logs.
     */
    override fun sendFirebaseEventLog(eventName: String, message: String) {
        OpenIdManager.getInterface(context)?.sendFirebaseEventLog(context, eventName, message)
    }
}
