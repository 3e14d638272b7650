/*
 * Wraps a no-argument lambda in a class whose invoke just forwards to it.
 */
package com.valmefen.library.openid.core

internal class CallbackInvoker(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
