package com.valmefen.inpkconst.tour

/**
 * Every constant must be mapped in with(TourUrl) { ().host() } and with(TourUrl) { ().path() }. Those when expressions have
 * no else branch, so a new constant won't compile until both handle it. with(TourUrl) { ().scheme() } falls
 * back to else.
 */
enum class Tour {

    TRAVEL,
    MTRAVEL,
    HOME,
    CATEGORY,
    MY_PAGE,
    CALL_CENTER,
    RESERVATION_LIST,
    AIR_MY_PAGE_OCCUPANT,

    TOUR,
    MTOUR,
    RECENT_VIEW,
    NONMEMBER_RESERVATION_LIST,
    CUSTOMER,
    TERMS_INFO_TERMS,
    SHORTCUT_SHARE,

    AIR_MAIN,
    AIR_MAIN_SECURE,
    AIR_OVERSEAS,
    AIR_OVERSEAS_SLIDE_MENU,
    AIR_DOMESTIC_SLIDE_MENU,
    AIR_EVENT_ZONE,
    AIR_FAMOUS_CITY_LOWER_PRICE,
    AIR_MY_COUPON_LIST,
    AIR_MY_PAGE_BOOKMARK,
    AIR_MY_PAGE_EVAL_LIST,
    AIR_MY_PAGE_INQUIRY,

    HOTEL_LOW_PRICE,
    DOMESTIC_RES_LOW_PRICE,
    HOTEL_RESERVATION_LIST,
    DOMESTIC_RES_RESERVATION_LIST,
    HOTEL_WISH_LIST,
    DOMESTIC_TOUR_RES_RESERVATION_LIST,
    CHECKINNOW_MAIN,
    HOTEL_MAIN,
    AIRTEL_RES_RESERVATION_LIST,

    AIR_MY_PAGE,
    AIR_MY_PAGE_DOMESTIC,
    AIR_MY_PAGE_TOUR,
    AIR_CUSTOMER_NOTICE,
    AIR_CUSTOMER_FAQ,
    COMPANY_CS,
    TOUR_MY_COUPON_LIST,

    API_HYPHEN_MOBILE,
    API_HYPHEN_TOUR,
    API_HYPHEN_AIR,
    SEARCH_HYPHEN_TOUR,
    SEARCH_HYPHEN_TRAVEL,
    SEARCH_RESULT,
    TOURIMAGE,

    MAIN
}
