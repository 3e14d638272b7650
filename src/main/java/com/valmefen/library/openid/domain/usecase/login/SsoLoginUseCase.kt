package com.valmefen.library.openid.domain.usecase.login

import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import kotlinx.coroutines.flow.Flow

/** SSO between the main-site and the commerce account (one logs in the other). */
interface SsoLoginUseCase {
    var ssoLoginStandardCorporation: CorporationType

    fun setAgreeAutoCommerceLogin(isAgree: Boolean)
    fun setAgreeAutoInterparkLogin(isAgree: Boolean)

    fun ssoLoginToCommerceByInterparkAccount(deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>>
    fun ssoLoginToInterparkByCommerceAccount(deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>>
    fun ssoLoginToCommerceByInterparkAccount(ssoToken: String, deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>>
    fun ssoLoginToInterparkByCommerceAccount(ssoToken: String, deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>>
}
