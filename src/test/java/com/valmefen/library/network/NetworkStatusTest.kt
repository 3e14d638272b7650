/*
 * Checks how the NetworkStatus cases carry data and errors. describe's when has no else branch, so
 * NetworkStatus must be sealed: a new case would stop this file compiling until it is handled
 * there. The test builds one status of each kind through both the factories and the constructors,
 * then reads them back through describe and the getDataOrNull and exception extensions.
 */
package com.valmefen.library.network

import com.valmefen.library.network.NetworkStatus.Companion.exception
import com.valmefen.library.network.NetworkStatus.Companion.getDataOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class NetworkStatusTest {
    private fun describe(status: NetworkStatus<String>): String = when (status) {
        is NetworkStatus.Success -> "ok:${status.data}:${status.responseCode}"
        is NetworkStatus.Loading<*> -> "loading"
        is NetworkStatus.Error -> "error:${status.errorMessage}:${status.isNetworkError}"
        NetworkStatus.Empty -> "empty"
    }

    @Test
    fun statusesCarryDataOrErrorAsTheLoginFlowReadsThem() {
        val statuses: List<NetworkStatus<String>> = listOf(
            NetworkStatus.Success("token", 200),
            NetworkStatus.loading(null),
            NetworkStatus.error(IOException("offline"), "offline"),
            NetworkStatus.Error(IllegalStateException(), "bad", 500),
            NetworkStatus.empty()
        )
        // The error factory marks an IOException as a network error ("true"), while an Error built
        // directly with an IllegalStateException is not one ("false").
        assertEquals(listOf("ok:token:200", "loading", "error:offline:true", "error:bad:false", "empty"), statuses.map { describe(it) })
        // getDataOrNull yields data only for Success, and exception() yields a throwable only for
        // Error; every other pairing gives null.
        assertEquals("token", statuses[0].getDataOrNull())
        assertNull(statuses[2].getDataOrNull())
        assertTrue(statuses[2].exception() is IOException)
        assertNull(statuses[0].exception())
        // An Error made with no arguments is not a network error.
        assertFalse(NetworkStatus.Error().isNetworkError)
    }
}
