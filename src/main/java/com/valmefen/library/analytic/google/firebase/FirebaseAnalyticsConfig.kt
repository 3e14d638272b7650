/*
 * Holds the bundle keys and fallback values that screen-view events use for their category and
 * type parameters.
 */
package com.valmefen.library.analytic.google.firebase

/**
 * Method: Firebase 분석 데이터 전송을 위한 Config
 */
object FirebaseAnalyticsConfig {
    const val TYPE = "type"
    const val CATEGORY_1 = "category_1"
    const val CATEGORY_1_DEFAULT = "공통"

    const val CATEGORY_2 = "category_2"
    const val CATEGORY_2_DEFAULT = "공통"

    const val CATEGORY_3 = "category_3"
    const val CATEGORY_3_DEFAULT = "공통"

    const val TYPE_DEFAULT = "others"
}
