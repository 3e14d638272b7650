/*
 * Book-shop destinations that BookUrl turns into a host, a path and a scheme.
 */
package com.valmefen.inpkconst.book

enum class Book {
    BOOK,
    MBOOK,
    HOME,
    CATEGORY,
    MY_PAGE,
    BOOK_CART,
    MY_ORDER,
    ZZIM,
    GIFT,
    SEARCH_RESULT,
    MAIN,
    BOOK_DETAIL,
    BOOK_ORDER,
    AUTO_SEARCH_KEYWORD;
}
