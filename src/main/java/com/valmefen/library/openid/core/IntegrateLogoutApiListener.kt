/*
 * Handles the result of a first logout API call. When isAgreeApiService is set, both success and
 * failure start a second logout through OpenIdManager with the given notification flag. When it is
 * not set, the result goes straight to the caller's listener. A notification is then shown if a
 * login still remains.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.openid.domain.model.OpenIdResponse

class IntegrateLogoutApiListener(private val isAgreeApiService: Boolean,
                                 private val context: Context?,
                                 private val showLogoutNotification: Boolean?,
                                 private val listener: InterparkLogoutListener?) : InterparkAPIListener {
    override fun onFailed(errCode: Int) {
        if(isAgreeApiService) {
            // A failed first step still runs the second logout, with its result routed through
            // LogoutResultListener rather than straight to the caller's listener.
            OpenIdManager.logout(context, LogoutResultListener(listener), true, showLogoutNotification)
        }
        else {
            listener?.onFailed(errCode)
            // This check runs after the listener call, so the notification appears only if a login
            // is still active.
            if(OpenIdManager.isLoggedIn())
            {
                OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_commerce_logout_plz_check_int)
            }
        }
    }
    override fun onSuccess(response: OpenIdResponse) {
        if(isAgreeApiService) {
            // After a successful first step, the second logout reports back with an extra true
            // flag. The failure path sends its result through LogoutResultListener instead.
            OpenIdManager.logout(context, object: InterparkAPIListener{
                override fun onFailed(errCode: Int) {
                    listener?.onFailed(errCode, true)
                }

                override fun onSuccess(response: OpenIdResponse) {
                    listener?.onSuccess(response, true)
                }
            }, true, showLogoutNotification)
        }
        else {
            listener?.onSuccess(response)
            if(OpenIdManager.isLoggedIn()) {
                OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_commerce_logout_plz_check_int)
            }
        }
    }
}
