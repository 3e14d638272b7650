/*
 * Holds shop category codes as the strings "1" to "5" and page addresses written as host plus path
 * with no scheme; MY_PAGE_HOST_PATH already carries a query. It also holds the product_adult_yn
 * key name.
 */
package com.valmefen.inpkconst.shop

object ShopConst {
    const val SHOP_CATEGORY_SSEN_DEAL = "1"
    const val SHOP_CATEGORY_BEST = "2"
    const val SHOP_CATEGORY_HOME_CORNER_1 = "3"
    const val SHOP_CATEGORY_HOME_CORNER_2 = "4"
    const val SHOP_CATEGORY_EVENT = "5"

    const val CUSTOMER_CENTER_HOST_PATH = "shop.market.example/customer"
    const val ORDER_HOST_PATH = "shop.market.example/order/shop/payment.html"
    const val MY_PAGE_HOST_PATH = "shop.market.example/my/shop/index.html?tp=app"
    const val MY_PAGE_COUPON_LIST_HOST_PATH = "smshop.market.example/my/shop/couponlist"
    const val MY_PAGE_COUPON_REGISTER_HOST_PATH = "shop.market.example/event/regist_coupon"
    const val PRODUCT_HOST_PATH = "shop.market.example/product"


    /**
     * These two values are computed once, when ShopConst is first initialized, from ShopUrl's
     * M_DOT_SHOP host. They are therefore not compile-time constants, and they keep the host that
     * ShopUrl returned at that moment.
     */
    val PRE_INTERPARK_TV_PATH = with(ShopUrl) { Shop.M_DOT_SHOP.host() } + "/event/marketTV.html"
    val INTERPARK_SHORT_CLIP_PATH = with(ShopUrl) { Shop.M_DOT_SHOP.host() } + "/event/shortClip.html"

    const val KEY_PRODUCT_ADULT_YN = "product_adult_yn"
}
