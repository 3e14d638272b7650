package com.valmefen.library.sharecontent.kakao.param

// KakaoLinkIosParam
data class KakaoLinkIosParam(
    val url: String
)
