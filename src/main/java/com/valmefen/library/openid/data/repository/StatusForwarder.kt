/*
 * Passes every status emitted into it straight to the wrapped collector through Kotlin interface
 * delegation, adding no behaviour.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import kotlinx.coroutines.flow.FlowCollector

internal class StatusForwarder(collector: FlowCollector<OpenIdCallStatus<OpenIdResponse>>) :
    FlowCollector<OpenIdCallStatus<OpenIdResponse>> by collector
