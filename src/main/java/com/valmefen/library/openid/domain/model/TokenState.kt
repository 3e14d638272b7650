/*
 * Holds the result of two separate token checks, int and commerce, each with its own code,
 * message, member, error code and exception, and derives status flags from them. Validity needs a
 * success code plus a member, the expired checks compare the token code string, and the
 * not-logged-in checks look only at the numeric error code. Because these read different fields, a
 * state can be expired and not logged in at once. The data fields are mutable, but callCount is
 * fixed at construction.
 */
package com.valmefen.library.openid.domain.model

import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdCode.LoginErrorCode
import java.io.Serializable

data class TokenState(
    var intTokenCode: String? = null,
    var intTokenMessage: String? = null,
    var intMember: OpenIdMember? = null,
    var intErrorCode: Int? = null, // int 토큰 에러 코드
    var intException: Throwable? = null,// int 토큰 에러 내용
    var commerceTokenCode: String? = null,
    var commerceTokenMessage: String? = null,
    var commerceMember: OpenIdMember? = null,
    var commerceErrorCode: Int? = null,// 커머스 토큰 에러 코드
    var commerceException: Throwable? = null, // 커머스 토큰 에러 내용
    val callCount: Int = 0
): Serializable {
    /**
     * A SUCCESS code with a null intMember still returns false.
     */
    fun isValidIntToken(): Boolean {
        return intTokenCode == OpenIdCode.SUCCESS && intMember != null
    }

    fun isValidCommerceToken(): Boolean {
        return commerceTokenCode == OpenIdCode.SUCCESS && commerceMember != null
    }

    /**
     * Reads only commerceErrorCode against 2001; commerceTokenCode plays no part here.
     */
    fun isNotLoginCommerce(): Boolean {
        return commerceErrorCode != null && commerceErrorCode == 2001 // 완전 로그인 되어있지 않음
    }

    fun isNotLoginInt(): Boolean {
        return intErrorCode != null && intErrorCode == 2001 // 완전 로그인 되어있지 않음
    }

    /**
     * Returns true only when the token code equals the code of one of these three LoginErrorCode
     * entries.
     */
    fun isExpiredCommerceToken(): Boolean {
        return commerceTokenCode == LoginErrorCode.UNEXIST_ACCOUNT.code
                || commerceTokenCode == LoginErrorCode.NOT_SETTING_PASSWORD.code
                || commerceTokenCode == LoginErrorCode.LOCKED_ACCOUNT.code
    }

    /**
     * Applies the same three codes as isExpiredCommerceToken to intTokenCode.
     */
    fun isExpiredIntToken():Boolean {
        return intTokenCode == LoginErrorCode.UNEXIST_ACCOUNT.code
                || intTokenCode == LoginErrorCode.NOT_SETTING_PASSWORD.code
                || intTokenCode == LoginErrorCode.LOCKED_ACCOUNT.code
    }

    /**
     * Replaces the generated toString: it adds the derived flags, leaves out both member objects,
     * and splits the output over dashed lines.
     */
    override fun toString(): String {
        return "TokenState(isNotLoginInt=${isNotLoginInt()}, intTokenCode=$intTokenCode, intTokenMessage=$intTokenMessage, intErrorCode=$intErrorCode, intException=$intException, isValidIntToken=${isValidIntToken()}, " +
                "\n-----------------------------------isNotLoginCommerce=${isNotLoginCommerce()}, commerceTokenCode=$commerceTokenCode, commerceTokenMessage=$commerceTokenMessage, commerceErrorCode=$commerceErrorCode, commerceException=$commerceException, isValidCommerceToken=${isValidCommerceToken()}, " +
                "\n-----------------------------------callCount=$callCount)"
    }
}
