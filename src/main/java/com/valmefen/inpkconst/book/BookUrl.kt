/*
 * Builds the pieces of book-shop URLs as extension functions on Book: host() picks a domain,
 * path() a path and scheme() the secure flag given to CommonUrl.isSSL. The mobile hosts read
 * CommonUrl.buildOption on each call, so it must be set before they are used.
 */
package com.valmefen.inpkconst.book

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl

object BookUrl {
    /**
     * Computed once, when BookUrl is first loaded, so it keeps the MBOOK host of the build option
     * in effect at that moment.
     */
    @JvmField
    val bookHostList = listOf<String>(
        Book.BOOK.host(),
        Book.MBOOK.host(),
    )

    /**
     * BOOK_DETAIL and BOOK_ORDER fall to else and get an empty host.
     */
    fun Book.host() = when (this) {
        Book.BOOK,
        Book.MAIN -> "book.shop.example"
        Book.MBOOK,
        Book.HOME,
        Book.CATEGORY,
        Book.MY_PAGE,
        Book.BOOK_CART,
        Book.MY_ORDER,
        Book.ZZIM,
        Book.GIFT,
        Book.SEARCH_RESULT -> when (CommonUrl.buildOption) {
            // For example, a QA build gives MY_PAGE the host smbook.shop.example, while RC and PRD
            // share mbook.shop.example.
            AppBuildOption.DEV -> "tmbook.shop.example"
            AppBuildOption.QA -> "smbook.shop.example"
            else -> "mbook.shop.example"
        }
        Book.AUTO_SEARCH_KEYWORD -> "searchcloud.shop.example"
        else -> ""
    }

    /**
     * BOOK, MBOOK, MAIN and AUTO_SEARCH_KEYWORD have no path here and return an empty string.
     */
    fun Book.path() = when (this) {
        Book.HOME -> "/main/?ref=appmain"
        Book.CATEGORY -> "/main/category"
        Book.MY_PAGE -> "/my/main"
        Book.BOOK_CART -> "/shop/cart/main"
        Book.MY_ORDER -> "/shop/ordersearch/main"
        Book.ZZIM -> "/my/bookdiary/main?stat=10&frompage=shop"
        Book.GIFT -> "/my/bookwallet/main?target=giftcert"
        Book.SEARCH_RESULT -> "/search/main"
        Book.BOOK_DETAIL -> "/shop/product/detail"
        Book.BOOK_ORDER -> "/shop/order/main"
        else -> ""
    }

    /**
     * Only SEARCH_RESULT passes false.
     */
    fun Book.scheme() = when (this) {
        Book.SEARCH_RESULT -> CommonUrl.isSSL(false)
        else -> CommonUrl.isSSL(true)
    }
}
