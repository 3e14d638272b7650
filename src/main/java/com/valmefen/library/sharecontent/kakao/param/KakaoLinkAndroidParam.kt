/*
 * Wraps one Android url string; toString prints url "x" as KakaoLinkAndroidParam(url='x').
 */
package com.valmefen.library.sharecontent.kakao.param

// KakaoLinkAndroidParam
data class KakaoLinkAndroidParam(
    val url: String
) {
    override fun toString(): String {
        return "KakaoLinkAndroidParam(url='$url')"
    }
}
