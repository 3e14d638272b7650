package com.valmefen.library.network.systemcheck.urgency

object UrgencyStateConst {

    /**
     * Event values carried in a config.
     */
    const val FORCE_LOGOUT = "logout"
    const val DELETE_CACHE = "cache"
    const val REMOVE_COOKIE = "cookie"
    const val RESET_ALL = "all"

    /**
     * Source tags written into UrgencyConfig.type and sent with the Firebase event.
     */
    const val BRAZE_SILENT_PUSH = "brazeSilentPush"
    const val FIREBASE_REMOTE_CONFIG = "firebaseRemoteConfig"

    /**
     * 1. UrgencyStateCheckInterface 구현체 클래스명을 저장하는 SharedPreference 키 값
     * 2. 긴급조치 queue 키 값
     */
    const val KEY_INTERFACE_NAME = "urgencyStateChecker_interface_name"
    const val URGENCY_STATE_QUEUE = "stateQueue"

    /**
     * Firebase 에 업데이트하는 값의 키
     */
    const val URGENCY_RECEIVED_DATE = "receivedDate"
    const val URGENCY_FIREBASE_USER_ID = "memNo"

    /**
     * 긴급조치 bundle 키 값 세개
     */
    const val URGENCY_DATE = "date"
    const val URGENCY_EVENT = "event"
    const val URGENCY_ANDROID_KEY = "androidKey"

    /**
     * Remote Config key prefix, followed by a numeric suffix.
     */
    const val URGENCY_CONFIG_PREFIX = "press_"
}
