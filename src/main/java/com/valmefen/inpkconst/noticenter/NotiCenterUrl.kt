/*
 * Builds the notification-center address and exports it as JSON. A private build option chooses
 * the host; scheme() and path() supply the rest. getUrlJsonString joins the three pieces, passes
 * the parsed Uri to CommonUrl's makeUrl with no extra parameters, and stores the result under the
 * key "ntfc". The build option is kept in the object, so a later host() call sees the option set
 * by the last getUrlJsonString call.
 */
package com.valmefen.inpkconst.noticenter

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
import com.valmefen.inpkconst.livecommerce.LiveCommerce
import com.valmefen.inpkconst.livecommerce.LiveCommerceUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.inpkconst.noticenter.NotiCenter.NTFC
import com.valmefen.inpkconst.openid.OpenId
import com.valmefen.inpkconst.openid.OpenIdUrl
import com.valmefen.inpkconst.shop.Shop
import com.valmefen.inpkconst.shop.ShopUrl
import com.valmefen.inpkconst.ticket.Ticket
import com.valmefen.inpkconst.ticket.TicketUrl
import com.valmefen.inpkconst.tour.Tour
import com.valmefen.inpkconst.tour.TourUrl
import org.json.JSONObject

object NotiCenterUrl {
    /**
     * Starts as CommonUrl's option when the object is first initialized. Every getUrlJsonString
     * call overwrites it with the argument, or with CommonUrl's current option when the argument
     * is null.
     */
    private var buildOption: AppBuildOption = CommonUrl.buildOption

    /**
     * The returned text is joined directly onto host() in getUrlJsonString, with no separator
     * added in between.
     */
    fun NotiCenter.scheme(): String = CommonUrl.isSSL(true)

    /**
     * Each build option maps to the same host today, so the option read here does not change the
     * result. The inner when has no else branch, so adding an AppBuildOption value stops this from
     * compiling until that value gets a branch.
     */
    fun NotiCenter.host(): String = when (this) {
        NTFC -> when (buildOption) {
            AppBuildOption.PRD -> "ntfc.market.example"
            AppBuildOption.RC -> "ntfc.market.example"
            AppBuildOption.QA -> "ntfc.market.example"
            AppBuildOption.DEV -> "ntfc.market.example"
        }
    }

    /**
     * The path is empty, so the composed address is just scheme() followed by
     * "ntfc.market.example".
     */
    fun NotiCenter.path(): String = when (this) {
        NTFC -> ""
    }

    /**
     * The chosen option stays in the shared field after this call returns. The output is a
     * one-entry JSON object, such as {"ntfc": <makeUrl result>}.
     */
    fun getUrlJsonString(buildOption: AppBuildOption? = null): String {
        JSONObject().let { json ->
            this.buildOption = buildOption ?: CommonUrl.buildOption

            "ntfc".to(
                // 대상 타입에 맞는 scheme/host/path 로 URL 생성
                when (val target: Any = NTFC) {
                    is Ticket -> with(TicketUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is Shop -> with(ShopUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is Book -> with(BookUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is Tour -> with(TourUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is OpenId -> with(OpenIdUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is NotiCenter -> {
                        // This branch is the one that runs, because target is assigned NTFC. No
                        // with block is needed, since this object's own scheme, host and path
                        // extensions are already in scope.
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is LiveCommerce -> with(LiveCommerceUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is MobileTicket -> with(MobileTicketUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is InPass -> with(InPassUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is Chat -> with(ChatUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        with(CommonUrl) { uri.makeUrl(emptyList()) }
                    }
                    is Common -> with(CommonUrl) {
                        val uri = Uri.parse("${target.scheme()}${target.host()}${target.path()}")
                        uri.makeUrl(emptyList())
                    }
                    else -> ""
                }
            ).let { json.put(it.first, it.second) }

            // This return leaves getUrlJsonString itself from inside the inline let.
            return json.toString()
        }
    }
}
