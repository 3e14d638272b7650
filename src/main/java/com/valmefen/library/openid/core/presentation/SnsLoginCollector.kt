/*
 * Collects the SNS login flow and mirrors each state into the LiveData returned by
 * TokenLoginViewModel.snsLogin, one NetworkStatus per emission.
 */
package com.valmefen.library.openid.core.presentation

import androidx.lifecycle.MutableLiveData

import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

class SnsLoginCollector(
    private val data: MutableLiveData<NetworkStatus<*>>
): FlowCollector<OpenIdCallStatus<OpenIdResponse>> {

    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        // Used as an expression, this when must cover every OpenIdCallStatus case, so an added
        // case fails to compile here instead of being skipped.
        data.value = when (value) {
            is OpenIdCallStatus.Empty -> NetworkStatus.Empty
            is OpenIdCallStatus.Loading -> NetworkStatus.loading(null)
            is OpenIdCallStatus.Success -> NetworkStatus.Success(value.data)
            is OpenIdCallStatus.Error -> NetworkStatus.Error(value.exception, responseCode = value.errorCode)
        }
    }

}
