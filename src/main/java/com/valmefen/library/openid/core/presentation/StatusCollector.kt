/*
 * Maps each OpenIdCallStatus emitted by a login flow onto the matching NetworkStatus and writes it
 * into the LiveData given at construction. It assigns value directly instead of posting, so emit
 * must run on the main thread.
 */
package com.valmefen.library.openid.core.presentation

import androidx.lifecycle.MutableLiveData
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

class StatusCollector(private val data: MutableLiveData<NetworkStatus<*>>) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {
    override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
        when (value) {
            is OpenIdCallStatus.Empty -> {
                data.value = NetworkStatus.Empty
            }
            is OpenIdCallStatus.Loading -> {
                // Loading carries no data, so null is passed.
                data.value = NetworkStatus.loading(null)
            }
            is OpenIdCallStatus.Success -> {
                data.value = NetworkStatus.Success(value.data)
            }
            is OpenIdCallStatus.Error -> {
                // The OpenId error code is carried over as the response code.
                data.value = NetworkStatus.Error(value.exception, responseCode = value.errorCode)
            }
        }
    }
}
