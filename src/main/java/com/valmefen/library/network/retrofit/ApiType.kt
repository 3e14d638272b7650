package com.valmefen.library.network.retrofit

/**
 * The kind of API a client is built for; each kind carries its connect/read/write timeouts in seconds.
 */
enum class ApiType(val connectTimeoutSeconds: Long, val readTimeoutSeconds: Long, val writeTimeoutSeconds: Long) {
    NORMAL(15L, 30L, 30L)
}
