// Stand-in for Google Analytics v4 HitBuilders (com.google.android.gms:play-services-analytics), which
// no reachable registry serves. Builders write the Measurement-Protocol parameter names GA uses.
package com.google.android.gms.analytics

import android.net.Uri
import com.google.android.gms.analytics.ecommerce.Promotion

/**
 * Fluent builders that collect hit parameters into an insertion-ordered map. Each subclass sets
 * its hit type ("&t") when constructed, and set skips null values. build copies the map and adds
 * each promotion's fields under "&promo1", "&promo2" and so on.
 */
class HitBuilders {
    open class HitBuilder<T : HitBuilder<T>> {
        private val map = linkedMapOf<String, String>()
        private val promotions = mutableListOf<Promotion>()

        @Suppress("UNCHECKED_CAST")
        fun set(paramName: String, paramValue: String?): T {
            if (paramValue != null) map[paramName] = paramValue
            return this as T
        }

        fun setCustomDimension(index: Int, dimension: String?): T = set("&cd$index", dimension)

        @Suppress("UNCHECKED_CAST")
        fun addPromotion(promotion: Promotion): T {
            promotions += promotion
            return this as T
        }

        fun setCampaignParamsFromUrl(utmParams: String): T {
            val uri = Uri.parse(if (utmParams.contains("://")) utmParams else "http://x/?$utmParams")
            listOf("utm_source" to "&cs", "utm_medium" to "&cm", "utm_campaign" to "&cn",
                "utm_content" to "&cc", "utm_term" to "&ck").forEach { (q, p) -> set(p, uri.getQueryParameter(q)) }
            @Suppress("UNCHECKED_CAST")
            return this as T
        }

        fun build(): Map<String, String> = LinkedHashMap(map).apply {
            promotions.forEachIndexed { i, p -> putAll(p.build("&promo${i + 1}")) }
        }
    }

    class EventBuilder : HitBuilder<EventBuilder>() {
        init { set("&t", "event") }
        fun setCategory(category: String) = set("&ec", category)
        fun setAction(action: String) = set("&ea", action)
        fun setLabel(label: String) = set("&el", label)
        fun setValue(value: Long) = set("&ev", value.toString())
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>() {
        init { set("&t", "screenview") }
    }

    class TimingBuilder(category: String, variable: String, value: Long) : HitBuilder<TimingBuilder>() {
        init {
            set("&t", "timing"); set("&utc", category); set("&utv", variable); set("&utt", value.toString())
        }
    }

    class ItemBuilder : HitBuilder<ItemBuilder>() {
        init { set("&t", "item") }
    }

    class TransactionBuilder : HitBuilder<TransactionBuilder>() {
        init { set("&t", "transaction") }
    }
}
