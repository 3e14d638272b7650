/*
 * Reduces a token DTO to a boolean status: only a code equal to the string "200" yields
 * Success(true), and any other code, such as "500", yields Success(false), never Error.
 */
package com.valmefen.library.openid.data.repository.commerce

import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.domain.model.OpenIdCallStatus

import kotlinx.coroutines.flow.FlowCollector

internal class ResultCodeMapper(
    private val collector: FlowCollector<OpenIdCallStatus<Boolean>>,
) : FlowCollector<IdTokenDto> {
    override suspend fun emit(value: IdTokenDto) {
        if (value.code == "200") {
            collector.emit(OpenIdCallStatus.Success(true))
        } else {
            collector.emit(OpenIdCallStatus.Success(false))
        }
    }
}
