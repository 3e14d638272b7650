package com.valmefen.library.network.preference

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * One Int entry of a SharedPreferences file.
 */
class IntPreference(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: Int
) {
    fun get(): Int = preferences.getInt(key, defaultValue)
}

/**
 * The current value, then every new value written under the key.
 */
fun IntPreference.asFlow(): Flow<Int> = callbackFlow {
    trySend(get())
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) trySend(get())
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)
    awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
}.distinctUntilChanged()
