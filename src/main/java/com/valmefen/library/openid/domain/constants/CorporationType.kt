package com.valmefen.library.openid.domain.constants

/**
 * 회사 타입
 */
enum class CorporationType {
    /**
     * 트리플
     */
    INTERPARK_TRIPLE,

    /**
     * 인터파크 커머스
     */
    INTERPARK_COMMERCE;
}
