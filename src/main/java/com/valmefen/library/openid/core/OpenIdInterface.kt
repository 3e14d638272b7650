/*
 * Collects the hooks a host app supplies to the login library: settings such as mock base URLs and
 * SNS keys, cookie and logout work, log sinks, token-state reactions, login hand-off and
 * navigation. Members with a body are optional and the rest must be implemented. Methods taking
 * complete hand control to the app, which invokes complete when its work is done; the default
 * setAutoSsoLoginData shows this by invoking it at once.
 */
package com.valmefen.library.openid.core

import android.app.Activity
import android.content.Context
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.widget.util.security.SecurityType

/**
 * Implemented by the app; OpenIdManager.init stores the class name and getInterface builds it with its
 * no-argument constructor. The library asks it for settings and hands it logs, token states and login data.
 */
interface OpenIdInterface {
    /* settings */
    fun getAppVersion(context: Context?): String?
    fun getLoginMockApiBaseUrl(): String? = null
    /**
     * Each mock base URL defaults to null, meaning no mock URL is given.
     */
    fun getReissueMockApiBaseUrl(): String? = null
    fun getCaptchaMockApiBaseUrl(): String? = null
    /**
     * The Kakao and Naver values default to null.
     */
    fun getKakaoCustomScheme(context: Context?): String? = null
    fun getNaverClientId(context: Context?): String? = null
    fun getNaverClientSecret(context: Context?): String? = null

    /* logout and cookies */
    fun forceLogout(context: Context?, logoutType: LogoutType, complete: () -> Unit)
    /**
     * Both cookie methods report their end only through complete; isInterparkCorporation is passed
     * through as given.
     */
    fun removeLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit)
    fun syncLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit)

    /* device and app */
    fun getAppInfo(context: Context?): String?
    fun getDeviceId(context: Context?): String?
    fun getDeviceIdEncryptType(): SecurityType? = null

    /* logs */
    fun sendFirebaseLog(context: Context?, message: String?, isImmediately: Boolean) {}
    /**
     * All log hooks default to doing nothing. A Kotlin call with an Exception picks the Exception
     * overload, the more specific one; any other Throwable goes to the Throwable overload.
     */
    fun sendFirebaseErrorLog(context: Context?, t: Throwable, message: String?) {}
    fun sendFirebaseErrorLog(context: Context?, e: Exception, message: String?) {}
    fun sendFirebaseEventLog(context: Context?, eventName: String, message: String) {}
    fun sendFirebaseTempLog(context: Context?, message: String?, isImmediately: Boolean) {}
    /**
     * The three-argument form has no category; the four-argument form adds one.
     */
    fun sendGtmEvent(context: Context?, action: String?, label: String?) {}
    fun sendGtmEvent(context: Context?, category: String?, action: String?, label: String?) {}
    fun sendKibanaActionEvent(context: Context?, action: String?, sectionId: String?) {}
    fun sendKibanaScreenEvent(context: Context?, action: String?, sectionId: String?) {}

    /* token state */
    fun isExpiredToken(activity: Activity, code: String?, message: String?)
    /**
     * The token-state hooks have no default, so an implementing class must supply all three.
     */
    fun isValidToken(activity: Activity, member: OpenIdMember)
    fun checkTokenError(activity: Activity, errorCode: Int, exception: Throwable?)

    /* login hand-off */
    fun setAutoSsoLoginData(activity: Activity?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) {
        // Stores nothing and continues the caller at once.
        complete()
    }
    /**
     * Unlike the auto-SSO hook, this one has no default.
     */
    fun setLoginDataFromWeb(context: Context?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit)

    /* lifecycle lists (activity simple names) */
    fun getTokenValidCheckActivityBlockList(context: Context?): List<String> = listOf()
    /**
     * Both lists default to empty, so no activity is named unless the app overrides them.
     */
    fun getLoginSyncCheckActivityList(context: Context?): List<String> = listOf()

    /* navigation */
    fun executeMainActivity(context: Context?)
    /**
     * Both navigation targets must be implemented; executeOtherApp below defaults to doing
     * nothing.
     */
    fun executeWebActivity(context: Context?, url: String?)
    fun executeOtherApp(context: Context?, url: String?, isExternal: Boolean) {}

    /* login screen */
    fun getTestAccount(): Pair<String, String>? = null
    /**
     * Push consent and its benefit text default to doing nothing and to null.
     */
    fun setPushAgree(activity: Activity?, isAgree: Boolean) {}
    fun getPushReceiveBenefitDescription(context: Context?): List<String>? = null

    /* other */
    fun withdraw(context: Context?) {}
    /**
     * Null means no alert style resource is given.
     */
    fun getAlertStyleResId(): Int? = null
}
