/*
 * Defines constant analytics labels: one category name, four screen names and a Type enum whose
 * single entry carries its string value.
 */
package com.valmefen.library.openid.core.firebase

internal object FirebaseAnalyticsConfig {
    enum class Type(val value:String) {
        OTHERS("others")
    }

    const val CATEGORY1_INTEGRATE = "공통"
    const val SCREEN_NAME_TOUR_LOGIN = "투어로그인"
    const val SCREEN_NAME_TICKET_LOGIN = "티켓로그인"
    const val SCREEN_NAME_INTEGRATE_LOGIN = "통합로그인"
    const val SCREEN_NAME_APP_TO_APP = "앱투앱"
}
