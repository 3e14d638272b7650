// Stand-in for Google Analytics v4 ecommerce Promotion (com.google.android.gms:play-services-analytics),
// which no reachable registry serves. Called members only.
package com.google.android.gms.analytics.ecommerce

class Promotion {
    private val map = linkedMapOf<String, String>()
    fun setId(value: String) = apply { map["id"] = value }
    fun setName(value: String) = apply { map["nm"] = value }
    fun setCreative(value: String) = apply { map["cr"] = value }
    fun setPosition(value: String) = apply { map["ps"] = value }

    /** The hit parameters for this promotion under the given prefix (e.g. "&promo1" → "&promo1id"). */
    fun build(prefix: String): Map<String, String> = map.mapKeys { prefix + it.key }
}
