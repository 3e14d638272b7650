// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no reachable registry
// serves. Plain stand-in with no server: values come from setDefaultsAsync; fetchAndActivate activates
// them and completes at once (true when the active values changed).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 12 * 60 * 60L
        fun setMinimumFetchIntervalInSeconds(duration: Long) = apply { interval = duration }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, String> = emptyMap()
    private var active: Map<String, FirebaseRemoteConfigValue> = emptyMap()
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val changed = active.mapValues { it.value.asString() } != defaults
        active = defaults.mapValues { FirebaseRemoteConfigValue(it.value) }
        return Tasks.forResult(changed)
    }

    val all: Map<String, FirebaseRemoteConfigValue> get() = active

    companion object {
        private val remoteConfig by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = remoteConfig
    }
}
