package com.valmefen.library.sharecontent.kakao.param

// 앱 링크 버튼 (android / ios 실행 url)
data class KakaoLinkAppLink(
    override val buttonLabel: String,
    val android: KakaoLinkAndroidParam,
    val ios: KakaoLinkIosParam
) : KakaoLinkButton(buttonLabel)
