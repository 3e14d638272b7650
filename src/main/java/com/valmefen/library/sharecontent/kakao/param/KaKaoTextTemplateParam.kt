package com.valmefen.library.sharecontent.kakao.param

// KakaoLinkTextTemplate
data class KaKaoTextTemplateParam(
    val text: String? = "",
    val contentLink: KakaoLinkContentLink,
    val buttons: List<KakaoLinkButton>? = null
)
