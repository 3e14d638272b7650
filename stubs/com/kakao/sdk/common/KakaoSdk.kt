// Stand-in for the Kakao SDK v2 (com.kakao.sdk:v2-common), which no reachable registry serves.
// Only the members the project calls: init(context, appKey, customScheme) and the values it keeps.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    lateinit var appKey: String
        private set
    var customScheme: String? = null
        private set
    lateinit var applicationContext: Context
        private set

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, appKey: String, customScheme: String? = null) {
        this.applicationContext = context.applicationContext ?: context
        this.appKey = appKey
        this.customScheme = customScheme ?: "kakao$appKey"
    }

    val isInitialized: Boolean get() = this::appKey.isInitialized
}
