/*
 * Collects user-info call statuses and reports a name to the callback on the main thread. Loading
 * is ignored. Success reports the name held in OpenIdManager's member, and every other status
 * reports null.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class UserNameCollector(
    private val callback: (String?) -> Unit
) : FlowCollector<OpenIdCallStatus<UserInfo?>> {

    override suspend fun emit(value: OpenIdCallStatus<UserInfo?>) {
        when (value) {
            is OpenIdCallStatus.Loading -> Unit
            is OpenIdCallStatus.Success -> {
                withContext(Dispatchers.Main) {
                    // The emitted UserInfo is not read; the name comes from
                    // OpenIdManager.getMember(), so the result depends on what that member holds
                    // at this moment.
                    callback.invoke(OpenIdManager.getMember().userInfo.name)
                }
            }

            else -> {
                withContext(Dispatchers.Main) {
                    callback.invoke(null)
                }
            }
        }
    }
}
