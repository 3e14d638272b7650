/*
 * Adapts the Naver ID login SDK's OAuthLoginCallback to the shared (OpenIdResponse?,
 * NetworkStatus.Error?) callback. onError logs and then delegates to onFailure, so both failure
 * paths share one reporting step. Failures read their code and description from the SDK's last
 * stored error. On success, the tokens are read back from NaverIdLoginSDK and passed to
 * OpenIdManager.loginBySns with the NAVER type, which delivers the final result to the same
 * callback.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.constants.OpenIdSnsLoginType
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.OAuthLoginCallback

internal class NaverLoginCallback(
    private val callback: (OpenIdResponse?, NetworkStatus.Error?) -> Unit,
    private val context: Context,
    private val sectorType: String,
    private val agreeAutoLogin: Boolean
) : OAuthLoginCallback {

    override fun onError(errorCode: Int, message: String) {
        TimberUtil.w("네이버 로그인 오류 errorCode : $errorCode, message : $message")
        this.onFailure(errorCode, message)
    }

    override fun onFailure(httpStatus: Int, message: String) {
        // The reported code and description come from NaverIdLoginSDK's last stored error, not
        // from the httpStatus or message arguments, which this method does not read.
        val errorCode = NaverIdLoginSDK.getLastErrorCode().code
        val errorDesc = NaverIdLoginSDK.getLastErrorDescription()
        TimberUtil.w("네이버 로그인 실패 errorCode : $errorCode, errorDesc : $errorDesc")

        // A user cancel is only logged, not reported to the callback
        if (errorCode == NidOAuthErrorCode.CLIENT_USER_CANCEL.code) {
            TimberUtil.e("네이버 로그인 실패 : 유저 취소")
        } else {
            callback(
                null,
                NetworkStatus.Error(
                    Throwable("Naver login error : $errorCode"),
                    errorDesc
                )
            )
        }
    }

    override fun onSuccess() {
        val accessToken = NaverIdLoginSDK.getAccessToken()
        val refreshToken = NaverIdLoginSDK.getRefreshToken()
        TimberUtil.w("네이버 로그인 성공")

        // The SDK can report success without an access token, so a null or empty token is turned
        // into an error instead of a server login.
        if (accessToken.isNullOrEmpty()) {
            TimberUtil.w("네이버 로그인 실패 : accessToken 없음")
            callback(null, NetworkStatus.Error(Throwable("Naver accessToken is null")))
            return
        }

        OpenIdManager.loginBySns(
            context,
            accessToken,
            refreshToken ?: "",
            sectorType,
            agreeAutoLogin,
            OpenIdSnsLoginType.NAVER,
            callback
        )
    }
}
