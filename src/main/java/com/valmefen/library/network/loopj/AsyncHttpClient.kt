package com.valmefen.library.network.loopj

import com.loopj.android.http.PersistentCookieStore

/**
 * Builds loopj clients for NetworkManager.postAsyncHttp.
 */
object AsyncHttpClient {
    /**
     * A new client per call; a given cookie store is attached so its cookies go with the request.
     */
    @JvmStatic
    fun getClient(cookieStore: PersistentCookieStore?): com.loopj.android.http.AsyncHttpClient {
        val client = com.loopj.android.http.AsyncHttpClient()
        cookieStore?.let { client.setCookieStore(it) }
        return client
    }
}
