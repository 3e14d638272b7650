/*
 * Holds the inputs for a Kakao feed template, which KaKaoTemplateFactory reads and writes to its
 * debug log through toString.
 */
package com.valmefen.library.sharecontent.kakao.param

// KakaoLinkFeedTemplate
data class KakaoFeedLinkParam(
    val title: String,
    val description: String? = "",
    val imageUrl: String = "",
    val imageWidth: Int? = 0,
    val imageHeight: Int? = 0,
    val contentLink: KakaoLinkContentLink,
    val buttons: List<KakaoLinkButton>? = null
) {
    /**
     * Only title and imageUrl are quoted; the nullable fields appear unquoted, so a null prints as
     * null.
     */
    override fun toString(): String {
        return "KakaoFeedLinkParam(title='$title', description=$description, imageUrl='$imageUrl', " +
                "imageWidth=$imageWidth, imageHeight=$imageHeight, contentLink=$contentLink, buttons=$buttons)"
    }
}
