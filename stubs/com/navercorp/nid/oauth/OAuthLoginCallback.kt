// Stand-in for the Naver login SDK (com.navercorp.nid:oauth), which no public registry serves: sign-in service, plain stand-in.
package com.navercorp.nid.oauth

interface OAuthLoginCallback {
    fun onSuccess()
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}

enum class NidOAuthErrorCode(val code: String, val description: String) {
    NONE("", ""),
    CLIENT_USER_CANCEL("user_cancel", "사용자 취소"),
    ERROR_NO_CATAGORIZED("error_no_catagorized", "알 수 없는 오류")
}
