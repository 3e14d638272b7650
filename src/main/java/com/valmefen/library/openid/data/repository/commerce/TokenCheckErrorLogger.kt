/*
 * Logs the throwable and emits false, so a failure reads as a failed token check.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.debugtool.log.TimberUtil
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun TokenCheckErrorLogger(
    collector: FlowCollector<Boolean>,
    throwable: Throwable
) {
    TimberUtil.e(throwable)
    collector.emit(false)
}
