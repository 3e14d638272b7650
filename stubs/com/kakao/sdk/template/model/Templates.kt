// Stand-in for the Kakao SDK v2 template models (com.kakao.sdk:v2-template), which no reachable registry
// serves. Only the types and constructor parameters the project uses; each model writes the JSON that
// Kakao's sharing API takes (snake_case keys, "object_type").
package com.kakao.sdk.template.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * Sharing-template models, each writing itself to a JSONObject. Null optional fields are left out,
 * and nested links and buttons go through their own toJson. An execution-parameter map becomes a
 * query string with only the values URL-encoded, so {"q" to "a b"} gives "q=a+b".
 */
sealed interface DefaultTemplate {
    val objectType: String
    fun toJson(): JSONObject
}

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null
) {
    fun toJson(): JSONObject = JSONObject().apply {
        webUrl?.let { put("web_url", it) }
        mobileWebUrl?.let { put("mobile_web_url", it) }
        androidExecutionParams?.let { put("android_execution_params", it.toQuery()) }
        iosExecutionParams?.let { put("ios_execution_params", it.toQuery()) }
    }

    private fun Map<String, String>.toQuery() =
        entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }
}

data class Button(val title: String, val link: Link) {
    fun toJson(): JSONObject = JSONObject().put("title", title).put("link", link.toJson())
}

data class Content(
    val title: String,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("title", title)
        imageUrl?.let { put("image_url", it) }
        put("link", link.toJson())
        description?.let { put("description", it) }
        imageWidth?.let { put("image_width", it) }
        imageHeight?.let { put("image_height", it) }
    }
}

private fun List<Button>?.toJson() = this?.let { list -> JSONArray().also { a -> list.forEach { a.put(it.toJson()) } } }

data class FeedTemplate(
    val content: Content,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null
) : DefaultTemplate {
    override val objectType = "feed"
    override fun toJson(): JSONObject = JSONObject().apply {
        put("object_type", objectType)
        put("content", content.toJson())
        buttons.toJson()?.let { put("buttons", it) }
        buttonTitle?.let { put("button_title", it) }
    }
}

data class TextTemplate(
    val text: String,
    val link: Link,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null
) : DefaultTemplate {
    override val objectType = "text"
    override fun toJson(): JSONObject = JSONObject().apply {
        put("object_type", objectType)
        put("text", text)
        put("link", link.toJson())
        buttons.toJson()?.let { put("buttons", it) }
        buttonTitle?.let { put("button_title", it) }
    }
}
