/*
 * Builds web addresses for mobile-ticket pages, mostly returned together as one JSON string. The
 * MobileTicket extensions give each constant a scheme, host and path. getUrlJsonString joins those
 * parts, and the matching parts of Ticket and OpenId constants, then passes each address through
 * CommonUrl's makeUrl. Every host comes from TicketUrl, so the Ticket constants decide where each
 * address points. Each getUrlJsonString call also overwrites the shared buildOption field.
 */
package com.valmefen.inpkconst.mobileticket

import android.net.Uri

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.openid.OpenId
import com.valmefen.inpkconst.openid.OpenIdUrl
import com.valmefen.inpkconst.ticket.Ticket
import com.valmefen.inpkconst.ticket.TicketUrl

import org.json.JSONObject

object MobileTicketUrl {
    /**
     * Starts as CommonUrl's option and is replaced on every getUrlJsonString call.
     */
    private var buildOption: AppBuildOption = CommonUrl.buildOption

    /**
     * Built once, when the object is first used, from four Ticket hosts in this fixed order;
     * JvmStatic lets Java read it as a static getter.
     */
    @JvmStatic
    val mobileTicketHostList: List<String> = listOf(
        with(TicketUrl) { Ticket.MTICKET.host() },
        with(TicketUrl) { Ticket.ASP_HYPHEN_TICKET.host() },
        with(TicketUrl) { Ticket.TICKET.host() },
        with(TicketUrl) { Ticket.TICKETIMAGE.host() }
    )

    fun getUrlJsonString(buildOption: AppBuildOption? = null): String {
        // A null argument falls back to CommonUrl.buildOption, so a previous caller's option is
        // never kept.
        this.buildOption = buildOption ?: CommonUrl.buildOption
        val json = JSONObject().apply {
            put("interparkHost", ".valmefen.com")
        }

        with(CommonUrl) {
            // The TicketUrl scope supplies scheme, host and path for Ticket; the parts are joined
            // with no separator, which is why every path here begins with a slash.
            val aspUri = with(TicketUrl) {
                Uri.parse(
                    Ticket.ASP_HYPHEN_TICKET.scheme() +
                        Ticket.ASP_HYPHEN_TICKET.host() +
                        Ticket.ASP_HYPHEN_TICKET.path()
                )
            }
            json.put("asp", aspUri.makeUrl(emptyList()))

            val guideUri = Uri.parse("${MobileTicket.GUIDE.scheme()}${MobileTicket.GUIDE.host()}${MobileTicket.GUIDE.path()}")
            json.put("mobileTicketGuide", guideUri.makeUrl(emptyList()))

            val checkCertUri = with(OpenIdUrl) {
                Uri.parse("${OpenId.CHECK_CERTIFY.scheme()}${OpenId.CHECK_CERTIFY.host()}${OpenId.CHECK_CERTIFY.path()}")
            }
            // Only this entry passes a name-value pair, reqSite, to makeUrl.
            json.put("checkCert", checkCertUri.makeUrl(arrayListOf("reqSite" to "53")))
        }
        return json.toString()
    }

    fun MobileTicket.host(): String {
        // This when has no else, so a new MobileTicket constant will not compile until it gets a
        // host here.
        return when (this) {
            MobileTicket.AGREEMENT_PARTNER,
            MobileTicket.AGREEMENT_URL_TICKET,
            MobileTicket.USE_GUIDE -> with(TicketUrl) { Ticket.TICKET.host() }

            MobileTicket.GUIDE -> with(TicketUrl) { Ticket.MTICKET.host() }

            MobileTicket.DETAIL_POSTER_NOIMAGE,
            MobileTicket.MAIN_BLUR_NOIMAGE -> with(TicketUrl) { Ticket.TICKETIMAGE.host() }

            MobileTicket.ASP_HYPHEN_TICKET_MOBILE_TICKET -> with(TicketUrl) { Ticket.ASP_HYPHEN_TICKET.host() }
        }
    }

    fun MobileTicket.path(): String {
        // Any constant not listed falls to else and gets an empty path.
        return when (this) {
            MobileTicket.AGREEMENT_PARTNER -> "/m-ticket/html/MobileTicketAgreement1.html?type=agreecheckboxdisable"
            MobileTicket.AGREEMENT_URL_TICKET -> "/m-ticket/html/MobileTicketAgreement2.html"
            MobileTicket.USE_GUIDE -> "/m-ticket/Event/MobileEvent?f=ticketguide_sports"
            MobileTicket.GUIDE -> "/Sports/MobileTicketGuide"
            MobileTicket.DETAIL_POSTER_NOIMAGE -> "/Play/image/mticket/noimage_mt.jpg"
            MobileTicket.MAIN_BLUR_NOIMAGE -> "/Play/image/mticket/noimage_01.png"
            MobileTicket.ASP_HYPHEN_TICKET_MOBILE_TICKET -> "/MTPartner/MTAPI/MobileTicket/"
            else -> ""
        }
    }

    fun MobileTicket.scheme() = CommonUrl.run {
        // Inside run, this refers to CommonUrl, so the enum receiver must be named this@scheme; of
        // the shown constants, only ASP_HYPHEN_TICKET_MOBILE_TICKET reaches isSSL(true).
        when(this@scheme) {
            MobileTicket.AGREEMENT_PARTNER,
            MobileTicket.AGREEMENT_URL_TICKET,
            MobileTicket.USE_GUIDE,
            MobileTicket.GUIDE,
            MobileTicket.DETAIL_POSTER_NOIMAGE,
            MobileTicket.MAIN_BLUR_NOIMAGE -> isSSL(false)
            else -> isSSL(true)
        }
    }
}
