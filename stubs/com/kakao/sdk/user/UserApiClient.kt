// Stand-in for the Kakao SDK's login client (com.kakao.sdk:v2-user), which no public registry serves: sign-in service,
// plain stand-in. There is no KakaoTalk app and no Kakao account page here: a login answers the user-cancel error
// unless loginResult is set (e.g. by a test) to a stand-in account's token or to another error.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause

class UserApiClient {
    /** What the next logins answer: a token, or an error. Null means the user cancelled. */
    var loginResult: Pair<OAuthToken?, Throwable?>? = null

    /** The token of the last successful login, cleared by logout. */
    var token: OAuthToken? = null
        private set

    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        login(callback)

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        login(callback)

    fun logout(callback: (error: Throwable?) -> Unit) {
        token = null
        callback(null)
    }

    private fun login(callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        val (newToken, error) = loginResult ?: Pair(null, ClientError(ClientErrorCause.Cancelled))
        if (newToken != null) token = newToken
        callback(newToken, error)
    }

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
