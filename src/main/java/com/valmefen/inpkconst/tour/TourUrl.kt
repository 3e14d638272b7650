/*
 * Builds the parts of tour-site addresses from the Tour cases. host() picks a domain, scheme()
 * gets a scheme through CommonUrl.isSSL, and path() gives the part after the host. The travel,
 * mobile travel and mobile tour hosts depend on CommonUrl.buildOption, which is read on each call,
 * while the search, API, image and plain tour hosts stay fixed. tourHostList gathers known hosts
 * of these and partner sites into one list. The three functions are extensions declared inside the
 * object, so callers need TourUrl in scope to use them.
 */
package com.valmefen.inpkconst.tour

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl

object TourUrl {

    @JvmField
    val tourHostList = listOf(
        Tour.TRAVEL.host(),
        Tour.MTRAVEL.host(),
        Tour.TOUR.host(),
        Tour.MTOUR.host(),
        Tour.SEARCH_HYPHEN_TOUR.host(),
        Tour.SEARCH_RESULT.host(),
        "tourarea.travelmall.example",
        "tetourarea.travelmall.example",
        "sttourarea.travelmall.example",
        "meurail.travelmall.example",
        "mwedding.travelmall.example",
        "fly.travelmall.example",
        "sky.travelmall.example",
        "housing.travelmall.example",
        "www.rentalcars.com",
        "mobile.ajrentacar.co.kr",
        "triple.",
        "m.skcarrental.com"
    )

    /**
     * 도메인 조회
     */
    fun Tour.host(): String = when (this) {
        // The when has no else branch, so every Tour case must appear once, and a new case will
        // not compile until it is mapped here. TRAVEL gets the travel domain, with a -dev, -qa or
        // -rc suffix outside production.
        Tour.TRAVEL -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV -> "travel-dev.travelmall.example"
            AppBuildOption.QA -> "travel-qa.travelmall.example"
            AppBuildOption.RC -> "travel-rc.travelmall.example"
            AppBuildOption.PRD -> "travel.travelmall.example"
        }
        // Travel pages such as MY_PAGE and CALL_CENTER, and also AIR_MY_PAGE_OCCUPANT, go to the
        // mobile travel domain; under QA, MY_PAGE resolves to "mtravel-qa.travelmall.example".
        Tour.MTRAVEL, Tour.HOME, Tour.CATEGORY, Tour.MY_PAGE, Tour.CALL_CENTER,
            Tour.RESERVATION_LIST, Tour.AIR_MY_PAGE_OCCUPANT -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV -> "mtravel-dev.travelmall.example"
            AppBuildOption.QA -> "mtravel-qa.travelmall.example"
            AppBuildOption.RC -> "mtravel-rc.travelmall.example"
            AppBuildOption.PRD -> "mtravel.travelmall.example"
        }
        // TOUR and MAIN ignore the build option and always return the production tour host.
        Tour.TOUR, Tour.MAIN -> "tour.travelmall.example"
        // The remaining air, hotel, check-in and my-page cases share the mobile tour domain, whose
        // test hosts use "te" and "st" prefixes instead of suffixes.
        Tour.MTOUR, Tour.RECENT_VIEW, Tour.CUSTOMER, Tour.TERMS_INFO_TERMS, Tour.SHORTCUT_SHARE,
            Tour.AIR_MY_PAGE, Tour.AIR_MY_PAGE_DOMESTIC, Tour.AIR_MY_PAGE_TOUR, Tour.TOUR_MY_COUPON_LIST,
            Tour.NONMEMBER_RESERVATION_LIST, Tour.AIR_MAIN, Tour.AIR_MAIN_SECURE, Tour.AIR_OVERSEAS,
            Tour.AIR_OVERSEAS_SLIDE_MENU, Tour.AIR_DOMESTIC_SLIDE_MENU,
            Tour.AIR_EVENT_ZONE, Tour.AIR_FAMOUS_CITY_LOWER_PRICE,
            Tour.AIR_MY_COUPON_LIST, Tour.AIR_MY_PAGE_BOOKMARK, Tour.AIR_MY_PAGE_EVAL_LIST,
            Tour.AIR_MY_PAGE_INQUIRY, Tour.HOTEL_LOW_PRICE, Tour.DOMESTIC_RES_LOW_PRICE,
            Tour.HOTEL_RESERVATION_LIST, Tour.DOMESTIC_RES_RESERVATION_LIST, Tour.HOTEL_WISH_LIST,
            Tour.DOMESTIC_TOUR_RES_RESERVATION_LIST, Tour.CHECKINNOW_MAIN, Tour.HOTEL_MAIN,
            Tour.AIRTEL_RES_RESERVATION_LIST, Tour.AIR_CUSTOMER_NOTICE, Tour.AIR_CUSTOMER_FAQ,
            Tour.COMPANY_CS -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV -> "temtour.travelmall.example"
            AppBuildOption.QA -> "stmtour.travelmall.example"
            // RC shares the production host here, while the two travel families above have a
            // separate -rc host.
            AppBuildOption.RC, AppBuildOption.PRD -> "mtour.travelmall.example"
        }
        // SEARCH_RESULT returns the search-travel host, so it shares a domain with
        // SEARCH_HYPHEN_TRAVEL, and only SEARCH_HYPHEN_TOUR uses search-tour.
        Tour.SEARCH_HYPHEN_TRAVEL, Tour.SEARCH_RESULT -> "search-travel.travelmall.example"
        Tour.SEARCH_HYPHEN_TOUR -> "search-tour.travelmall.example"
        Tour.API_HYPHEN_MOBILE -> "api-mobile.travelmall.example"
        Tour.API_HYPHEN_TOUR -> "api-tour.travelmall.example"
        Tour.API_HYPHEN_AIR -> "api-air.travelmall.example"
        Tour.TOURIMAGE -> "tourimage.travelmall.example"
    }

    /**
     * 스키마 조회
     */
    fun Tour.scheme(): String = when (this) {
        // The listed cases pass false to CommonUrl.isSSL, and every other case, including any case
        // added later, passes true through the else branch. AIR_MAIN and AIR_MAIN_SECURE share a
        // host and path but differ here: AIR_MAIN passes false and AIR_MAIN_SECURE passes true.
        Tour.RECENT_VIEW, Tour.CUSTOMER, Tour.TERMS_INFO_TERMS, Tour.SHORTCUT_SHARE,
            Tour.AIR_MAIN, Tour.AIR_OVERSEAS, Tour.AIR_OVERSEAS_SLIDE_MENU,
            Tour.AIR_DOMESTIC_SLIDE_MENU, Tour.AIR_EVENT_ZONE, Tour.AIR_FAMOUS_CITY_LOWER_PRICE,
            Tour.HOTEL_LOW_PRICE, Tour.DOMESTIC_RES_LOW_PRICE, Tour.HOTEL_WISH_LIST, Tour.CHECKINNOW_MAIN, Tour.HOTEL_MAIN,
            Tour.AIRTEL_RES_RESERVATION_LIST, Tour.AIR_CUSTOMER_NOTICE, Tour.AIR_CUSTOMER_FAQ, Tour.COMPANY_CS,
            Tour.API_HYPHEN_MOBILE, Tour.API_HYPHEN_TOUR, Tour.API_HYPHEN_AIR,
            Tour.SEARCH_HYPHEN_TOUR, Tour.TOURIMAGE -> CommonUrl.isSSL(false)
        else -> CommonUrl.isSSL(true)
    }

    /**
     * 패스조회
     */
    fun Tour.path(): String = when (this) {
        //Base
        Tour.MTOUR -> ""
        // The when has no else branch, so each case needs a path. Some paths already end in a
        // query string, such as "?fromApp=Y" or "?category=all", so any parameter appended to them
        // needs "&" rather than "?".
        Tour.SEARCH_RESULT -> "/msearch/query"

        //Tour
        Tour.TOUR, Tour.MAIN -> ""

        //Travel
        Tour.CATEGORY -> "/home/category"
        Tour.CUSTOMER -> "/Tour/Customer"
        Tour.TERMS_INFO_TERMS -> "/Terms.aspx"
        Tour.SHORTCUT_SHARE -> "/app/gate.html?svc=main"
        Tour.RECENT_VIEW -> "/recentview"
        Tour.MY_PAGE -> "/home/mypage"
        Tour.TRAVEL, Tour.MTRAVEL -> ""
        Tour.HOME -> "/home"
        Tour.NONMEMBER_RESERVATION_LIST -> "/NMemInfo/Login?fromApp=Y"
        Tour.RESERVATION_LIST -> "/home/mypage?category=all"
        Tour.CALL_CENTER -> "/home/callCenter"

        //AIR
        Tour.AIR_MAIN, Tour.AIR_MAIN_SECURE,
            Tour.AIR_OVERSEAS -> "/air"
        Tour.AIR_CUSTOMER_NOTICE -> "/air/Customer/Notice"
        // Letter case varies between air paths ("/Air/Customer/Faq" next to
        // "/air/Customer/Notice") and is kept exactly as written.
        Tour.AIR_CUSTOMER_FAQ -> "/Air/Customer/Faq"
        Tour.AIR_OVERSEAS_SLIDE_MENU -> "/air/overseas"
        Tour.AIR_DOMESTIC_SLIDE_MENU -> "/air/domestic"
        Tour.AIR_EVENT_ZONE -> "/EvtZone/main?seq=0"
        Tour.AIR_FAMOUS_CITY_LOWER_PRICE -> "/air/overseas/lowestfare"
        Tour.AIR_MY_COUPON_LIST -> "/air/mypage/mycouponlist"
        Tour.AIR_MY_PAGE_BOOKMARK -> "/air/mypage/bookmark"
        Tour.AIR_MY_PAGE_EVAL_LIST -> "/mypage/myevallist"
        Tour.AIR_MY_PAGE_INQUIRY -> "/mypage/myinquiry"
        // host() maps this case to the mobile travel family, so despite its air prefix it resolves
        // under PRD to mtravel.travelmall.example with this path, while the other air my-page
        // cases use the mobile tour host.
        Tour.AIR_MY_PAGE_OCCUPANT -> "/home/mypage/tourist"
        // These two air my-page paths end with a trailing slash, unlike most of the others.
        Tour.AIR_MY_PAGE_DOMESTIC -> "/air/mypage/domestic/"
        Tour.AIR_MY_PAGE -> "/air/mypage/overseas/"
        Tour.AIR_MY_PAGE_TOUR -> "/tour/MyPage.aspx"

        //Hotel
        Tour.HOTEL_LOW_PRICE, Tour.HOTEL_MAIN -> "/hotel/"
        Tour.HOTEL_RESERVATION_LIST -> "/hotel/MyPage.aspx"

        Tour.HOTEL_WISH_LIST -> "/hotel/WishList.aspx"

        //국내숙박
        Tour.DOMESTIC_RES_LOW_PRICE -> "/checkinnow/Search"
        Tour.DOMESTIC_RES_RESERVATION_LIST -> "/checkinnow/MyPage"
        // The check-in now cases resolve to the mobile tour host, not the travel host used by the
        // CHECK_IN_NOW constants in TourConst.
        Tour.CHECKINNOW_MAIN -> "/checkinnow/TNO/List"

        Tour.AIRTEL_RES_RESERVATION_LIST -> "/Airtel/Mypage.aspx"

        Tour.COMPANY_CS -> "/event.aspx"

        //TOUR Mypage
        Tour.DOMESTIC_TOUR_RES_RESERVATION_LIST -> "/tour/MyPage.aspx?pageType=dom"
        Tour.TOUR_MY_COUPON_LIST -> "/tour/mypage/mycouponlist"

        //API
        Tour.API_HYPHEN_MOBILE, Tour.API_HYPHEN_TOUR, Tour.API_HYPHEN_AIR,
            Tour.SEARCH_HYPHEN_TOUR, Tour.SEARCH_HYPHEN_TRAVEL -> ""
        // TOURIMAGE points at a fixed template folder on the image host rather than at a page.
        Tour.TOURIMAGE -> "/Sites/Tour/ByTemplate/080"
    }
}
