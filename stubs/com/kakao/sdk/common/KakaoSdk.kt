// Stand-in for the Kakao SDK (com.kakao.sdk:v2-common), which no public registry serves: sign-in service, plain stand-in.
package com.kakao.sdk.common

import android.content.Context

/** Keeps the settings given at init; no Kakao service is reached. */
object KakaoSdk {
    var appKey: String = ""
        private set
    var customScheme: String? = null
        private set

    fun init(context: Context, appKey: String, customScheme: String? = null) {
        this.appKey = appKey
        this.customScheme = customScheme
    }
}
