/*
 * Logs the Kakao logout callback's error at debug level, including null.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.debugtool.log.TimberUtil

object LogoutErrorLogger : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        TimberUtil.d("카카오 로그아웃 처리 :: $error")
    }
}
