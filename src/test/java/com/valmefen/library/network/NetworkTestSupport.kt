/*
 * Shared helpers for the network tests. waitUntil keeps the main looper running until a condition
 * holds and fails the test if it never does. TestNetworkInterface is the host hook handed to
 * NetworkManager.init as a class. It writes every call into companion fields and answers every
 * query from them, so a test can stage the answers and read the record without holding an
 * instance. That state is process-wide, so each test must call reset before relying on it.
 */
package com.valmefen.library.network

import android.content.Context
import com.valmefen.library.network.systemcheck.periodicinspection.AppUpdateAlertOption
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerActivity
import com.valmefen.mobile.ticket.TicketTestKit

/** Runs the main looper until [condition] holds (background results are posted there). */
fun waitUntil(condition: () -> Boolean) = check(TicketTestKit.idleUntil(condition)) { "condition not met" }

/** The host hooks a test app registers with NetworkManager.init; records what the library sends. */
class TestNetworkInterface : NetworkInterface {
    override fun sendGA(context: Context, requestUrl: String?, screenName: String, action: String, label: String) {
        // Stored as action|label; the request URL and screen name are not recorded.
        events.add("$action|$label")
    }

    override fun sendFirebaseErrorLog(t: Throwable, message: String?) {
        // Only the message is kept, so a throwable without one is recorded as "error|null".
        events.add("error|${t.message}")
    }

    override fun executeAppMarket(context: Context?) {
        marketOpened++
    }

    override fun getForceUpdateAlertOption(context: Context?): AppUpdateAlertOption? = forceOption

    override fun getPeriodicInspectionFlag(): Array<String>? = inspectionFlags

    override fun getInspectionBaseUrl(): String? = inspectionBaseUrl

    /**
     * Whenever an activity is staged it is returned with true, whatever strings are passed in;
     * otherwise null.
     */
    override fun getCurrentActivity(matchedStrings: List<String>): Pair<SystemCheckerActivity, Boolean>? =
        currentActivity?.let { Pair(it, true) }

    companion object {
        val events = mutableListOf<String>()
        var marketOpened = 0
        var forceOption: AppUpdateAlertOption? = null
        var inspectionFlags: Array<String>? = null
        var inspectionBaseUrl: String? = null
        var currentActivity: SystemCheckerActivity? = null

        /**
         * Clears every recorded value and staged answer back to its initial state.
         */
        fun reset() {
            events.clear()
            marketOpened = 0
            forceOption = null
            inspectionFlags = null
            inspectionBaseUrl = null
            currentActivity = null
        }
    }
}
