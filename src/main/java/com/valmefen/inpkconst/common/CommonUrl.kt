/*
 * Builds URL strings for the app's destinations and tests whether a URL matches a list of host
 * rules. The url() extension picks a helper object by the receiver's runtime type, joins that
 * helper's scheme, host and path, parses the result into a Uri, and makeUrl then appends query
 * parameters and path segments. For Common values, the scheme, host and path come from the
 * extensions in this object. Some of those hosts depend on the mutable buildOption, which is read
 * on every call, so it must be set before URLs are built.
 */
package com.valmefen.inpkconst.common

import android.net.Uri
import android.util.Log

import com.valmefen.inpkconst.book.Book
import com.valmefen.inpkconst.book.BookUrl
import com.valmefen.inpkconst.chat.Chat
import com.valmefen.inpkconst.chat.ChatUrl
import com.valmefen.inpkconst.inpass.InPass
import com.valmefen.inpkconst.inpass.InPassUrl
import com.valmefen.inpkconst.livecommerce.LiveCommerce
import com.valmefen.inpkconst.livecommerce.LiveCommerceUrl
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

object CommonUrl {

    /**
     * Shared, process-wide setting that host() reads for the M_DOT_INTERPARK group and for ICMS.
     * For example, DEV gives "m-dev.store.example" and RC gives "m-qa.store.example".
     */
    var buildOption: AppBuildOption = AppBuildOption.PRD

    const val HTTP = "http"

    const val HTTPS = "https"

    const val INTERPARK_HOST = ".store.example"

    /**
     * The result includes "://", so a host can be appended to it directly with no separator.
     */
    fun isSSL(isSecure: Boolean): String = if (isSecure) "$HTTPS://" else "$HTTP://"

    /**
     * 원본 URL에 compareList의 값이 포함되어 있으면 true
     * @receiver 원본 URL
     * @param compareList 비교할 호스트 규칙
     * @param isCompareOnlyHost true 이면 원본 URL의 호스트만 비교한다.
     */
    fun String?.isContains(compareList: List<String>?, isCompareOnlyHost: Boolean? = false): Boolean {
        // A null or empty URL, or a null or empty rule list, gives false.
        if (this.isNullOrEmpty()) { return false }
        if (compareList.isNullOrEmpty()) { return false }

        val compare = this
            .replace("-dev", "")
            .replace("dev-", "")
            .replace("-stg", "")
            .replace("stg-", "")
            .replace("-qa", "")
            .replace("qa-", "")
            .replace("-stage", "")
            .replace("-ppd", "")
            .replace("-pre", "")

        Log.d("const", "isContains :: origin = $this, compare = $compare")

        // A null flag is treated like false and uses substring matching.
        if (isCompareOnlyHost == true) {
            // A string with no scheme, such as "m.store.example/x", parses with a null host, so
            // host-only mode returns false for it.
            Uri.parse(compare).host?.let { host ->
                for (element in compareList) {
                    if (host.isHostMatched(element)) {
                        return true
                    }
                }
            }
        } else {
            return compareList.any { compare.contains(it) }
        }

        return false
    }

    /**
     * Matching ignores case and trailing dots, and also leading dots on the rule. The host must
     * equal the domain or end with "." plus the domain. For example, "m.store.example" matches
     * ".store.example", but "xstore.example" does not.
     */
    private fun String.isHostMatched(rule: String): Boolean {
        val target = this.uppercase().trimEnd('.')
        val domain = rule.uppercase().trim().trimStart('.').trimEnd('.')
        // A rule made only of dots or spaces matches nothing.
        if (domain.isEmpty()) { return false }
        return target == domain || target.endsWith(".$domain")
    }

    /**
     * Only the five listed entries use plain http. Every other value gets https.
     */
    fun Common.scheme(): String =
        when (this) {
            Common.WWW_DOT_INTERPARK,
            Common.EGS,
            Common.NCMS,
            Common.COMMEVENT,
            Common.MY_GRADE -> isSSL(isSecure = false)
            else -> isSSL(isSecure = true)
        }

    /**
     * Entries not listed give an empty host, so url() then produces only the scheme followed by
     * the path.
     */
    fun Common.host(): String =
        when (this) {
            Common.HOT_KEYWORD -> "hotkwd.store.example"
            Common.SYSTEM_CHECK -> "avis.store.example"
            Common.I_POINT_MALL -> "ipointmall.store.example"
            Common.WWW_DOT_INTERPARK -> "www.store.example"
            Common.EVENTS,
            Common.EVENT_EXHIBITION -> "events.store.example"
            Common.M_DOT_INTERPARK,
            Common.TERMS_INFO_MEMBER_CLAUSE,
            Common.TERMS_INFO_PROTECT_PRIVACY,
            Common.TERMS_INFO_LOCATION_TERMS,
            Common.TERMS_INFO_DISPUTE_RESOLUTION,
            Common.MY_PAGE -> when (buildOption) {
                AppBuildOption.DEV,
                AppBuildOption.QA -> "m-dev.store.example"
                AppBuildOption.RC -> "m-qa.store.example"
                AppBuildOption.PRD -> "m.store.example"
            }
            Common.COMMEVENT -> "commevent.store.example"
            Common.NCMS -> "mixer.store.example"
            Common.ICMS -> when (buildOption) {
                AppBuildOption.DEV,
                AppBuildOption.QA -> "api-contents.dev.platform.example"
                AppBuildOption.RC,
                AppBuildOption.PRD -> "api-contents.platform.example"
            }
            Common.EGS -> "es.store.example"
            Common.MY_I_POINT -> "ipointmall.store.example"
            Common.SHOP_NCMS -> "shop-mixer.store.example"
            Common.INTEGRATE_SEARCH_RESULT -> "isearch.store.example"
            Common.BUSINESS_INFO -> "www.ftc.go.kr"
            Common.MY_GRADE -> "commevent.store.example"
            else -> ""
        }

    fun Common.path(): String =
        when (this) {
            Common.SYSTEM_CHECK -> "/home"
            Common.MY_PAGE -> "/mypage"
            Common.TERMS_INFO_MEMBER_CLAUSE -> "/terms.html#agree"
            Common.TERMS_INFO_PROTECT_PRIVACY -> "/terms.html#protect_privacy"
            Common.TERMS_INFO_LOCATION_TERMS -> "/terms.html#location_terms"
            Common.TERMS_INFO_DISPUTE_RESOLUTION -> "/terms.html#dispute_resolution"
            Common.EVENT_EXHIBITION -> "/exhibition"
            // Uri.parse treats the part after "?" as the query, so extra query pairs from makeUrl
            // are joined after it with "&".
            Common.MY_I_POINT -> "/ipoint/MyIpointDtl.do?_method=initialMobile"
            Common.MY_GRADE -> "/event/lounge/benefitinfo?view=m"
            Common.BUSINESS_INFO -> "/bizCommPop.do?wrkr_no=8248102515&apv_perm_no="
            Common.INTEGRATE_SEARCH_RESULT -> "/result"
            else -> ""
        }

    /**
     * Works on any receiver type. A value that matches none of the checked types gives an empty
     * string. With isExceptScheme set to true, the parsed string has no scheme, so the host
     * becomes part of the path, for example "m.store.example/mypage".
     */
    inline fun <T> T.url(
        queryList: List<Pair<String, String>>? = emptyList(),
        pathArray: Array<String> = emptyArray(),
        isExceptScheme: Boolean = false
    ): String {
        val target = this
        var url = ""
        if (target is Ticket) {
            val scheme = if (isExceptScheme.not()) with(TicketUrl) { target.scheme() } else ""
            val uri = with(TicketUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            // The spread operator passes the array's elements as the vararg of makeUrl.
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is Shop) {
            val scheme = if (isExceptScheme.not()) with(ShopUrl) { target.scheme() } else ""
            val uri = with(ShopUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is Book) {
            val scheme = if (isExceptScheme.not()) with(BookUrl) { target.scheme() } else ""
            val uri = with(BookUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is Tour) {
            val scheme = if (isExceptScheme.not()) with(TourUrl) { target.scheme() } else ""
            val uri = with(TourUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is OpenId) {
            val scheme = if (isExceptScheme.not()) with(OpenIdUrl) { target.scheme() } else ""
            val uri = with(OpenIdUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is NotiCenter) {
            val scheme = if (isExceptScheme.not()) with(NotiCenterUrl) { target.scheme() } else ""
            val uri = with(NotiCenterUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is LiveCommerce) {
            val scheme = if (isExceptScheme.not()) with(LiveCommerceUrl) { target.scheme() } else ""
            val uri = with(LiveCommerceUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is MobileTicket) {
            val scheme = if (isExceptScheme.not()) with(MobileTicketUrl) { target.scheme() } else ""
            val uri = with(MobileTicketUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is InPass) {
            val scheme = if (isExceptScheme.not()) with(InPassUrl) { target.scheme() } else ""
            val uri = with(InPassUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is Chat) {
            val scheme = if (isExceptScheme.not()) with(ChatUrl) { target.scheme() } else ""
            val uri = with(ChatUrl) { Uri.parse("$scheme${target.host()}${target.path()}") }
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        } else if (target is Common) {
            // Common uses the scheme, host and path extensions declared in this object, so no
            // with() block is needed.
            val scheme = if (isExceptScheme.not()) target.scheme() else ""
            val uri = Uri.parse("$scheme${target.host()}${target.path()}")
            url = uri.makeUrl(queryList = queryList, pathArray = *pathArray)
        }

        return url
    }

    /**
     * Query pairs are appended in list order, and a null list adds none. Path segments are added
     * after the parsed path, so "/mypage" plus ["a","b"] gives "/mypage/a/b".
     */
    fun Uri.makeUrl(
        queryList: List<Pair<String, String>>? = emptyList(),
        vararg pathArray: String
    ): String =
        buildUpon()
            .apply {
                queryList?.forEach {
                    appendQueryParameter(it.first ?: "", it.second ?: "")
                }
                pathArray.forEach {
                    // appendPath encodes each segment, so an element such as "a/b" becomes a
                    // single segment "a%2Fb" rather than two segments.
                    appendPath(it)
                }
            }
            .toString()
}
