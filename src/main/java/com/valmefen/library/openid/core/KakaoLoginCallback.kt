/*
 * Turns the Kakao SDK's (token, error) login result into a call on the shared callback. A user
 * cancel is only logged and dropped. A 302 auth error restarts Kakao login through
 * OpenIdManager.executeKakaoLogin, passing true as its fourth argument. Other errors, and a token
 * with no access token, reach the callback as a NetworkStatus.Error. A usable token goes to
 * OpenIdManager.loginBySns with the KAKAO type, together with the same callback, which then
 * receives the final result.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.constants.OpenIdSnsLoginType
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause

internal class KakaoLoginCallback(
    private val context: Context,
    private val sectorType: String,
    private val agreeAutoLogin: Boolean,
    private val callback: (OpenIdResponse?, NetworkStatus.Error?) -> Unit
) : (OAuthToken?, Throwable?) -> Unit {

    override fun invoke(token: OAuthToken?, error: Throwable?) {
        if (error != null) {
            TimberUtil.w("카카오 로그인 실패 : $error")

            // Both forms of cancellation return without calling callback, so the caller gets no
            // response at all when the user backs out.
            if ((error is ClientError && error.reason == ClientErrorCause.Cancelled) ||
                (error is AuthError && error.reason == AuthErrorCause.AccessDenied)
            ) {
                TimberUtil.e("카카오 로그인 실패 : 사용자 취소")
                return
            }

            // Retry the Kakao login when the auth error carries a 302 status
            if (error is AuthError && error.statusCode == 302) {
                OpenIdManager.executeKakaoLogin(context, sectorType, agreeAutoLogin, true, callback)
                return
            }

            callback(null, NetworkStatus.Error(error))
            return
        }

        // A token whose accessToken is empty is handled the same as a null token, so an empty
        // string never reaches loginBySns.
        if (token == null || token.accessToken.isEmpty()) {
            TimberUtil.w("카카오 로그인 실패 : accessToken 없음")
            callback(null, NetworkStatus.Error(Throwable("Kakao accessToken is null")))
            return
        }

        TimberUtil.w("카카오 로그인 성공")
        OpenIdManager.loginBySns(
            context,
            token.accessToken,
            token.refreshToken,
            sectorType,
            agreeAutoLogin,
            OpenIdSnsLoginType.KAKAO,
            callback
        )
    }
}
