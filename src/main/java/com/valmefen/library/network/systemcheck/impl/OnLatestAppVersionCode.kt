/*
 * Delivers whether an update exists, plus an optional version code and staleness in days.
 */
package com.valmefen.library.network.systemcheck.impl

/**
 * Answer of NetworkManager.getAppLatestVersionCodeFromGoogle.
 */
fun interface OnLatestAppVersionCode {
    fun version(isUpdateAvailable: Boolean, availableVersionCode: Int?, stalenessDays: Int?)
}
