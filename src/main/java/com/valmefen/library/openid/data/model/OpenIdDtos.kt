package com.valmefen.library.openid.data.model

import com.google.gson.annotations.SerializedName

/** Answer of login, loginOtp, loginToken, ssoLogin, logout, reissue, isTokenCheck, affiliation-status. */
data class IdTokenDto(
    val code: String? = null,
    val message: String? = null,
    var idToken: String? = null,
    val dormTargetUrl: String? = null,
    val redirectUrl: String? = null,
)

/** Answer of getLoginOtp. */
data class LoginOtpDto(
    val code: String? = null,
    val message: String? = null,
    val otp: String? = null,
)

/** Answer of getMktAgreeInfo: Y/N. */
data class MktAgreeInfoDto(
    val result: String? = null,
)

/** Answer of the SSO token issue. */
data class SsoTokenDto(
    val code: String? = null,
    val message: String? = null,
    val token: String? = null,
)

/** Answer of encrypted-userinfo; name is url-encoded (UTF-8). */
data class UserInfoDto(
    val name: String? = null,
)

/** Answer of the accounts server's SNS auth (snake_case like its request). */
data class OpenIdAuthDto(
    val code: String? = null,
    val message: String? = null,
    @SerializedName(value = "id_token", alternate = ["idToken"]) val idToken: String? = null,
    @SerializedName(value = "redirect_url", alternate = ["redirectUrl"]) val redirectUrl: String? = null,
    @SerializedName(value = "dorm_target_url", alternate = ["dormTargetUrl"]) val dormTargetUrl: String? = null,
)
