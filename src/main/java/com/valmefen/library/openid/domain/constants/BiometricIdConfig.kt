package com.valmefen.library.openid.domain.constants

object BiometricIdConfig {

    const val MaxTryBiometricLoginCount = 5                     // 지문 인식 최대 시도 횟수

    // Biometric Login PREFERENCES
    const val BIOMETRIC_ID_PREF_NAME = "biometricIdPreference"
    /**
     * These keys live in the biometricIdPreference file. Renaming one leaves values already saved
     * under the old key unread.
     */
    const val AVAILABLE_BIOMETRIC_LOGIN_TYPE = "available_biometric_login_type"
    const val ENABLED_BIOMETRIC_LOGIN = "enabled_biometric_login"

    const val BIOMETRIC_TEMP_LOGIN = "biometric_temp_login"             // 이전 로그인 타입이 쿠키인지 지문로그인인지 확인
    const val BIOMETRIC_LOGIN_LOCK = "biometric_login_lock"             // 지문 로그인 잠금 여부

    // Google Smart Lock
    const val GoogleCredentialsNull = "구글 스마트락에 저장된 계정 없음"
    const val GOOGLE_SMART_LOCK_OPTION_PAGE_URL = "https://passwords.google.com/options?ep=1"       // 구글 스마트락 옵션 페이지

    /**
     * This code must differ from every other request code handled by the same screen.
     */
    const val EXTERNAL_STORAGE_PERMISSION_REQUEST_BIOMETRIC_ENABLE_CODE = 302
}
