// Stand-in for the Naver login SDK (com.navercorp.nid:oauth), which no public registry serves: sign-in service,
// plain stand-in. There is no Naver login page here: authenticate answers the user-cancel failure unless
// loginResult is set (e.g. by a test) to a stand-in account's tokens or to another error code.
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.OAuthLoginCallback

object NaverIdLoginSDK {
    /** The answer of the next authenticate: (accessToken, refreshToken) on success, else an error code. */
    sealed class Result {
        data class Tokens(val accessToken: String, val refreshToken: String?) : Result()
        data class Failure(val errorCode: NidOAuthErrorCode, val description: String = errorCode.description) : Result()
    }

    var loginResult: Result? = null

    private var clientId: String? = null
    private var accessToken: String? = null
    private var refreshToken: String? = null
    private var lastErrorCode: NidOAuthErrorCode = NidOAuthErrorCode.NONE
    private var lastErrorDescription: String? = null

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        this.clientId = clientId
    }

    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        when (val result = loginResult ?: Result.Failure(NidOAuthErrorCode.CLIENT_USER_CANCEL)) {
            is Result.Tokens -> {
                accessToken = result.accessToken
                refreshToken = result.refreshToken
                lastErrorCode = NidOAuthErrorCode.NONE
                lastErrorDescription = null
                callback.onSuccess()
            }
            is Result.Failure -> {
                lastErrorCode = result.errorCode
                lastErrorDescription = result.description
                callback.onFailure(-1, result.description)
            }
        }
    }

    fun getAccessToken(): String? = accessToken

    fun getRefreshToken(): String? = refreshToken

    fun getLastErrorCode(): NidOAuthErrorCode = lastErrorCode

    fun getLastErrorDescription(): String? = lastErrorDescription

    fun logout() {
        accessToken = null
        refreshToken = null
    }
}
