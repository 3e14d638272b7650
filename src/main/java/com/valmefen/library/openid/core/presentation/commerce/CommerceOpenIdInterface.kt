/*
 * Declares what an app must supply for commerce login on top of OpenIdInterface: optional URL
 * getters, token checks, login-result handling, the marketing-agreement launch and token-expiry
 * notices. Only the four URL getters have bodies, so an implementer must provide every other
 * member.
 */
package com.valmefen.library.openid.core.presentation.commerce

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState

interface CommerceOpenIdInterface : OpenIdInterface {
    /**
     * These defaults return null, so an implementer overrides only the URLs it actually has.
     */
    fun getInterparkCommerceAdBannerImageUrl(): String? = null
    fun getInterparkCommerceAdBannerLinkUrl() : String? = null
    fun getCommerceReissueMockApiBaseUrl(): String? = null
    fun getCommerceMarketingAgreeInfoMockApiBaseUrl(): String? = null

    /**
     * local에 저장된 token이 정상적인지 아닌지 판단
     */
    fun isValidCommerceToken(activity: Activity, member: OpenIdMember)
    /**
     * Returns nothing, so complete is the only way back to the caller once both nullable responses
     * and the state have been handled.
     */
    fun setLoginDataFromLoginPage(
        context: Context?,
        interparkResponse: OpenIdResponse?,
        commerceResponse: OpenIdResponse?,
        state: OpenIdState,
        complete: () -> Unit
    )

    /**
     * Because a launcher the caller registered is passed in, the started activity's result arrives
     * through that launcher's callback, not through this call.
     */
    fun callMarketingAgreeActivity(
        context: Context?,
        activityLauncher: ActivityResultLauncher<Intent>
    ): Boolean
    fun showCommerceTokenExpiredNotification(activity: Activity, code: String?,
                                             message: String?)
    /**
     * Takes separate code and message pairs for the base and the commerce token, unlike the
     * single-pair variants beside it.
     */
    fun showAllTokenExpiredNotification(activity: Activity, code: String?,
                                        message: String?,
                                        commerceCode: String?,
                                        commerceMessage: String?)
    fun showTokenExpiredNotification(activity: Activity, code: String?, message: String?)
    fun isExpiredAllToken(activity: Activity)
    fun isExpiredCommerceToken(activity: Activity)
}
