/*
 * Holds fixed web address strings for the air, hotel, check-in, rent car, Jeju and tour services
 * as compile-time constants. Most hold a host and path with no scheme prefix. HTTP_MOBILE_TOUR and
 * SCHEME_TOUR_MAIN are the only entries that carry a full address with a "://" separator.
 */
package com.valmefen.inpkconst.tour

/**
 * #1. Web Url 정보
 */
object TourConst {

    const val AIR_DOMESTIC_PAYMENT = "tour.travelmall.example/air/domestic/payment"
    const val AIR_DOMESTIC_SEARCH = "tour.travelmall.example/air/domestic/search/list"
    const val AIR_DOMESTIC_SEARCH_DETAIL_RESERVATION_HOST_PATH =
        "tour.travelmall.example/air/domestic/search/list/detail/reservation"
    const val AIR_GA_SERVICE = ""
    const val AIR_OVERSEAS_SEARCH_DETAIL_HOST_PATH = "tour.travelmall.example/air/overseas/search/list/detail"
    const val AIR_OVERSEAS_SEARCH_DETAIL_RESERVATION_HOST_PATH =
        "tour.travelmall.example/air/overseas/search/list/detail/reservation"

    /**
     * AIR_SCHEME is a bare scheme name with no "://" separator, unlike the full address in
     * SCHEME_TOUR_MAIN.
     */
    const val AIR_SCHEME = "travelmalltourair"
    const val AIR_SVC = "Air"

    /**
     * The check-in, hotel order and voucher entries sit on the travel host, while the air, Jeju,
     * rent car and most tour entries sit on the tour host.
     */
    const val CHECK_IN_NOW_GOODS_HOST_PATH = "travel.travelmall.example/checkinnow/goods"
    const val CHECK_IN_NOW_ORDER_HOST_PATH = "travel.travelmall.example/checkinnow/order"
    const val CHECK_IN_NOW_ROOM_HOST_PATH = "travel.travelmall.example/checkinnow/room"
    const val CHECK_IN_NOW_VOUCHER_HOST_PATH = "travel.travelmall.example/checkinnow/voucher"

    /**
     * The two hotel goods entries differ in both host and letter case ("Goods" versus "goods"), so
     * each must be kept exactly as written.
     */
    const val HOTEL_GOODS_TOUR_HOST_PATH = "tour.travelmall.example/hotel/Goods"
    const val HOTEL_GOODS_TRAVEL_HOST_PATH = "travel.travelmall.example/hotel/goods"
    const val HOTEL_ORDER_HOST_PATH = "travel.travelmall.example/hotel/order"

    const val HTTP_MOBILE_TOUR = "http://mtour.travelmall.example"

    /**
     * The gate path spells "jejumake" while the main path spells "jejuMake"; a case-sensitive
     * comparison treats these as different strings.
     */
    const val JEJU_MAKE_GATE_HOST_PATH = "tour.travelmall.example/jejumake/gate"

    const val JEJU_MAKE_MAIN_HOST_PATH = "tour.travelmall.example/jejuMake/Main"

    const val JEJU_ORDER_MAKE_HOST_PATH = "tour.travelmall.example/Order/JejuMake"

    /**
     * 렌터카
     */
    const val RENT_CAR_LIST_HOST_PATH = "tour.travelmall.example/tour/rentcarlist"

    const val RENT_CAR_ORDER_HOST_PATH = "tour.travelmall.example/tour/rentcarorder"
    /**
     * A custom-scheme address whose url query parameter carries the mobile tour address with
     * isAppLaunch=1; the embedded address is not percent-encoded, so its own "?" sits inside the
     * outer query.
     */
    const val SCHEME_TOUR_MAIN = "travelmalltourmain://execute?url=http://mtour.travelmall.example/?isAppLaunch=1"

    /**
     * 투어
     */
    const val TOUR_CATEGORY_HOST_PATH = "travel.travelmall.example/home/category"

    const val TOUR_GOODS_HOST_PATH = "tour.travelmall.example/tour/Goods.aspx"
    const val TOUR_MY_PAGE_HOST_PATH = "travel.travelmall.example/home/mypage"
    const val TOUR_ORDER_HOST_PATH = "tour.travelmall.example/tour/Order.aspx"
    const val TOUR_RECENT_PRODUCT_HOST_PATH = "tour.travelmall.example/recentview"
    /**
     * A relative path with no host and no leading slash, unlike the other entries.
     */
    const val TOUR_RESERVE = "home/mypage/reserve"
    /**
     * The first three search entries differ only in where the hash route begins ("external/#/",
     * "/#/", "external#/"), so each form is listed separately.
     */
    const val TOUR_SEARCH1 = "search-tour.travelmall.example/external/#/"
    const val TOUR_SEARCH2 = "search-tour.travelmall.example/#/"
    const val TOUR_SEARCH3 = "search-tour.travelmall.example/external#/"
    const val TOUR_SEARCH4 = "search-travel.travelmall.example/msearch/"
    const val TOUR_SVC = "Tour"
    const val VOUCHER_GOODS_HOST_PATH = "travel.travelmall.example/voucher/goods"
    const val VOUCHER_ORDER_HOST_PATH = "travel.travelmall.example/voucher/order"
}
