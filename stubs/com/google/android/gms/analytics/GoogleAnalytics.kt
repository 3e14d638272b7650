// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), which no reachable
// registry serves. Plain analytics-service stand-in, called members only: trackers keep the hits sent
// to them (Measurement-Protocol parameter maps) instead of dispatching them.
package com.google.android.gms.analytics

import android.content.Context
import java.util.UUID

class GoogleAnalytics private constructor(context: Context) {
    /** The client id GA keeps per installation ("&cid"). */
    internal val clientId: String = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE).let { prefs ->
        prefs.getString("cid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("cid", it).apply() }
    }

    fun newTracker(trackingId: String): Tracker = Tracker(trackingId, clientId)

    companion object {
        private var instance: GoogleAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): GoogleAnalytics =
            instance ?: GoogleAnalytics(context.applicationContext ?: context).also { instance = it }
    }
}

class Tracker internal constructor(trackingId: String, clientId: String) {
    private val params = mutableMapOf("&tid" to trackingId, "&cid" to clientId)

    /** Every hit sent, with the tracker's own parameters (tid, cid, screen name) merged in. */
    val hits: MutableList<Map<String, String>> = mutableListOf()

    fun get(key: String): String? = params[key]

    fun set(key: String, value: String?) {
        if (value == null) params.remove(key) else params[key] = value
    }

    fun setScreenName(screenName: String?) = set("&cd", screenName)

    fun send(hit: Map<String, String>) {
        hits += params + hit
    }
}
