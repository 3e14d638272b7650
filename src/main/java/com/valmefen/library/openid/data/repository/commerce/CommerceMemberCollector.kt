/*
 * Adapts a member callback to a Boolean flow collector. Each emitted value switches to the Main
 * dispatcher and invokes a CommerceMemberCallbackLambda built around the callback, suspending
 * until it returns.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.domain.model.OpenIdMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 값이 수집되면 콜백을 Main Dispatcher 에서 실행합니다.
 */
internal class CommerceMemberCollector(
    private val callback: (OpenIdMember) -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        withContext(Dispatchers.Main) { CommerceMemberCallbackLambda(callback)() }
    }
}
