package com.valmefen.library.network.systemcheck

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

/**
 * Opens the system-check (periodic inspection) screen and keeps the state the SystemChecker base
 * classes read: whether the check process is complete and whether the screen is on top.
 */
object SystemCheckManager {
    const val EXTRA_URL = "system_check_url"
    const val EXTRA_HTML = "system_check_html"
    const val EXTRA_API_URL = "system_check_api_url"
    const val EXTRA_SHOW_HEADER = "system_check_show_header"

    /**
     * False only while a system check started from a SystemCheckerActivity is running; every
     * startActivity* of the base classes is dropped meanwhile.
     */
    @JvmStatic
    @Volatile
    var completeSystemCheckProcess: Boolean = true

    private var systemCheckActivity: WeakReference<SystemCheckActivity>? = null

    @JvmStatic
    fun getSystemCheckActivityIntent(
        context: Context,
        url: String?,
        html: String?,
        apiUrl: String?,
        showHeader: Boolean
    ): Intent = Intent(context, SystemCheckActivity::class.java)
        .putExtra(EXTRA_URL, url)
        .putExtra(EXTRA_HTML, html)
        .putExtra(EXTRA_API_URL, apiUrl)
        .putExtra(EXTRA_SHOW_HEADER, showHeader)

    @JvmStatic
    @JvmName("changeCompleteSystemCheckProcess")
    fun setCompleteSystemCheckProcess(complete: Boolean) {
        completeSystemCheckProcess = complete
    }

    internal fun onSystemCheckActivityShown(activity: SystemCheckActivity) {
        systemCheckActivity = WeakReference(activity)
    }

    internal fun onSystemCheckActivityGone(activity: SystemCheckActivity) {
        if (systemCheckActivity?.get() === activity) systemCheckActivity = null
    }

    /**
     * True while a system-check screen is showing in the process (it sits above any activity that asks).
     */
    @JvmStatic
    fun isSystemCheckActivityTop(activity: Activity?): Boolean {
        activity ?: return false
        val screen = systemCheckActivity?.get() ?: return false
        return screen !== activity && !screen.isFinishing
    }

    /**
     * True when the activity is the top activity of the app's foreground task.
     */
    @JvmStatic
    fun isTopActivity(activity: Activity?): Boolean {
        activity ?: return false
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val top = activityManager.appTasks.firstOrNull()?.taskInfo?.topActivity ?: return false
        return top.className == activity.javaClass.name
    }
}
