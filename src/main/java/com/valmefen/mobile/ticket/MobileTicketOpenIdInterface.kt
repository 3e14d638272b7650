package com.valmefen.mobile.ticket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.mobile.ticket.activity.MainActivity
import com.valmefen.mobile.ticket.util.LoginCookieManager
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util

/**
 * The app's side of the login library; MobileTicketApplication hands its class to OpenIdManager.init,
 * which builds it by its no-argument constructor. Device id and app info come from the app's own
 * helpers, login cookies go through LoginCookieManager, and the login results of the library's web
 * screen are read by LoginActivity from that screen's result.
 */
class MobileTicketOpenIdInterface : OpenIdInterface {
    override fun getAppVersion(context: Context?): String = BuildConfig.VERSION_NAME

    /** The scheme MainActivity's deep links are matched against; it makes OpenIdManager.init start the Kakao SDK. */
    override fun getKakaoCustomScheme(context: Context?): String? = context?.let { "kakao" + it.getString(R.string.kakao_app_key) }

    override fun forceLogout(context: Context?, logoutType: LogoutType, complete: () -> Unit) {
        LoginCookieManager.setCookie(context, null)
        PreferenceManager.removePref(context, PreferenceManager.PREF_NAME, PreferenceManager.INTERPARK_MEM_NO)
        complete()
    }

    override fun removeLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) {
        LoginCookieManager.setCookie(context, null)
        complete()
    }

    override fun syncLoginCookie(context: Context?, isInterparkCorporation: Boolean, complete: () -> Unit) {
        LoginCookieManager.setCookie(context, OpenIdManager.getMember())
        complete()
    }

    override fun getAppInfo(context: Context?): String? = context?.let { Util.getAppInfo(it) }

    override fun getDeviceId(context: Context?): String? =
        PreferenceManager.getString(context, PreferenceManager.PREF_NAME, PreferenceManager.ADVERTISE_ID)

    override fun isExpiredToken(activity: Activity, code: String?, message: String?) {
        PreferenceManager.onLogoutInterPark(activity)
    }

    override fun isValidToken(activity: Activity, member: OpenIdMember) {
        LoginCookieManager.setCookie(activity, member)
    }

    override fun checkTokenError(activity: Activity, errorCode: Int, exception: Throwable?) {
        TimberUtil.e("token check error $errorCode: ${exception?.message}")
    }

    override fun setLoginDataFromWeb(context: Context?, response: OpenIdResponse?, state: OpenIdState, complete: () -> Unit) {
        complete()
    }

    override fun executeMainActivity(context: Context?) {
        context?.startActivity(Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun executeWebActivity(context: Context?, url: String?) {
        url ?: return
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
