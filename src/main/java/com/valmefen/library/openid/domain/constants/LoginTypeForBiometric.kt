/*
 * String keys naming the login method that was used: normal, SNS, open ID or biometric.
 */
package com.valmefen.library.openid.domain.constants

object LoginTypeForBiometric {

    const val NORMAL_LOGIN = "normal_login"
    const val SNS_LOGIN = "sns_login"
    const val OPEN_ID_LOGIN = "open_id_login"
    const val BIOMETRIC_LOGIN = "biometric_login"
}
