/*
 * Reports a successful call's data to the listener, then signs the user out of the Naver and Kakao
 * SDKs, and shows the logout notice only when isLogout is true.
 */
package com.valmefen.library.openid.core

import android.content.Context

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.NaverIdLoginSDK

class LogoutSuccessHandler(
    private val listener: InterparkAPIListener?,
    private val status: OpenIdCallStatus<OpenIdResponse>,
    private val isLogout: Boolean?,
    private val context: Context?
)  {
    suspend operator fun invoke(){
        // The cast requires a Success status; any other status throws before either SDK logout
        // runs.
        listener?.onSuccess((status as OpenIdCallStatus.Success).data)

        // naver
        NaverIdLoginSDK.logout()

        // kakao
        UserApiClient.instance.logout(LogoutErrorLogger)

        if (isLogout == true){
            OpenIdManager.showLogoutNotification(context, R.string.openidlib_success_logout)
        }
    }
}
