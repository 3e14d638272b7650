/*
 * Declares what a tour-side host supplies beyond OpenIdInterface: taking the login response with a
 * completion callback, non-member info as a string, and ad banner image and link URLs.
 */
package com.valmefen.library.openid.core.presentation.tour

import android.app.Activity
import android.content.Context

import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.domain.model.OpenIdResponse

interface TourOpenIdInterface : OpenIdInterface {
    fun setLoginDataFromLoginPage(
        context: Context?,
        response: OpenIdResponse,
        complete: () -> Unit
    )

    fun setNonMemberInfo(activity: Activity?, nonMemberInfo: String?)

    fun getAdBannerImageUrl(): String?

    fun getAdBannerLinkUrl(): String?
}
