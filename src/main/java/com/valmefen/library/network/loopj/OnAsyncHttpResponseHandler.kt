/*
 * Callback set for a loopj post: start and finish notifications, a failure or success result with
 * status, headers and raw body bytes, and progress updates.
 */
package com.valmefen.library.network.loopj

import cz.msebera.android.httpclient.Header

/**
 * Callbacks of NetworkManager.postAsyncHttp; progress is a percentage.
 */
interface OnAsyncHttpResponseHandler {
    fun onStart()

    fun onFinish()

    fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?)

    fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?)

    fun onProgress(percent: Int)
}
