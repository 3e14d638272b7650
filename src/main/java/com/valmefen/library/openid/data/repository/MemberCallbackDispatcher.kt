/*
 * Bridges a Boolean flow to the member callback, running it on the main dispatcher for each
 * emission.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.domain.model.OpenIdMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * 멤버 콜백을 메인 스레드에서 전달하는 collector.
 */
internal class MemberCallbackDispatcher(
    private val callback: ((OpenIdMember) -> Unit)?,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // withContext suspends the collector until the callback has returned on Main.
        withContext(Dispatchers.Main) {
            MemberCallbackInvoker(callback).invoke()
        }
    }
}
