/*
 * Result codes: the string codes "00" and "99" for success and server error, integer codes 1001 to
 * 2001 for other failures, and enums pairing logout and login errors with their string codes.
 */
package com.valmefen.library.openid.domain.constants

object OpenIdCode {

    const val SUCCESS = "00"
    const val ERR_SERVER = "99"
    const val RESPONSE_EXCEPTION = 1001
    const val API_EXCEPTION = 1002
    const val WRONG_PARAMETER = 1003
    const val GEN_OTP_FAIL = 1004
    const val OTP_LOGIN_FAIL = 1005
    const val EMPTY_TOKEN = 2001

    enum class LogoutErrorCode(val code: String) {
        WRONG_TOKEN("01"),
        EXPIRE_TOKEN("02");
    }

    enum class LoginErrorCode(val code: String) {
        UNEXIST_ACCOUNT("01"),
        NOT_SETTING_PASSWORD("02"),
        INCORRECT_PASSWORD("03"),
        CAPTCHA("04"),
        LOCKED_ACCOUNT("05"),
        FAIL_CAPTCHA("07"),
        TRY_PASSWORD_COUNT_OVER("11");
    }

}
