/*
 * Handles the member result of a login cookie check. If the member has no guest value from
 * set-cookies, it logs out locally and then asks the interface for a forced logout. Otherwise it
 * asks the interface to sync the login cookie. Both branches hand onComplete on to the interface
 * call.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.LogoutType
import com.valmefen.library.openid.domain.model.OpenIdMember

internal class CookieCheckCallback(private val prefix: String,
                                   private val context: Context,
                                   private val isInterpark: Boolean,
                                   private val onComplete: () -> Unit) : (OpenIdMember?) -> Unit {
    override fun invoke(member: OpenIdMember?) {
        // A null member counts as empty here, so it also leads to the logout branch.
        if(member?.tempInterparkGuestFromSetCookies.isNullOrEmpty()) {
            TimberUtil.e("$prefix 앱 저장 토큰 있음 / tempinterparkGuest 없음 -- 로그아웃 처리 필요")
            // The local logout runs with no listener, before the interface is asked for a forced
            // logout.
            OpenIdManager.logout(context, null, isInterpark)
            OpenIdManager.getInterface(context)?.forceLogout(context,
                if(isInterpark) LogoutType.INTERPARK_LOGIN_COOKIE_LOST else LogoutType.COMMERCE_LOGIN_COOKIE_LOST,
                onComplete)
        }
        else {
            TimberUtil.e("$prefix 앱 저장 토큰 있음 / 웹 로그인 쿠키 없음 -- 쿠키 셋팅 처리 필요")
            OpenIdManager.getInterface(context)?.syncLoginCookie(context, isInterpark, onComplete)
        }
    }
}
