package com.valmefen.library.openid.core

import android.content.Context

/**
 * Wraps syncLoginState (commerce side) as a no-argument action. Its completion result is discarded and only
 * onComplete is signalled.
 */
internal class LogoutRetryAction(private val context: Context, private val isInit: Boolean, private val navigationTag: String, private val onComplete: () -> Unit) : () -> Unit {
    override fun invoke() {
        OpenIdManager.syncLoginState(context, isInit, false, navigationTag) { onComplete() }
    }
}
