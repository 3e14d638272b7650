package com.valmefen.library.analytic.branch

import android.app.Application
import com.valmefen.library.debugtool.log.TimberUtil

/**
 * Branch 초기화 상태. Branch SDK 는 이 라이브러리에 포함되어 있지 않습니다.
 */
object BranchManager {
    var isInitialized = false
        private set

    @JvmStatic
    internal fun init(application: Application) {
        isInitialized = true
        TimberUtil.d("BranchManager init ${application.packageName}")
    }
}
