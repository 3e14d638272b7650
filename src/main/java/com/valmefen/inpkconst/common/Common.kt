/*
 * Keys for shared destinations such as terms pages, events, point pages, search and my page.
 */
package com.valmefen.inpkconst.common

enum class Common {
    WWW_DOT_INTERPARK,
    M_DOT_INTERPARK,
    TERMS_INFO_MEMBER_CLAUSE,
    TERMS_INFO_PROTECT_PRIVACY,
    TERMS_INFO_LOCATION_TERMS,
    TERMS_INFO_DISPUTE_RESOLUTION,
    SYSTEM_CHECK,
    BUSINESS_INFO,
    EGS,
    NCMS,
    ICMS,
    SHOP_NCMS,
    COMMEVENT,
    MY_GRADE,
    EVENTS,
    EVENT_EXHIBITION,
    I_POINT_MALL,
    MY_I_POINT,
    HOT_KEYWORD,
    INTEGRATE_SEARCH_RESULT,
    MY_PAGE;
}
