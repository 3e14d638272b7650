/*
 * Lists account, login and membership destinations. The group after the SPA note repeats many
 * earlier names with a COMMERCE_ prefix. Kotlin numbers ordinals by declaration order, so
 * inserting or moving a constant changes the ordinals of every constant after it.
 */
package com.valmefen.inpkconst.openid

enum class OpenId {
    APIS,
    COMMERCE_APIS,
    ACCOUNTS,
    INCORP,
    COMMERCE_INCORP,
    JOIN,
    KAKAO_LOGIN,
    NAVER_LOGIN,
    PAYCO_LOGIN,
    FACEBOOK_LOGIN,
    GOOGLE_LOGIN,
    MEMBER_EDIT_MAIN,
    MEMBER_EDIT_INFO,
    WITHDRAW,
    FIND_ID,
    FIND_PASSWORD,
    ACCOUNT_CONNECT,
    CHECK_CERTIFY,
    MEMBER_GOOD_SERVICE_CHECK,

    // 비회원주문조회 페이지
    NON_MEMBER_LOGIN,

    /**
     * SPA 페이지
     * */
    COMMERCE_JOIN,
    COMMERCE_KAKAO_LOGIN,
    COMMERCE_NAVER_LOGIN,
    COMMERCE_PAYCO_LOGIN,
    COMMERCE_FACEBOOK_LOGIN,
    COMMERCE_GOOGLE_LOGIN,
    COMMERCE_MEMBER_EDIT_MAIN,
    COMMERCE_MEMBER_EDIT_INFO,
    COMMERCE_WITHDRAW,
    COMMERCE_FIND_ID,
    COMMERCE_FIND_PASSWORD,
    COMMERCE_ACCOUNT_CONNECT,
}
