package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.openid.domain.model.OpenIdResponse

/**
 * With isAgreeApiService set, success and failure of the first call both start the same second
 * logout, with isInterparkCorporation = false. The first result is then never passed on, and the
 * second result is reported with true.
 */
internal class LogoutApiListener(private val isAgreeApiService: Boolean, private val context: Context?, private val showLogoutNotification: Boolean?, private val listener: InterparkLogoutListener?) : InterparkAPIListener {
    override fun onSuccess(openIdResponse: OpenIdResponse) {
        if (isAgreeApiService) {
            OpenIdManager.logout(context = context, listener = object: InterparkAPIListener {
                override fun onSuccess(openIdResponse: OpenIdResponse) {
                    listener?.onSuccess(openIdResponse, true)
                }

                override fun onFailed(errCode: Int) {
                    listener?.onFailed(errCode, true)
                }
            }, isInterparkCorporation = false, showLogoutNotification = showLogoutNotification)
        } else {
            listener?.onSuccess(openIdResponse)

            // The commerce-session toast ignores showLogoutNotification. The plain logout toast needs
            // showLogoutNotification to be exactly true, so null counts as off.
            if (OpenIdManager.isCommerceLoggedIn()) {
                OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_int_logout_plz_check_commerce)
            } else {
                if (showLogoutNotification == true) {
                    OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_logout)
                }
            }
        }
    }

    override fun onFailed(errCode: Int) {
        if (isAgreeApiService) {
            OpenIdManager.logout(context = context, listener = object: InterparkAPIListener {
                override fun onSuccess(openIdResponse: OpenIdResponse) {
                    listener?.onSuccess(openIdResponse, true)
                }

                override fun onFailed(errCode: Int) {
                    listener?.onFailed(errCode, true)
                }
            }, isInterparkCorporation = false, showLogoutNotification = showLogoutNotification)
        } else {
            listener?.onFailed(errCode)

            // Same toast rules as in onSuccess, including on failure.
            if (OpenIdManager.isCommerceLoggedIn()) {
                OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_int_logout_plz_check_commerce)
            } else {
                if (showLogoutNotification == true) {
                    OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_logout)
                }
            }
        }
    }
}
