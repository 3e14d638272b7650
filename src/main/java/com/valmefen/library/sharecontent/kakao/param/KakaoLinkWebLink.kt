package com.valmefen.library.sharecontent.kakao.param

// 웹 링크 버튼
data class KakaoLinkWebLink(
    override val buttonLabel: String,
    val webUrl: String?,
    val mobileWebUrl: String?
) : KakaoLinkButton(buttonLabel)
