package com.valmefen.inpkconst.livecommerce

/** LiveCommerce URL types */

enum class LiveCommerce {
    /**
     * Scheme, host and path for each entry come from LiveCommerceUrl.
     */
    LIVE,
    COMMGATE,
    BROADCAST_SCHEDULE;
}
