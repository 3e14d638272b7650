/*
 * Persists urgency-check state in one private SharedPreferences file: the date of the last handled
 * request, the pending config as Gson JSON, and a pending completion alert made of a flag, a title
 * and a description. Every method accepts a null context, reading it as empty or false and writing
 * nothing. The alert flag and its two strings are written together in one edit, so set and clear
 * keep them in step.
 */
package com.valmefen.library.network.systemcheck.urgency

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.valmefen.library.debugtool.log.TimberUtil

object UrgencyStateCheckPref {
    const val KEY_PREF_NAME = "UrgencyStateChecker"
    const val KEY_DATE = "date"
    const val KEY_CONFIG = "config"

    const val KEY_PROCESS_COMPLETE_ALERT_QUEUE = "processCompleteAlertQueue"

    const val KEY_PROCESS_COMPLETE_ALERT_TITLE = "processCompleteAlertTitle"
    const val KEY_PROCESS_COMPLETE_ALERT_DESCRIPTION = "processCompleteAlertDescription"

    /**
     * Returns true, meaning no action is needed, when context is null or compareDate is empty;
     * otherwise it compares against the stored date, which defaults to "0".
     */
    fun isAlreadyCheckedUrgencyState(context: Context?, compareDate: String?): Boolean {
        var checked = true
        if (context != null
            && !compareDate.isNullOrEmpty()
        ) {
            val pref = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE)
            val prevDate = pref.getString(KEY_DATE, "0") ?: "0"

            val callback = UrgencyStateChecker.getInterface(context)
            if (callback?.showLog() == true) {
                TimberUtil.d("저장된 날짜 : $prevDate")
            }

            // 비교 날짜가 마지막 확인 날짜와 같거나 그보다 이른 경우 확인한 것으로 간주
            checked = prevDate == compareDate || (try {
                prevDate.toLong() > compareDate.toLong()
            } catch (e: Exception) {
                // Nothing
                false
            })
        }
        return checked
    }

    /**
     * Null or empty dates are ignored, so this method never blanks the stored date.
     */
    fun setCheckedUrgencyState(context: Context?, date: String?) {
        if (context != null
            && !date.isNullOrEmpty()
        ) {
            val pref = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE)
            pref.edit {
                putString(KEY_DATE, date)
            }
        }
    }

    fun getUrgencyStateQueue(context: Context?) =
        context?.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE)?.getString(KEY_CONFIG, null)

    /**
     * Serializes the whole object, including the mutable type field, as JSON under the config key.
     */
    fun setUrgencyStateQueue(context: Context?, config: UrgencyConfig?) {
        if (context != null && config != null)
            context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE).edit {
                putString(KEY_CONFIG, Gson().toJson(config))
            }
    }

    fun clearUrgencyStateQueue(context: Context?) {
        if (context != null) {
            context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE).edit {
                // Writes an empty string instead of removing the key, so getUrgencyStateQueue
                // returns "" after a clear and returns null only if nothing was ever stored.
                putString(KEY_CONFIG, "")
            }
        }
    }

    fun getUrgencyProcessCompleteAlertData(context: Context?): Pair<String, String>? {
        if (context == null) return null

        val pref = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE)
        // Missing values come back as empty strings, so callers get a Pair of blanks rather than
        // null unless context is null.
        val title = pref.getString(KEY_PROCESS_COMPLETE_ALERT_TITLE, "") ?: ""
        val description = pref.getString(KEY_PROCESS_COMPLETE_ALERT_DESCRIPTION, "") ?: ""
        return Pair(title, description)
    }

    fun clearUrgencyProcessCompleteAlertQueue(context: Context?) {
        if (context != null) {
            context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE).edit {
                putBoolean(KEY_PROCESS_COMPLETE_ALERT_QUEUE, false)
                putString(KEY_PROCESS_COMPLETE_ALERT_TITLE, "")
                putString(KEY_PROCESS_COMPLETE_ALERT_DESCRIPTION, "")
            }
        }
    }

    fun hasUrgencyProcessCompleteAlertQueue(context: Context?): Boolean =
        context?.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE)?.getBoolean(KEY_PROCESS_COMPLETE_ALERT_QUEUE, false)
                ?: false

    fun setUrgencyProcessCompleteAlertQueue(context: Context?, title: String, description: String) {
        if (context != null) {
            context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE).edit {
                putBoolean(KEY_PROCESS_COMPLETE_ALERT_QUEUE, true)
                putString(KEY_PROCESS_COMPLETE_ALERT_TITLE, title)
                putString(KEY_PROCESS_COMPLETE_ALERT_DESCRIPTION, description)
            }
        }
    }
}
