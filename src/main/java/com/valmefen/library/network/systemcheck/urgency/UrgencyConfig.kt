package com.valmefen.library.network.systemcheck.urgency

import com.google.gson.annotations.SerializedName

/**
 * 긴급 상태 변경 요청 데이터 클래스
 *
 * date : 긴급 상태 변경 요청 시각 (Long 형태의 string)
 *
 * event : 전달받은 이벤트가 무엇인지 확인하는 값
 * - "cache" : remove glide cache
 * - "cookie" : remove all cookie
 * - "logout" : logout
 * - "all" : 위 이벤트 모두 실행
 *
 * androidKey : ,(콤마)로 구분하여 여러개 동시 전송 가능
 * "이벤트명1=값1, 이벤트명2=값2"
 * */
data class UrgencyConfig(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("androidKey")
    val androidKey: String? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, while toString
     * includes it.
     */
    var type: String = ""
    /**
     * A null or non-numeric date gives 0, e.g. "1500" gives 1500 and "abc" gives 0.
     */
    fun getDateToLong(): Long {
        var newDate = 0L
        try {
            newDate = date?.toLong() ?: 0
        } catch (e: Exception) {
            // Nothing
        }

        return newDate
    }

    /**
     * 전달받은 긴급 변경 이벤트가 전체 이벤트인지 체크하는 함수
     * @return [Boolean] 리스트에 'all'이 포함된 경우 true, 아닌 경우 false
     * */
    fun isAll() = event?.contains("all") == true

    /**
     * 전달받은 긴급 변경 이벤트가 logout인지 체크하는 함수
     * @return [Boolean] 리스트에 'logout'이 포함된 경우 true, 아닌 경우 false
     * */
    fun isLogout() = event?.contains("logout") == true

    /**
     * 전달받은 긴급 변경 이벤트가 glide cache 삭제 이벤트인지 체크하는 함수
     * @return [Boolean] 리스트에 'cache'가 포함된 경우 true, 아닌 경우 false
     * */
    fun isResetCache() = event?.contains("cache") == true

    /**
     * 전달받은 긴급 변경 이벤트가 쿠키 전체 삭제 이벤트인지 체크하는 함수
     * @return [Boolean] 리스트에 'cookie'가 포함된 경우 true, 아닌 경우 false
     * */
    fun isResetCookie() = event?.contains("cookie") == true

    /**
     * 전달받은 긴급 변경 이벤트가 강제 로그아웃 이벤트인지 체크하는 함수
     * @return [Boolean] 리스트에 'logout' or 'all'이 포함된 경우 true, 아닌 경우 false
     * */
    fun isForceLogout() = isAll() || isLogout()

    /**
     * Returns null only for a null or empty androidKey, otherwise a possibly empty list. Pieces
     * are not trimmed, so "a=1, b=2" gives ("a","1") and (" b","2"). A piece missing a key or
     * value is skipped, and "a=1=2" keeps ("a","1").
     */
    fun getKeys(): List<Pair<String, String>>? {
        if (androidKey.isNullOrEmpty()) return null

        val keys = ArrayList<Pair<String, String>>()
        androidKey.split(",").forEach {
            val key = it.split("=").getOrNull(0)
            val value = it.split("=").getOrNull(1)

            if (!key.isNullOrEmpty() && !value.isNullOrEmpty())
                keys.add(Pair(key, value))
        }

        return keys
    }

    override fun toString(): String {
        return "UrgencyConfig(date=$date, type=$type, event=$event, androidKey=$androidKey)"
    }
}
