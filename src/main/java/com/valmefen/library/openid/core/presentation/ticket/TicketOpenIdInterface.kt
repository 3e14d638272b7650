/*
 * Declares what a ticket-side host supplies beyond OpenIdInterface: taking the login response with
 * an app flag and completion callback, a category/action/label event call, opening a notification
 * list, and ad banner data.
 */
package com.valmefen.library.openid.core.presentation.ticket

import android.app.Activity
import android.content.Context

import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.domain.model.OpenIdResponse

interface TicketOpenIdInterface : OpenIdInterface {

    fun setLoginDataFromLoginPage(activity: Activity?, response: OpenIdResponse, useAppFlag: Boolean, complete: () -> Unit)

    fun sendGaEvent(
        context: Context?, category: String?, action: String?, label: String?
    )

    fun callNotificationListActivity(context: Context?)

    fun getAdBannerName(): String?

    fun getAdBannerLinkUrl(): String?
}
