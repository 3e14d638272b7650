/*
 * Defines seven enum constants; their ordinals follow declaration order, starting at zero.
 */
package com.valmefen.inpkconst.mobileticket

enum class MobileTicket {
    ASP_HYPHEN_TICKET_MOBILE_TICKET,
    AGREEMENT_PARTNER,
    AGREEMENT_URL_TICKET,
    USE_GUIDE,
    GUIDE,
    DETAIL_POSTER_NOIMAGE,
    MAIN_BLUR_NOIMAGE;
}
