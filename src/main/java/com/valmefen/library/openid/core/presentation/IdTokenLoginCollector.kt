/*
 * Does the same mapping as the id-and-password collector, but for the id-token login flow; each
 * emitted state replaces the LiveData's value, so observers see only the latest one.
 */
package com.valmefen.library.openid.core.presentation

import androidx.lifecycle.MutableLiveData

import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse

import kotlinx.coroutines.flow.FlowCollector

class IdTokenLoginCollector(
    private val data: MutableLiveData<NetworkStatus<*>>
): FlowCollector<OpenIdCallStatus<OpenIdResponse>> {

    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        // Error keeps the upstream exception and passes errorCode on as responseCode; Loading
        // carries no payload.
        when (value) {
            is OpenIdCallStatus.Empty -> data.value = NetworkStatus.Empty
            is OpenIdCallStatus.Loading -> data.value = NetworkStatus.loading(null)
            is OpenIdCallStatus.Success -> data.value = NetworkStatus.Success(value.data)
            is OpenIdCallStatus.Error -> data.value = NetworkStatus.Error(value.exception, responseCode = value.errorCode)
        }
    }

}
