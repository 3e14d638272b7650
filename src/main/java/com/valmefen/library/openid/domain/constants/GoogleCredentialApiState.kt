package com.valmefen.library.openid.domain.constants

/**
 * 구글 자동 로그인, 자동 ID 저장 등을 사용 할 수 없는 상태일 때 던져지는 예외에 대한 결과 코드
 */
enum class GoogleCredentialApiState {
    /**
     * 구글 스마트락을 이 장치에서 사용할 수 없음
     */
    UNAVAILABLE,

    /**
     * 사용자가 자동 ID 저장, 자동 로그인 등을 Disable 했을 때 사용 됨
     */
    DENIED;
}
