/*
 * Declares a contract that combines the base OpenID interface with the commerce OpenID interface
 * and adds hooks for finishing login, recording push consent, sending analytics and withdrawing
 * from commerce. Login data can arrive from a web flow or from the login page. Each path takes two
 * optional responses, a state and a completion callback.
 */
package com.valmefen.library.openid.core.presentation.integrate

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.core.presentation.commerce.CommerceOpenIdInterface
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState

interface IntegrateOpenIdInterface : OpenIdInterface, CommerceOpenIdInterface {
    /**
     * Returns a Boolean to the caller. The launcher defaults to null, so callers that start no
     * follow-up screen may leave it out.
     */
    fun pushDisagreeAfterLogin(activity: Activity?, launcher: ActivityResultLauncher<Intent>? = null): Boolean
    fun pushAgreeAfterLogin(activity: Activity?, isAdvertisingPushAgree: Boolean)
    fun setLoginDataFromWeb(
        context: Context?,
        interparkResponse: OpenIdResponse?,
        commerceResponse: OpenIdResponse?,
        state: OpenIdState,
        complete: () -> Unit
    )

    override fun setLoginDataFromLoginPage(
        context: Context?,
        interparkResponse: OpenIdResponse?,
        commerceResponse: OpenIdResponse?,
        state: OpenIdState,
        complete: () -> Unit
    )

    /**
     * Both banner URLs default to null, so implementers with no banner need not override them.
     */
    fun getInterparkAdBannerImageUrl(): String? = null
    fun getInterparkAdBannerLinkUrl(): String? = null

    fun sendGaEvent(context: Context?, screenName: String?, kibanaAction: String? = null, kibanaSectionId: String? = null)
    fun sendBrazeBiometricEvent(context: Context?, isBiometricEnable: Boolean)
    fun withdrawCommerce(context: Context?)
}
