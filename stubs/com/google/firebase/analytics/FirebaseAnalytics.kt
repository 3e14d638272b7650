// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no reachable registry
// serves. Plain analytics-service stand-in: keeps, per process, what the app logged (events with their
// parameters merged over the default parameters, the user id), so the code runs without the SDK.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** One logged event: its name and the parameters sent (defaults first, then the event's own). */
    data class Event(val name: String, val params: Bundle)

    val events: MutableList<Event> = mutableListOf()
    var defaultEventParameters: Bundle = Bundle()
        private set
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events += Event(name, Bundle(defaultEventParameters).apply { params?.let { putAll(it) } })
    }

    fun setDefaultEventParameters(parameters: Bundle?) {
        defaultEventParameters = if (parameters == null) Bundle() else Bundle(defaultEventParameters).apply { putAll(parameters) }
    }

    fun setUserId(id: String?) {
        userId = id
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
