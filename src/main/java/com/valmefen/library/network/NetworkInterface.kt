/*
 * Defines the hooks the network library calls on its host app for logging, analytics, opening the
 * app market, and update and inspection settings. Only sendGA and executeAppMarket must be
 * implemented. Every other member has a default that does nothing or returns null, so callers must
 * treat null as "not provided".
 */
package com.valmefen.library.network

import android.content.Context
import com.valmefen.library.network.systemcheck.periodicinspection.AppUpdateAlertOption
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerActivity

interface NetworkInterface {

	fun sendFirebaseLog(context: Context?, message: String?, isImmediately: Boolean) {
		// empty
	}

	fun sendFirebaseErrorLog(context: Context?, error: UnsatisfiedLinkError) {
		// empty
	}

	fun sendFirebaseErrorLog(t: Throwable, message: String?) {
		// empty
	}

	fun sendFirebaseErrorLog(e: Exception, message: String?) {
		// empty
	}

	fun sendGA(context: Context, requestUrl: String?, screenName: String, action: String, label: String)

	fun executeAppMarket(context: Context?)

	fun getForceUpdateAlertOption(context: Context?): AppUpdateAlertOption? {
		return null
	}

	fun getRecommendUpdateAlertOption(context: Context?): AppUpdateAlertOption? {
		return null
	}

	/**
	 * The default returns null, not the given cookies, so a caller has to decide for itself what a
	 * null result means for the request.
	 */
	fun filteringApiHeaderCookieList(context: Context?, url: String?, cookies: List<String>): List<String>? {
		return null
	}

	fun	getInspectionBaseUrl(): String? {
		return null
	}

	fun getPeriodicInspectionFlag(): Array<String>? {
		return null
	}

	fun getMobileWebHomeUrlForUpdate(): String? {
		return null
	}

	fun getCurrentActivity(matchedStrings: List<String>): Pair<SystemCheckerActivity, Boolean>? {
		return null
	}
}
