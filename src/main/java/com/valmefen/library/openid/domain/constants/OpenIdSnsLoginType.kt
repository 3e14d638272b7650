package com.valmefen.library.openid.domain.constants

/**
 * Native SNS logins: [type] is the accounts server's sns_type, [tpCode] the web snsTp code
 * (OpenIdConst.getSnsLoginUrl) kept as the recent SNS login type.
 */
enum class OpenIdSnsLoginType(val type: String, val tpCode: String) {
    NAVER("naver", "20"),
    KAKAO("kakao", "30"),
}
