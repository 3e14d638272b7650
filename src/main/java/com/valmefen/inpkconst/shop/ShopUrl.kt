/*
 * Maps each Shop constant to the host, path and scheme flag of a URL through three extension
 * functions. For several groups, host() returns a test host when CommonUrl.buildOption is DEV or
 * QA, so its result depends on that option at call time. A constant left out of a mapping gets an
 * empty string from host() and path(), and isSSL(true) from scheme(). shopHostList is computed
 * once, when the object is first initialized.
 */
package com.valmefen.inpkconst.shop

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.shop.Shop.*

object ShopUrl {

    // Returns the bare host, with a port only for the two SEARCHCLOUD entries. For example,
    // PRODUCT gives tm.shop.marketplace.example under a DEV or QA build and
    // m.shop.marketplace.example under any other option.
    fun Shop.host() =
        when (this) {
            M_DOT_SHOP, BARCODE_SEARCH, PRODUCT, SELLER_EVENT, REFERRER_DEFAULT, SYSTEM_CHECK, INTERPARK_TV, SEARCH_RESULT,
            SSEN_DEAL_MAIN, ZZIM_GOODS, ZZIM_MINISHOP, SHOPPING_CART, CART_LIST, REVIEW_LIST, CUSTOMER_CENTER, BEST_MAIN, HOME -> when (CommonUrl.buildOption) {
                AppBuildOption.DEV, AppBuildOption.QA -> "tm.shop.marketplace.example"
                else -> "m.shop.marketplace.example"
            }
            SHOP, MAIN, COMMERCE_MARKETING_AGREE -> "shop.marketplace.example"
            SHOPPING, DISPLAY, PROMOTION_DISPLAY -> "shopping.marketplace.example"
            REAL_TIME_KEYWORD -> "hotkwd.marketplaceshop.example"
            SEARCHCLOUD, SEARCHCLOUD_AUTO_SEARCH -> "searchcloud.marketplace.example:8080"
            SHOPAPI -> "shopapi.marketplace.example"
            // This group covers the my-page, order and coupon constants and follows the same rule
            // as the m.shop group: DEV and QA get a t-prefixed host.
            MY_PAGE, SMSHOP, REVIEW_INDUCTION, BUY_LIST, ORDER, MY_PAGE_2, MY_COUPON -> when (CommonUrl.buildOption) {
                AppBuildOption.DEV, AppBuildOption.QA -> "tsmshop.marketplace.example"
                else -> "smshop.marketplace.example"
            }
            // STORE, and MYSHOP below, mark their test hosts with a -dev suffix instead of a t
            // prefix, but still switch on both DEV and QA.
            STORE ->
                when (CommonUrl.buildOption) {
                    AppBuildOption.DEV, AppBuildOption.QA -> "store-dev.marketplace.example"
                    else -> "store.marketplace.example"
                }
            MYSHOP, CUSTOMER_ASK ->
                when (CommonUrl.buildOption) {
                    AppBuildOption.DEV, AppBuildOption.QA -> "myshop-dev.marketplace.example"
                    else -> "myshop.marketplace.example"
                }
            // The hosts from here down are the same under every build option. Any constant not
            // matched above falls to else and gets an empty string rather than an error.
            SHOP_HYPHEN_SEARCHCLOUD -> "shop-searchcloud.marketplace.example"
            SHOP_BALANCEOKO_MAIN -> "balancekok.marketplace.example"
            SHOP_BENE -> "shopbene.marketplace.example"
            SHOP_HYPHEN_EVENTS -> "shop-events.marketplace.example"
            else -> "" // 정의되지 않은 서비스들
        }

    // Returns the path, sometimes with a query already attached. For example, MY_PAGE gives
    // /my/shop/index.html?tp=app. Host-only constants such as SHOP, MAIN, SMSHOP and M_DOT_SHOP
    // fall to else and return an empty string.
    fun Shop.path() =
        when (this) {
            BARCODE_SEARCH -> "/display/barcodesearch.html"  // shop 바코드 검색
            PRODUCT -> "/product" // shop 상품 상세
            SELLER_EVENT -> "/vdisplay/" // shop 셀러 이벤트
            REFERRER_DEFAULT -> "/gate/refgate.html" // shop 추천인 초기화
            SYSTEM_CHECK -> "/777.html" // shop 점검 체크
            INTERPARK_TV -> "/event/marketplaceTV.html" // shop TV
            SEARCH_RESULT -> "/search/" // Shop 검색 결과
            DISPLAY -> "/display/list.do" // Shopping display 서버, api
            PROMOTION_DISPLAY -> "/promotion/display.do?dispNo"  // Shopping display promotion 서버
            SEARCHCLOUD_AUTO_SEARCH -> "/autocmpl/select?caller=autocmpl&conv=Y"

            // The two my-page entries share one path and differ only in their query string.
            MY_PAGE_2 -> "/my/shop/index.html?mwm1=common&mwm2=header&mwm3=my" // smshop 마이페이지 2 또는 접근 경로가 다양한 URL
            MY_PAGE -> "/my/shop/index.html?tp=app" // smshop 마이페이지
            REVIEW_INDUCTION -> "/my/shop/reviewInduction.html" // smshop 리뷰 리스트
            BUY_LIST -> "/my/shop/buylist.html" // smshop 구매 리스트
            SSEN_DEAL_MAIN -> "/ssendeal/?mid=ssendeal"  // shop 썬더딜 메인

            ZZIM_GOODS -> "/cart/zzimlist2.html" // shop 찜한상품
            ZZIM_MINISHOP -> "/minishop/myminishop.html" // shop 관심매장
            SHOPPING_CART -> "/cart/cartlist2.html" // shop 장바구니
            CART_LIST -> "/cart/index.html" // shop 장바구니 리스트
            REVIEW_LIST -> "/reviews/photomywrite.html" // shop 리뷰관리
            CUSTOMER_CENTER -> "/customer" // shop 고객센터
            BEST_MAIN -> "/main/best.html" // shop 베스트 메인
            ORDER -> "/order/shop/payment.html"
            MY_COUPON -> "/my/shop/couponlist.html" // smshop my coupon
            COMMERCE_MARKETING_AGREE -> "/member/2016/pop_privateinfo_agreement_marketing.html" // commerce Marketing Agree
            CUSTOMER_ASK -> "/quest" // myshop 고객센터 문의하기
            SHOP_BALANCEOKO_MAIN -> "/main" // balancekok main
            else -> ""
        }

    // Passes a per-constant flag to CommonUrl.isSSL: false for the first group and true for the
    // fallback. For the SMSHOP group it passes false only under DEV. So a QA build passes true
    // there, even though host() sends QA to the test host.
    fun Shop.scheme() =
        when (this) {
            M_DOT_SHOP, BARCODE_SEARCH, PRODUCT, SELLER_EVENT, REFERRER_DEFAULT, SYSTEM_CHECK, INTERPARK_TV, SEARCH_RESULT,
            SHOP, SHOPPING, DISPLAY, PROMOTION_DISPLAY, SEARCHCLOUD, SEARCHCLOUD_AUTO_SEARCH, SHOPAPI, REAL_TIME_KEYWORD,
            MY_PAGE_2 -> CommonUrl.isSSL(false)
            SMSHOP, MY_PAGE, REVIEW_INDUCTION, BUY_LIST ->
                when (CommonUrl.buildOption) {
                    AppBuildOption.DEV -> CommonUrl.isSSL(false)
                    else -> CommonUrl.isSSL(true)
                }
            else -> CommonUrl.isSSL(true)
        }

    // Evaluated once, when ShopUrl is first initialized, so it holds the hosts for whatever build
    // option was set at that moment. If buildOption changes later, host() calls follow the change
    // but this list keeps the earlier hosts.
    val shopHostList = listOf( // 서브서비스 SHOP 호스트들
        Shop.M_DOT_SHOP.host(),
        Shop.SMSHOP.host(),
        Shop.SHOP.host(),
        Shop.SHOPPING.host(),
        Shop.STORE.host(),
        Shop.MYSHOP.host(),
        Shop.SHOP_BENE.host(),
        Shop.SHOP_HYPHEN_EVENTS.host(),
        Shop.SHOP_BALANCEOKO_MAIN.host()
    )
}
