/*
 * Logs the throwable, then emits false to whichever Boolean collector it is invoked on.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 오류를 로그로 남기고 false 를 내보낸다.
 */
class LoginErrorLogHandler {
    suspend operator fun FlowCollector<Boolean>.invoke(e: Throwable) {
        TimberUtil.e(e)
        emit(false)
    }
}
