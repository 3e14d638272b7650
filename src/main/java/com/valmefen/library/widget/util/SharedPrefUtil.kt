/*
 * Reads and writes single typed values in a named private SharedPreferences file, which is opened
 * from the given context on every call. Getters fall back to the caller's default when the context
 * is null or the key is absent. Setters do nothing on a null context; otherwise they write one key
 * through apply(), which queues the write rather than waiting for it.
 */
package com.valmefen.library.widget.util

import android.content.Context
import android.content.Context.MODE_PRIVATE

object SharedPrefUtil {
    /**
     * The trailing elvis returns def when context is null, because the safe-call chain then yields
     * null.
     */
    fun getBoolean(context : Context?, name : String, key : String, def : Boolean)
            = context?.getSharedPreferences(name, MODE_PRIVATE)?.getBoolean(key, def) ?: def

    fun getInt(context : Context?, name : String, key : String, def : Int)
            = context?.getSharedPreferences(name,MODE_PRIVATE)?.getInt(key, def) ?: def

    fun getLong(context : Context?, name : String, key : String, def : Long)
            = context?.getSharedPreferences(name,MODE_PRIVATE)?.getLong(key, def) ?: def

    /**
     * Unlike the other getters, this one accepts a null def, and that null can come back as the
     * result.
     */
    fun getString(context : Context?, name : String, key : String, def : String?)
            = if (context == null) def else context.getSharedPreferences(name,MODE_PRIVATE)?.getString(key, def)

    fun putBoolean(context : Context?, name : String, key : String, value : Boolean) {
        context?.let {
            with(it.getSharedPreferences(name, MODE_PRIVATE).edit(), {
                putBoolean(key, value)
                apply()
            })
        }

    }

    fun putInt(context : Context?, name : String, key : String, value : Int) {
        context?.let {
            with(it.getSharedPreferences(name, MODE_PRIVATE).edit(), {
                putInt(key, value)
                apply()
            })
        }

    }

    fun putLong(context : Context?, name : String, key : String, value : Long) {
        context?.let {
            with(it.getSharedPreferences(name, MODE_PRIVATE).edit(), {
                putLong(key, value)
                apply()
            })
        }

    }

    fun putString(context : Context?, name : String, key : String, value : String?) {
        context?.let {
            with(it.getSharedPreferences(name, MODE_PRIVATE).edit(), {
                putString(key, value)
                apply()
            })
        }

    }
}
