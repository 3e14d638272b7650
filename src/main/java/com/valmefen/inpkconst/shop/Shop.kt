package com.valmefen.inpkconst.shop

enum class Shop {
    /**
     * ShopConst passes this entry to ShopUrl.host to build PRE_INTERPARK_TV_PATH and
     * INTERPARK_SHORT_CLIP_PATH.
     */
    M_DOT_SHOP,
    /**
     * 쎈딜 메인
     */
    SSEN_DEAL_MAIN,
    /**
     * 바코드 검색
     */
    BARCODE_SEARCH,
    /**
     * 찜한 상품
     */
    ZZIM_GOODS,
    /**
     * 찜한 미니샵
     */
    ZZIM_MINISHOP,
    /**
     * 장바구니
     */
    SHOPPING_CART,
    CART_LIST,
    /**
     * 상품 상세
     */
    PRODUCT,
    SELLER_EVENT,
    /**
     * 리뷰
     */
    REVIEW_LIST,
    /**
     * 고객센터
     */
    CUSTOMER_CENTER,
    REFERRER_DEFAULT,
    /**
     * 베스트 상품
     */
    BEST_MAIN,
    SYSTEM_CHECK,
    INTERPARK_TV,
    SEARCH_RESULT,
    HOME,
    MAIN,
    SMSHOP,
    /**
     * 마이페이지
     */
    MY_PAGE,
    /**
     * 나의 쇼핑 정보
     */
    MY_PAGE_2,
    REVIEW_INDUCTION,
    /**
     * 구매내역
     */
    BUY_LIST,
    /**
     * 주문하기
     */
    ORDER,
    /**
     * 나의 쿠폰
     */
    MY_COUPON,
    SHOP,
    COMMERCE_MARKETING_AGREE,
    SHOPPING,
    /**
     * 이벤트 상세
     */
    DISPLAY,
    PROMOTION_DISPLAY,
    STORE,
    MYSHOP,
    CUSTOMER_ASK,
    SHOPAPI,
    SEARCHCLOUD,
    SEARCHCLOUD_AUTO_SEARCH,
    /**
     * - 영역의 searchcloud 쇼핑가이드
     */
    SHOP_HYPHEN_SEARCHCLOUD,
    /**
     * 밸런스오코 메인
     */
    SHOP_BALANCEOKO_MAIN,
    /**
     * 실시간 인기 검색어
     */
    REAL_TIME_KEYWORD,
    /**
     * 쇼핑 BENE
     */
    SHOP_BENE,
    SHOP_HYPHEN_EVENTS,
}
