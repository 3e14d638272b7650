/*
 * Holds the nclog collection base URLs as mutable JvmField vars, and the service and action type
 * strings.
 */
package com.valmefen.library.analytic.egs.nclog

object NclogConfig {
    /** nclog 수집 서버 (운영 / 개발) */
    @JvmField
    var BASE_URL = "https://es2.shop.example"

    @JvmField
    var DEV_BASE_URL = "https://es2-dev.shop.example"

    enum class Service(val value: String) {
        SHOP("shop"),
        TICKET("ticket");
    }

    enum class Action(val type: String) {
        CLICK("click"),
        IMPRESSION("impression"),
        VIEW("view");
    }
}
