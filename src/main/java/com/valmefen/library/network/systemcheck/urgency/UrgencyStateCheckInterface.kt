/*
 * Callbacks the urgency code needs from the host app: analytics and crash logging, login state and
 * forced logout, removal of cache, cookies and preferences, user-facing alerts and toasts, and
 * flags such as whether logging or notifications are on.
 */
package com.valmefen.library.network.systemcheck.urgency

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.annotation.Size

interface UrgencyStateCheckInterface {
    /**
     * Event keys must be 1 to 40 characters long, as the size annotation states.
     */
    fun sendFirebaseEvent(context: Context?, @NonNull @Size(min = 1, max = 40) key: String, data: Bundle?)
    fun sendFirebaseLog(error: Exception)
    fun sendFirebaseLog(error: Throwable)
    fun updateFirebaseUserId(context: Context?, key: String, cookieSeedMemNo: String)
    fun updateFirebaseReceivedDate(context: Context?, key: String, date: String)
    fun showLog(): Boolean
    fun forceLogout(context: Context)
    fun isLoggedIn(context: Context?): Boolean
    fun clearGlideCache(context: Context)
    fun removeAllCookie(context: Context?)
    fun removeSharedPreferenceData(context: Context?, sharedPreferenceName: String, key: String)
    fun immediatelyDeleteCacheComplete(context: Context, title: String, description: String)
    fun getAppLifeCycleState(): Boolean
    fun showUrgencyNotification(): Boolean
    fun showToast(context: Context, message: String, duration: Int? = Toast.LENGTH_SHORT)

    fun isFirebaseRemoteConfigIntervalDebugMode(): Boolean
}
