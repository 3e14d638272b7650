/*
 * Builds a JSON string that maps short names to full URLs for the live, commgate and mobile shop
 * services. getUrlJsonString first stores the chosen build option in currentBuildOption. Then, for
 * each URL type, makeUrl picks the owning Url object and joins scheme, host and path, and
 * CommonUrl turns the result into the final string. The LiveCommerce host and scheme read
 * currentBuildOption, so they give the intended build only after it is set. InPassUrl, by
 * contrast, reads CommonUrl.buildOption directly.
 */
package com.valmefen.inpkconst.livecommerce

import android.net.Uri
import com.valmefen.inpkconst.book.Book
import com.valmefen.inpkconst.book.BookUrl
import com.valmefen.inpkconst.chat.Chat
import com.valmefen.inpkconst.chat.ChatUrl
import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.Common
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.inpass.InPass
import com.valmefen.inpkconst.inpass.InPassUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.inpkconst.noticenter.NotiCenter
import com.valmefen.inpkconst.noticenter.NotiCenterUrl
import com.valmefen.inpkconst.openid.OpenId
import com.valmefen.inpkconst.openid.OpenIdUrl
import com.valmefen.inpkconst.shop.Shop
import com.valmefen.inpkconst.shop.ShopUrl
import com.valmefen.inpkconst.ticket.Ticket
import com.valmefen.inpkconst.ticket.TicketUrl
import com.valmefen.inpkconst.tour.Tour
import com.valmefen.inpkconst.tour.TourUrl
import org.json.JSONException
import org.json.JSONObject

/** LiveCommerce Url */

object LiveCommerceUrl {

    /**
     * Shared state: each getUrlJsonString call writes it, and the LiveCommerce extensions read it.
     * It keeps the last option after the call returns, and any caller can overwrite it.
     */
    var currentBuildOption: AppBuildOption = AppBuildOption.PRD

    @Throws(JSONException::class)
    fun getUrlJsonString(buildOption: AppBuildOption? = null): String {
        // A null argument falls back to CommonUrl.buildOption, so getUrlJsonString() with no
        // argument uses the app's configured build.
        currentBuildOption = buildOption ?: CommonUrl.buildOption

        /**
         * JSONObject ("name" : "scheme + host + path")
         */

        return mutableListOf<Pair<String, String>>()
            .apply {
                add(Pair("live", LiveCommerce.LIVE.makeUrl()))
                add(Pair("commgate", LiveCommerce.COMMGATE.makeUrl()))
                // The mobile shop URL comes from ShopUrl through the Shop branch of makeUrl, not
                // from LiveCommerce.
                add(Pair("m_shop", Shop.M_DOT_SHOP.makeUrl()))
            }
            .let { pairs ->
                JSONObject().apply {
                    // map is used only for its side effect. If a key repeats, put replaces the
                    // earlier value, so the last pair wins.
                    pairs.map {
                        put(it.first, it.second)
                    }
                }
            }
            .toString()
    }

    /** Builds the URL of a URL type through its owning Url object; "" for any other type */
    private fun Any.makeUrl(): String {
        // Dispatches on the runtime type. Each enum's scheme, host and path extensions live in its
        // Url object, and with brings them into scope. LiveCommerce needs no with, because its
        // extensions are members of this object. Any other receiver returns an empty string
        // without building a Uri.
        val uri: Uri = when (val target = this) {
            is Ticket -> with(TicketUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is Shop -> with(ShopUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is Book -> with(BookUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is Tour -> with(TourUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is OpenId -> with(OpenIdUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is NotiCenter -> with(NotiCenterUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is LiveCommerce -> Uri.parse(target.scheme() + target.host() + target.path())
            is MobileTicket -> with(MobileTicketUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is InPass -> with(InPassUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is Chat -> with(ChatUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            is Common -> with(CommonUrl) { Uri.parse(target.scheme() + target.host() + target.path()) }
            else -> return ""
        }
        // Hands the parsed Uri and an empty list to CommonUrl's Uri.makeUrl, which produces the
        // returned string.
        return with(CommonUrl) { uri.makeUrl(emptyList()) }
    }

    fun LiveCommerce.host() = when(this) {
        // Only DEV selects the dev host. QA and RC fall through to the production host, so
        // currentBuildOption = QA gives live.example.
        LiveCommerce.LIVE -> when(currentBuildOption) {
            AppBuildOption.DEV -> "live-dev.example"
            AppBuildOption.PRD -> "live.example"
            else -> "live.example"
        }
        LiveCommerce.COMMGATE -> when(currentBuildOption) {
            AppBuildOption.DEV -> "commgate-dev.example"
            AppBuildOption.PRD -> "commgate.example"
            else -> "commgate.example"
        }
        // Uses whatever host CommonUrl returns for Common.EVENTS, so this entry changes with that
        // host.
        LiveCommerce.BROADCAST_SCHEDULE -> with(CommonUrl) { Common.EVENTS.host() }

    }

    fun LiveCommerce.scheme() = when(this) {
        // Only LIVE under DEV passes false to isSSL. Every other type and build passes true.
        LiveCommerce.LIVE -> when(currentBuildOption) {
            AppBuildOption.DEV -> CommonUrl.isSSL(false)
            else -> CommonUrl.isSSL(true)
        }
        else -> CommonUrl.isSSL(true)
    }

    fun LiveCommerce.path() = when(this) {
        LiveCommerce.LIVE -> ""
        LiveCommerce.COMMGATE -> ""
        // The path already carries a fixed exhibitionCode query string, so nothing further is
        // appended for it.
        LiveCommerce.BROADCAST_SCHEDULE -> "/exhibition?exhibitionCode=210723002"
    }

}
