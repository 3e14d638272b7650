/*
 * Hands a successful call's data to the listener and shows the logout-success notification only
 * when isLogout is exactly true; null counts as false.
 */
package com.valmefen.library.openid.core

import android.content.Context

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

class LoginSuccessHandler(
    private val listener: InterparkAPIListener?,
    private val status: OpenIdCallStatus<OpenIdResponse>,
    private val isLogout: Boolean?,
    private val context: Context?
)  {
    suspend operator fun invoke(){
        // Throws ClassCastException if status is not a Success.
        listener?.onSuccess((status as OpenIdCallStatus.Success).data)

        if (isLogout == true){
            OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_logout)
        }


    }
}
