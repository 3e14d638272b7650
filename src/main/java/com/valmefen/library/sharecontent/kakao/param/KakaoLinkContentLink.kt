package com.valmefen.library.sharecontent.kakao.param

// 템플릿 본문 링크
data class KakaoLinkContentLink(
    val webUrl: String?,
    val mobileWebUrl: String?,
    val androidUrl: String? = null,
    val iosUrl: String? = null
)
