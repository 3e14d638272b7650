package com.valmefen.library.openid.domain.constants

/**
 * Codes 1 to 4 each mean only one side is linked. Only 5 means both are connected.
 */
object AccountConnectStateCode {
    const val UNDEFINED = -1                    // 미개설
    const val INTERPARK_LOGIN = 1               // 트리플 로그인만 존재
    const val INTERPARKCOMMERCE_LOGIN = 2       // 커머스 로그인만 존재
    const val INTERPARK_SSO = 3                 // 트리플 SSO 연결만 존재
    const val INTERPARKCOMMERCE_SSO = 4         // 커머스 SSO 연결만 존재
    const val CONNECTED = 5                     // 연결 완료
}
