/*
 * Collects a Boolean flow and, for each emission, runs MemberCallbackNotifier on the main
 * dispatcher, so the callback receives the cached member on Main.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.domain.model.OpenIdMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class MemberCallbackNotifierDispatcher(
    private val callback: ((OpenIdMember) -> Unit)?,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        withContext(Dispatchers.Main) {
            MemberCallbackNotifier(callback).invoke()
        }
    }
}
