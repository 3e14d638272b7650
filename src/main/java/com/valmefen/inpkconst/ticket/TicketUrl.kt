/*
 * Maps each Ticket constant to the pieces of a URL: a host, a path, and the flag passed to
 * CommonUrl.isSSL for the scheme. Nothing in this object joins the three pieces. Each is chosen
 * separately per constant. The three functions are member extensions, so they can only be called
 * within TicketUrl's scope, for example through with(TicketUrl), the same way host() borrows
 * ShopUrl's extensions. Several branches read CommonUrl.buildOption on every call, so one constant
 * can yield different URLs under DEV, QA, RC and PRD. ticketHostList, by contrast, keeps the hosts
 * it computed once.
 */
package com.valmefen.inpkconst.ticket

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.shop.Shop
import com.valmefen.inpkconst.shop.ShopUrl

/**
 * 티켓에서 사용되는 URL 포맷 생성을 위한 객체
 */
object TicketUrl {
    /**
     * Built once, when TicketUrl is first used, so the build-dependent hosts in it keep the
     * buildOption value of that moment. Only these ten keys feed the list, so hosts reached only
     * through other keys, such as playdb.co.kr or xml.valmefen.com, are not in it.
     */
    @JvmStatic
    val ticketHostList: List<String> = listOf(
            Ticket.ASP_HYPHEN_TICKET.host(),
            Ticket.TICKET.host(),
            Ticket.ASPSEAT_HYPHEN_TICKET.host(),
            Ticket.MTICKET.host(),
            Ticket.M_DOT_TICKET.host(),
            Ticket.MOBILETICKET.host(),
            Ticket.TICKETS.host(),
            Ticket.MOTICKET.host(),
            Ticket.MOVIE_HOME.host(),
            Ticket.M_DOT_PLAYDB.host()
    )

    /**
     * 호스트 리턴
     */
    fun Ticket.host() = when (this) {
        // This when is an expression with no else branch, so it must name every Ticket constant.
        // Adding a constant to Ticket fails to compile until it gets a host here.
        // ASP_HYPHEN_TICKET and ASP_HYPHEN_TICKET_SECURE share this host and differ only in
        // scheme().
        Ticket.ASP_HYPHEN_TICKET, Ticket.ASP_HYPHEN_TICKET_SECURE -> "asp-ticket.valmefen.com"

        // DEV and QA share a test host, and RC uses the production host. These pages therefore hit
        // the test server only in DEV and QA builds.
        Ticket.MTICKET,
        Ticket.TICKET_OPEN,
        Ticket.TICKET_GOODS_INFO,
        Ticket.PLACE,
        Ticket.GENRE,
        Ticket.MD_SHOP_MAIN,
        Ticket.MD_SHOP_SEARCH,
        Ticket.MD_SHOP_BRAND_LIST,
        Ticket.RANKING_INFO,
        Ticket.ALARM_INFO,
        Ticket.MY_COUPON_LIST,
        Ticket.MY_PAGE,
        Ticket.MY_PAGE_BOOKING_LIST,
        Ticket.MY_PAGE_BOOKING_DETAIL,
        Ticket.VOUCHER
        -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV, AppBuildOption.QA -> "tmticket.valmefen.com"
            AppBuildOption.RC -> "mticket.valmefen.com"
            AppBuildOption.PRD -> "mticket.valmefen.com"
        }

        // with(ShopUrl) brings ShopUrl's member extension Shop.host() into scope. These shop pages
        // therefore follow whatever host ShopUrl gives M_DOT_SHOP, including any build dependence
        // it has.
        Ticket.MD_SHOP_CART_LIST,
        Ticket.MD_SHOP_ZZIM_LIST,
        Ticket.MD_SHOP_REVIEWS,
        Ticket.MD_SHOP_GUIDE,
        Ticket.MD_SHOP_DETAIL_PRODUCT,
        Ticket.MD_SHOP_DETAIL_CART,
        Ticket.MD_SHOP_DETAIL_REVIEWS,
        Ticket.MD_SHOP_DETAIL_GUIDE
        -> with(ShopUrl) { Shop.M_DOT_SHOP.host() }

        // The host here is fixed for every build. The non-T seat constants at the next group use
        // the same page paths but move to a test host in DEV and QA.
        Ticket.TICKET,
        Ticket.TOPING,
        Ticket.T_SEAT_VIEW,
        Ticket.T_BOOK_DETAIL,
        Ticket.T_REMOVE_CHOICE,
        Ticket.T_SO_TOP_CHOICE,
        Ticket.T_CHECK_CHOICE_ALL,
        Ticket.T_CHECK_CHOICE -> "ticket.valmefen.com"

        Ticket.ASPSEAT_HYPHEN_TICKET,
        Ticket.WEB_SEAT,
        Ticket.SEAT_VIEW,
        Ticket.BOOK_DETAIL,
        Ticket.REMOVE_CHOICE,
        Ticket.SO_TOP_CHOICE,
        Ticket.CHECK_CHOICE_ALL,
        Ticket.CHECK_CHOICE
        -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV, AppBuildOption.QA -> "taspseat-ticket.valmefen.com"
            AppBuildOption.RC -> "aspseat-ticket.valmefen.com"
            AppBuildOption.PRD -> "aspseat-ticket.valmefen.com"
        }

        // This is the only group with a separate host for each of the three tiers: DEV/QA, RC and
        // PRD.
        Ticket.MOBILETICKET,
        Ticket.MOBILETICKET_GOODS_DETAIL,
        -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV, AppBuildOption.QA -> "mobileticket-stg.valmefen.com"
            AppBuildOption.RC -> "mobileticket-ppd.valmefen.com"
            AppBuildOption.PRD -> "mobileticket.valmefen.com"
        }

        // 키 5: 메인
        Ticket.MAIN -> "tickets.valmefen.com"
        // MAIN, just above, always returns the production tickets host. HOME does not. In a DEV
        // build, MAIN and HOME therefore point at different hosts even though both have an empty
        // path.
        Ticket.HOME,
        Ticket.TICKETS,
        Ticket.SEARCH_RESULT,
        Ticket.CATEGORY,
        Ticket.RANKING_LIST -> when (CommonUrl.buildOption) {
            // RC has its own host here too. In PRD, SEARCH_RESULT resolves to host
            // tickets.valmefen.com with path /contents/search.
            AppBuildOption.DEV, AppBuildOption.QA -> "tickets-dev.valmefen.com"
            AppBuildOption.RC -> "tickets-ppd.valmefen.com"
            AppBuildOption.PRD -> "tickets.valmefen.com"
        }

        // 키 6 : 모바일 티켓
        Ticket.M_DOT_TICKET,
        Ticket.M_DOT_TICKET_GOODS_DETAIL,
        Ticket.PLAY_TIME,
        Ticket.SALE_EVENT,
        Ticket.HOT_SALE
        -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV, AppBuildOption.QA -> "stm.ticket.valmefen.com"
            AppBuildOption.RC -> "m.ticket.valmefen.com"
            AppBuildOption.PRD -> "m.ticket.valmefen.com"
        }

        // 키 7: MyShop
        Ticket.MD_SHOP_BUY_LIST,
        Ticket.MD_SHOP_QNA,
        Ticket.MD_SHOP_DETAIL_MY_SHOP -> with(ShopUrl) { Shop.SMSHOP.host() }

        // 키 8: 모티켓
        Ticket.MOTICKET -> "moticket.valmefen.com"

        // 키 9: 영화 두체계 ticket 호스트
        Ticket.MOVIE_HOME,
        Ticket.MOVIE_GOODS_LIST,
        Ticket.MOVIE_GOODS,
        Ticket.MOVIE_ONE_STOP,
        Ticket.MOVIE_ONE_STOP_MY_PAGE
        -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV, AppBuildOption.QA -> "stmmovie.valmefen.com"
            AppBuildOption.RC -> "mmovie.valmefen.com"
            AppBuildOption.PRD -> "mmovie.valmefen.com"
        }

        // 키 10: M 플레이디비
        Ticket.M_DOT_PLAYDB,
        Ticket.M_DOT_PLAYDB_SECURITY -> "m.playdb.co.kr"
        Ticket.PLAYDB -> "playdb.co.kr"

        //  서버변수나 앱자체 운영변수 사용안하는 호스트
        Ticket.ASPM -> "aspm.valmefen.com"
        // XML and APP_INFO share this host. Only APP_INFO has a path, so XML's path falls to the
        // empty else in path().
        Ticket.XML, Ticket.APP_INFO -> "xml.valmefen.com"
        Ticket.TICKETIMAGE -> "ticketimage.valmefen.com"
        Ticket.API_HYPHEN_TICKETFRONT -> "api-ticketfront.valmefen.com"
    }

    /**
     * 패스 리턴
     */
    fun Ticket.path() = when (this) {
        // Constants without a branch here, such as ASP_HYPHEN_TICKET, MTICKET, MOBILETICKET or
        // MOTICKET, reach the else and get an empty path.
        Ticket.TOPING -> "/m-ticket/Toping/Main"
        // Each T_ constant shares its path with the plain constant of the same name. The T_ ones
        // resolve to the fixed ticket host, while the plain ones resolve to the build-dependent
        // seat host. The result is one page on two hosts.
        Ticket.T_CHECK_CHOICE, Ticket.CHECK_CHOICE -> "/SeatDetail/"
        Ticket.T_CHECK_CHOICE_ALL, Ticket.CHECK_CHOICE_ALL -> "/SeatDetailAll/"
        Ticket.T_SO_TOP_CHOICE, Ticket.SO_TOP_CHOICE -> "/SeatDetail/Choice:M"
        Ticket.T_REMOVE_CHOICE, Ticket.REMOVE_CHOICE -> "/SeatDetail/Choice:N"
        Ticket.T_BOOK_DETAIL, Ticket.BOOK_DETAIL -> "/Booking/App/AppBookingSeatDetail.asp"
        Ticket.T_SEAT_VIEW -> "/Booking/App/AppBookingSeatView.asp"
        Ticket.APP_INFO -> "/ticket/app/info/appinfo_and.xml"
        Ticket.TICKET_OPEN -> "/Notice/NoticeView"
        Ticket.TICKET_GOODS_INFO -> "/Goods/GoodsInfo/info"
        Ticket.PLACE -> "/Place/Detail"
        Ticket.GENRE -> "/Genre"
        Ticket.MD_SHOP_MAIN -> "/Promotion/MDShop"
        Ticket.MD_SHOP_SEARCH -> "/Promotion/MDShopSearch"
        Ticket.MD_SHOP_BRAND_LIST -> "/Promotion/MDShopList"
        Ticket.RANKING_INFO -> "/Ranking/Notice"
        Ticket.ALARM_INFO -> "/html/AlarmInfo.html"
        // Both constants share this path but take different hosts in host(). Each one follows its
        // own build-dependent group.
        Ticket.M_DOT_TICKET_GOODS_DETAIL,
        Ticket.MOBILETICKET_GOODS_DETAIL -> "/goods"
        Ticket.PLAY_TIME -> "/order/ticket/play_time.html"
        Ticket.SALE_EVENT -> "/sale/event.html"
        Ticket.HOT_SALE -> "/sale/hotsale.html"

        // The movie paths nest under /Contents: MOVIE_HOME is /Contents, MOVIE_GOODS_LIST is
        // /Contents/Goods, and MOVIE_GOODS below is /Contents/Goods/Info. All three share one host
        // group.
        Ticket.MOVIE_HOME -> "/Contents" // 영화 두체계 서브도메인 / 키 9
        Ticket.MOVIE_GOODS_LIST -> "/Contents/Goods" // 영화 두체계 서브도메인 / 키 9
        Ticket.TICKETIMAGE -> "/MobileImage/PlayQnA/image"

        // This path already carries a query string, unlike every other path here.
        Ticket.MD_SHOP_CART_LIST -> "/cart/cartlist2.html?mwm1=common&mwm2=header&mwm3=cart"
        Ticket.MD_SHOP_ZZIM_LIST -> "/cart/zzimlist2.html"
        Ticket.MD_SHOP_REVIEWS -> "/reviews/reviews.html"
        Ticket.MD_SHOP_GUIDE -> "/guide/"
        Ticket.MD_SHOP_DETAIL_PRODUCT -> "/product/"
        Ticket.MD_SHOP_DETAIL_CART -> "/cart/"
        Ticket.MD_SHOP_DETAIL_REVIEWS -> "/reviews/"
        // MD_SHOP_GUIDE and MD_SHOP_DETAIL_GUIDE return the same path and the same M_DOT_SHOP
        // host, so they produce identical host and path pairs.
        Ticket.MD_SHOP_DETAIL_GUIDE -> "/guide/"

        // Both DEV and QA get the _Dev page here, and the else covers RC and PRD.
        Ticket.WEB_SEAT -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV, AppBuildOption.QA -> "/Booking/App/AppBookSeatViewEx_Dev.asp"
            else -> "/Booking/App/AppBookSeatViewEx.asp"
        }

        // Paired with its host group, DEV and QA give the test host with
        // /ticket/mypage/coupon.html. RC and PRD give the production host with /MyPage/CouponList.
        Ticket.MY_COUPON_LIST -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV -> "/ticket/mypage/coupon.html"
            AppBuildOption.QA -> "/ticket/mypage/coupon.html"
            AppBuildOption.RC -> "/MyPage/CouponList"
            AppBuildOption.PRD -> "/MyPage/CouponList"
        }

        // Unlike WEB_SEAT above, only DEV gets the _Dev page here. In a QA build, WEB_SEAT returns
        // AppBookSeatViewEx_Dev.asp while SEAT_VIEW returns AppBookSeatViewEx.asp, even though
        // both use the same host.
        Ticket.SEAT_VIEW -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV -> "/Booking/App/AppBookSeatViewEx_Dev.asp"
            else -> "/Booking/App/AppBookSeatViewEx.asp"
        }

        // 키 5: 메인
        Ticket.MAIN, Ticket.HOME -> ""
        // TICKETS, like MAIN and HOME, uses the bare host with no path.
        Ticket.TICKETS -> ""
        Ticket.SEARCH_RESULT -> "/contents/search"
        Ticket.CATEGORY -> "/contents/category"
        Ticket.RANKING_LIST -> "/contents/ranking"

        // 키 9: 영화 두체계  - MovieTicket
        Ticket.MOVIE_GOODS -> "/Contents/Goods/Info" // 영화 두체계 서브도메인 / 키 9
        Ticket.MOVIE_ONE_STOP -> "/OneStop" // 영화 원스탑 /  영화 두체계 서브도메인 / 키 9
        Ticket.MOVIE_ONE_STOP_MY_PAGE -> "/OneStop/MyPage" // 영화 원스탑 /  영화 두체계 서브도메인 / 키 9

        // 키 7: MyShop
        Ticket.MD_SHOP_BUY_LIST -> "/my/shop/buylist.html"
        Ticket.MD_SHOP_QNA -> "/my/shop/qna.html"
        // MD_SHOP_DETAIL_MY_SHOP uses the SMSHOP host from ShopUrl, not the M_DOT_SHOP host that
        // the other MD_SHOP_DETAIL constants use.
        Ticket.MD_SHOP_DETAIL_MY_SHOP -> "/my/shop/"

        //  마이 페이지  - MyTicket
        Ticket.MY_PAGE -> "/MyTicket"
        // These three pages share the host group at the top of host(). MY_PAGE sits under
        // /MyTicket, while the booking pages sit under /MyPage.
        Ticket.MY_PAGE_BOOKING_LIST -> "/MyPage/BookedList"
        Ticket.MY_PAGE_BOOKING_DETAIL -> "/MyPage/BookedDetail"

        Ticket.VOUCHER -> "/Voucher/"

        else -> ""
    }


    /**
     * 스키마 리턴
     */
    fun Ticket.scheme() = when (this) {
        // WEB_SEAT and MY_COUPON_LIST are the only constants whose scheme flag depends on the
        // build. They pass false in DEV and QA and true in RC and PRD, the same tiers at which
        // their paths switch.
        Ticket.WEB_SEAT -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV -> CommonUrl.isSSL(false)
            AppBuildOption.QA -> CommonUrl.isSSL(false)
            AppBuildOption.RC -> CommonUrl.isSSL(true)
            AppBuildOption.PRD -> CommonUrl.isSSL(true)
        }

        Ticket.MY_COUPON_LIST -> when (CommonUrl.buildOption) {
            AppBuildOption.DEV -> CommonUrl.isSSL(false)
            AppBuildOption.QA -> CommonUrl.isSSL(false)
            AppBuildOption.RC -> CommonUrl.isSSL(true)
            AppBuildOption.PRD -> CommonUrl.isSSL(true)
        }

        // Only the constants listed here pass false, and every other constant reaches the else and
        // passes true. For example, ASP_HYPHEN_TICKET passes false while ASP_HYPHEN_TICKET_SECURE
        // passes true on the same host, and M_DOT_PLAYDB passes false while M_DOT_PLAYDB_SECURITY
        // passes true. A new Ticket constant gets true unless it is added to this list.
        Ticket.TICKET,
        Ticket.ASP_HYPHEN_TICKET,
        Ticket.TOPING,
        Ticket.T_CHECK_CHOICE,
        Ticket.T_CHECK_CHOICE_ALL,
        Ticket.T_SO_TOP_CHOICE,
        Ticket.T_REMOVE_CHOICE,
        Ticket.T_BOOK_DETAIL,
        Ticket.T_SEAT_VIEW,
        Ticket.XML,
        Ticket.APP_INFO,
        Ticket.MTICKET,
        Ticket.TICKET_OPEN,
        Ticket.TICKET_GOODS_INFO,
        Ticket.PLACE,
        Ticket.GENRE,
        Ticket.MD_SHOP_MAIN,
        Ticket.MD_SHOP_SEARCH,
        Ticket.MD_SHOP_BRAND_LIST,
        Ticket.RANKING_INFO,
        Ticket.ALARM_INFO,
        Ticket.M_DOT_TICKET,
        Ticket.M_DOT_TICKET_GOODS_DETAIL,
        Ticket.PLAY_TIME,
        Ticket.SALE_EVENT,
        Ticket.HOT_SALE,
        Ticket.MOVIE_HOME,
        Ticket.MOVIE_GOODS_LIST,
        Ticket.M_DOT_PLAYDB,
        Ticket.PLAYDB,
        Ticket.TICKETIMAGE,
        Ticket.ASPM,
        Ticket.MD_SHOP_CART_LIST,
        Ticket.MD_SHOP_ZZIM_LIST,
        Ticket.MD_SHOP_REVIEWS,
        Ticket.MD_SHOP_GUIDE,
        Ticket.MD_SHOP_DETAIL_PRODUCT,
        Ticket.MD_SHOP_DETAIL_CART,
        Ticket.MD_SHOP_DETAIL_REVIEWS,
        Ticket.MD_SHOP_DETAIL_GUIDE -> CommonUrl.isSSL(false)
        else -> CommonUrl.isSSL(true)

    }

}
