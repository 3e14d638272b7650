package com.valmefen.library.sharecontent.kakao.param

// Kakao 템플릿 버튼 (KakaoLinkWebLink / KakaoLinkAppLink)
abstract class KakaoLinkButton(open val buttonLabel: String)
