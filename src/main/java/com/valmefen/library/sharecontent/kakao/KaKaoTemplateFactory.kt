/*
 * Builds Kakao SDK FeedTemplate and TextTemplate objects from the library's own parameter classes,
 * and offers URL encode and decode helpers. Both public builders send the content link through
 * createContentLink and the button list through createButtons. They then pick a template
 * constructor depending on whether any button came out. Any failure inside a builder is caught and
 * turned into null, which KakaoLinkUtil treats as nothing to share. The companion keeps no state,
 * so its methods can be called in any order.
 */
package com.valmefen.library.sharecontent.kakao

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.sharecontent.kakao.param.KaKaoTextTemplateParam
import com.valmefen.library.sharecontent.kakao.param.KakaoFeedLinkParam
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkAppLink
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkButton
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkContentLink
import com.valmefen.library.sharecontent.kakao.param.KakaoLinkWebLink
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.TextTemplate
import java.net.URLDecoder
import java.net.URLEncoder

class KaKaoTemplateFactory {
    companion object {
        // 비어 있지 않은 url 만 {"url": url} 형태의 맵으로 변환
        private fun String?.toUrlMap(): Map<String, String>? {
            return mapOf("url" to (if (!this.isNullOrEmpty()) this else return null))
        }

        /**
         * A null list gives an empty list, and elements that are neither web nor app links are
         * dropped without error, so the result can be shorter than the input.
         */
        private fun createButtons(buttons: List<KakaoLinkButton>?): List<Button> {
            val list = mutableListOf<Button>()
            buttons?.forEach {
                // Web buttons carry only the web and mobile-web urls; app buttons leave both of
                // those null and pass only the Android and iOS url maps, which are themselves null
                // when the url is empty.
                when (it) {
                    is KakaoLinkWebLink -> list.add(
                        Button(
                            it.buttonLabel,
                            Link(
                                it.webUrl,
                                it.mobileWebUrl
                            )
                        )
                    )
                    is KakaoLinkAppLink -> list.add(
                        Button(
                            it.buttonLabel,
                            Link(
                                null,
                                null,
                                it.android.url.toUrlMap(),
                                it.ios.url.toUrlMap()
                            )
                        )
                    )
                }
            }
            return list
        }

        /**
         * The Android and iOS urls go through toUrlMap, so an empty platform url is passed as null
         * instead of as an empty entry.
         */
        private fun createContentLink(link: KakaoLinkContentLink): Link {
            val androidParams = link.androidUrl.toUrlMap()
            val iosParams = link.iosUrl.toUrlMap()
            TimberUtil.d("getContentLink link = $link")
            return Link(
                link.webUrl,
                link.mobileWebUrl,
                androidParams,
                iosParams
            )
        }

        fun createFeedFormLink(param: KakaoFeedLinkParam): FeedTemplate? {
            return try {
                TimberUtil.d("createFeedFormLink param = $param")
                val feed = Content(
                    param.title,
                    if (param.imageUrl.isNotEmpty()) {
                        param.imageUrl
                    } else {
                        ""
                    },
                    createContentLink(param.contentLink),
                    param.description
                )

                val buttons = createButtons(param.buttons)
                // With no buttons the constructor without the buttons argument is used, so the
                // template gets its default instead of an explicit empty list.
                if (buttons.isNotEmpty()) {
                    FeedTemplate(
                        feed,
                        buttons = buttons
                    )
                } else {
                    FeedTemplate(
                        feed
                    )
                }
            } catch (ex: Exception) {
                // Any exception, including one thrown from createContentLink or createButtons, is
                // printed and becomes null, and the send methods then skip sharing.
                ex.printStackTrace()
                null
            }
        }

        fun createTextTemplate(param: KaKaoTextTemplateParam): TextTemplate? {
            return try {
                TimberUtil.d("createTextTemplate param = $param")
                // A null text becomes "", so TextTemplate always receives a string.
                val text = param.text ?: ""
                val link = createContentLink(param.contentLink)

                val buttons = createButtons(param.buttons)
                if (buttons.isNotEmpty()) {
                    TextTemplate(
                        text,
                        link,
                        buttons
                    )
                } else {
                    TextTemplate(
                        text,
                        link
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

        /**
         * Decoding first keeps already-encoded input from being encoded twice: "a%20b" decodes to
         * "a b" and encodes to "a+b", the same as raw "a b". Malformed input such as "100%" fails
         * to decode and is encoded as it is, giving "100%25".
         */
        fun urlEncode(url: String?): String? {
            return if (url.isNullOrEmpty()) null
            else URLEncoder.encode(
                try { url.urlDecode() } catch (e: IllegalArgumentException) { url },
                "UTF-8"
            )
        }

        /**
         * Null or "" gives null; otherwise the string is decoded as UTF-8, so "+" becomes a space
         * and "%2F" becomes "/".
         */
        fun String?.urlDecode(): String? {
            return if (this.isNullOrEmpty()) null
            else URLDecoder.decode(this, "UTF-8")
        }
    }
}
