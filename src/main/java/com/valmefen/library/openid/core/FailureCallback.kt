/*
 * Adapts an error code into the optional listener's onFailed call.
 */
package com.valmefen.library.openid.core

internal class FailureCallback(private val listener: InterparkAPIListener?) : (Int) -> Unit {
    override fun invoke(errCode: Int) {
        listener?.onFailed(errCode)
    }
}
