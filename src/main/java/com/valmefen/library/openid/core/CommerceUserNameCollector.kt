/*
 * Turns each status from a user-info request flow into a callback carrying the commerce member's
 * name, or null for any status that is neither loading nor success.
 */
package com.valmefen.library.openid.core

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class CommerceUserNameCollector(private val callback: (String?) -> Unit) : FlowCollector<OpenIdCallStatus<UserInfo?>> {
    override suspend fun emit(status: OpenIdCallStatus<UserInfo?>) {
        // Loading is skipped; every other status fires the callback once, so a flow with several
        // results calls it several times.
        when (status) {
            is OpenIdCallStatus.Loading -> Unit
            is OpenIdCallStatus.Success -> {
                // Switching to Dispatchers.Main makes emit suspend until the callback has run on
                // the main thread.
                withContext(Dispatchers.Main) {
                    // Reads the name from OpenIdManager's commerce member, not from status.data.
                    callback(OpenIdManager.getCommerceMember().userInfo.name)
                }
            }
            else -> {
                // Failures and any other status end here.
                withContext(Dispatchers.Main) {
                    callback(null)
                }
            }
        }
    }
}
