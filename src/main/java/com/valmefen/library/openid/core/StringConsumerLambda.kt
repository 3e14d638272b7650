/*
 * Wraps a String callback as a class whose invoke forwards each value unchanged.
 */
package com.valmefen.library.openid.core

internal class StringConsumerLambda(
    private val callback: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(value: String) {
        this.callback(value)
    }
}
