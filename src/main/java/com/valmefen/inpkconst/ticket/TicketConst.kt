/*
 * Holds fixed strings for the ticket service: URL fragments, a deep-link scheme, a store link,
 * query keys and values, and badge codes. Most URL constants are partial. Some begin with a dot,
 * some with a slash, and some with a host but no scheme, so matching them against a full URL needs
 * a containment check, not equality.
 */
package com.valmefen.inpkconst.ticket

object TicketConst {

    // ********** Ticket subservice 유효성 상수 String들 ********** //
    const val INTERPARK_HOST = ".marketplace.example"
    /**
     * These three patterns cover forms of one genre route: with /Index, without it, and with a
     * trailing slash. Each ends at Genre= so that the genre value follows.
     */
    const val GENRE_PATTERN_1 = "marketplace.example/Genre/Index?Genre="
    const val GENRE_PATTERN_2 = "marketplace.example/Genre?Genre="
    const val GENRE_PATTERN_3 = "marketplace.example/Genre/?Genre="
    /**
     * This marker is path-only, so it matches the new booking route on any host; the old-flow
     * marker below carries a ticket/ prefix instead.
     */
    const val CHECK_ONE_STOP_NEW = "/OneStop/Session"
    const val CHECK_ONE_STOP_OLD = "ticket/play_date.html"
    const val CHECK_SEARCH_INDEX = "marketplace.example/Search/Index"
    const val CHECK_SEARCH_RESULT = "marketplace.example/search/result"
    const val DISCOUNT_URL = "marketplace.example/m-ticket/promotion/discountmall"
    const val MOVIE_GOODS_HOST_PATH = "movie.marketplace.example/Contents/Goods/Info"
    const val SPORTS_GOODS = "/Sports/GoodsInfo"
    const val GOODS_HOST_PATH = "ticket.marketplace.example/Goods/GoodsInfo/info"
    const val GOODS_HOST_PATH_2 = "tickets.marketplace.example/goods"
    const val TICKET_OPEN_URL_OLD = "marketplace.example/home/app_main_ticketopen.html"
    const val MY_PAGE_HOST_PATH = "ticket.marketplace.example/MyTicket"
    const val OLD_RANK_URL = "marketplace.example/home/app_main_index.html"
    const val PLACE_URL = "marketplace.example/place/index.html"
    /**
     * Both MD shop patterns begin with a dot, so any subdomain matches. The search pattern
     * contains the main one, so a contains check on the main pattern also matches search URLs;
     * test the search pattern first when the two must be told apart.
     */
    const val MD_SHOP_MAIN_URL_PATTERN = ".marketplace.example/Promotion/MDShop"
    const val MD_SHOP_SEARCH_URL_PATTERN = ".marketplace.example/Promotion/MDShopSearch"
    const val USE_GUID = "marketplace.example/Goods/GoodsInfo/GoodsPayInfo"
    const val WAITING_CANCEL = "marketplace.example/MyPage/SetMyWaitingCancel"
    const val NEW_PRODUCT_DETAIL = "mobileticket.marketplace.example/goods"
    const val ORDER_WAIT_PAGE = "ordo.marketplace.example/wait"
    const val TERMS_INFO = "marketplace.example/auth/terms/termsInfo.html"
    const val INTERPARK_TICKET = "marketplaceticket"
    const val WAITING_LIST_PATH = "/MyPage/WaitingList"
    /**
     * The badge codes are compared exactly as written.
     */
    const val TICKET_BADGE_ADVANTAGE_SEAT = "DM002"
    const val TICKET_BADGE_ONLY_INTERPARK = "DM003"

    // ********** Ticket subservice Mobile Deepllink ********** //
    const val TICKET_SCHEME = "marketplaceticket://"

    // ********** Ticket subservice AndroidMarketUrl ********** //
    const val TICKET_ANDROID_MARKET_URL = "market://details?id=com.marketplace.app.ticket"

    /**
     * Starts with a dot, like INTERPARK_HOST, so it matches any subdomain of that host.
     */
    const val PLAY_DB_HOST = ".playinfo.example"
    const val BOOKED_LIST_PATH = "/MyPage/BookedList"
    const val TICKET_CAST_PATH = "/MyTicket/TicketCast"
    const val MY_PAGE_STAN_BY = "marketplace.example/ticket/mypage/standby.html"
    const val MY_PAGE_BOOKED = "marketplace.example/ticket/mypage/booked.html"
    const val BIZ_INFO = "ftc.go.kr/info/bizinfo/communicationViewPopup.jsp"
    const val SOS_WRITE = "marketplace.example/tpmobile/helpdesk/SosWrite"
    /**
     * The event pattern puts /Event/ before MDShop, so it does not contain
     * MD_SHOP_MAIN_URL_PATTERN and needs its own check.
     */
    const val MD_SHOP_EVENT_MAIN_URL_PATTERN = ".marketplace.example/Promotion/Event/MDShop"
    /**
     * Starts with javascript:, so it matches script URLs rather than http ones.
     */
    const val MD_SHOP_WEB_LOADING = "javascript:showLoadingLayerAndMove"

    /**
     * These shop detail prefixes use only the non-test hosts; they do not follow the DEV or QA
     * hosts that ShopUrl.host() chooses.
     */
    const val MD_SHOP_DETAIL_URL_MY_SHOP =
        "smshop.marketplace.example/my/shop/"
    const val MD_SHOP_DETAIL_URL_PRODUCT =
        "m.shop.marketplace.example/product/"
    const val MD_SHOP_DETAIL_URL_CART = "m.shop.marketplace.example/cart/"
    const val MD_SHOP_DETAIL_URL_REVIEWS = "m.shop.marketplace.example/reviews/"
    const val MD_SHOP_DETAIL_URL_GUIDE = "m.shop.marketplace.example/guide/"

    // QueryParamKey
    const val TAP = "tap"
    const val LINK_URL = "link_url"
    const val USE_WEB_TITLE = "use_webView_title"
    /**
     * The state keys are spelled tapbar, which matches the prebuilt UI values further down.
     */
    const val UI_TAB_BAR_STATE_KEY = "app_tapbar_state"
    const val UI_HEADER_STATE_KEY = "app_header_state"
    const val PARAM_URL = "url"

    // Deep Link Query, key 작성시 주의 URL로 넘어오기때문에 소문자를 쓰거나, .lowercase가 필요함
    const val QUERY_PARAM_FIREBASE_DEEP_LINK_POPUP = "popup"
    /**
     * The note above says these keys arrive through a URL and must be lowercase or lowercased.
     * popupTitle contains an uppercase T, so comparisons against it need that lowercase step on
     * both sides.
     */
    const val QUERY_PARAM_FIREBASE_DEEP_LINK_POPUP_TITLE = "popupTitle"

    // QueryParamValue
    const val FROM_INTRO = "fromIntro"
    const val FIX = "fix"
    const val HIDE = "hide"
    const val HEADER = "header"

    // UI Value
    const val UI_TAB_BAR_FIX = "app_tapbar_state=fix"
    /**
     * The UI values are prebuilt key=value pairs: UI_TAB_BAR_STATE_KEY joined to FIX or HIDE, and
     * UI_HEADER_STATE_KEY joined to HIDE.
     */
    const val UI_TAB_BAR_HIDE = "app_tapbar_state=hide"
    const val UI_HEADER_HIDE = "app_header_state=hide"
}
