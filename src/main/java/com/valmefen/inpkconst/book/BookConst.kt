/*
 * Fixed host-plus-path strings for book-shop pages, with no scheme.
 */
package com.valmefen.inpkconst.book

object BookConst {
    /**
     * Unlike BookUrl, these use one host for every build option.
     */
    const val CART_HOST_PATH = "book.shop.example/shop/cart/main"

    const val CATEGORY_HOST_PATH = "book.shop.example/main/category"

    const val DETAIL_PATH = "book.shop.example/shop/product/detail"

    /**
     * Keeps the ref query, the same as Book.HOME's path in BookUrl.
     */
    const val HOME_HOST_PATH = "book.shop.example/main/?ref=appmain"

    const val MY_PAGE_HOST_PATH = "book.shop.example/my/main"

    const val ORDER_PATH = "book.shop.example/shop/order/main"
}
