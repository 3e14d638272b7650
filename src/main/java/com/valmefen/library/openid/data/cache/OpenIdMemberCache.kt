package com.valmefen.library.openid.data.cache

import android.webkit.CookieManager

import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdConst
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey.Companion.keyName
import com.valmefen.library.openid.domain.model.OpenIdMember

object OpenIdMemberCache {
    // 인터파크 그룹 로그인 정보
    var member: OpenIdMember = OpenIdMember()

    // 시공몰 로그인 정보
    var commerceMember: OpenIdMember = OpenIdMember()

    /**
     * 캐시 초기화
     * 그룹사 로그인 정보, 시강몰 로그인 정보에 앱 정보 설정
     * @param config OPENID 초기화를 위한 클라이언트 설정
     * @see OpenIdConfig
     */
    fun initCache(config: OpenIdConfig) {
        // Both caches share the client id and flavor. Only this flag tells the group login apart
        // from the commerce mall login.
        member.isInterparkCorporation = true
        member.appId = config.clientId
        member.appFlavorName = config.appFlavorName

        commerceMember.isInterparkCorporation = false
        commerceMember.appId = config.clientId
        commerceMember.appFlavorName = config.appFlavorName
    }

    /**
     * 쿠키가 생성된 로그인 및 게스트 상태를 확인하기 위한 쿠키 리스트
     */
    private fun cookieList(): List<String>? {
        val cookie = CookieManager.getInstance()
            .getCookie(OpenIdConst.urlInfo.interparkHost)

        if (cookie.isNullOrEmpty()) {
            return null
        }

        // Strips every Unicode space so "a=1; b=2" splits into "a=1" and "b=2", letting callers
        // match names with startsWith. A cookie of only spaces gives null.
        return cookie
            .replace("\\p{Z}".toRegex(), "")
            .ifEmpty { return null }
            .split(";")
    }

    /**
     * 게스트 인지의 여부 판단
     */
    fun isLoginWeb(
        isInterparkCorporation: Boolean? = true // 그룹사인지 시공몰의 여부
    ): Boolean {
        val cookieList: List<String>? = this.cookieList()
        var isLoginWeb = false
        if (cookieList.isNullOrEmpty()) {
            return isLoginWeb
        }

        val keyName = OpenIdCookieKey.TEMP_INTERPARK_GUEST.keyName(isInterparkCorporation
        )

        // Logged in only when a cookie starting with the key exists and the text after its last
        // "=" is non-empty. "key=" counts as guest.
        cookieList.find { cookie ->
            cookie.startsWith(keyName)
        }
            ?.let { signInInterparkGuest ->
                if (signInInterparkGuest.split("=").lastOrNull()
                        .isNullOrEmpty()
                ) {
                    // 그룹사의 쿠키 정보가 없음, 즉 게스트임
                } else {
                    isLoginWeb = true
                }
            }

        return isLoginWeb
    }

    /**
     * id token 정보 가져오기
     */
    fun getIdTokenFromCookie(
        isInterparkCorporation: Boolean? = true // 그룹사인지 시공몰의 여부
    ): String {
        val cookieList: List<String> = this.cookieList() ?: return ""
        if (cookieList.isEmpty()) {
            return ""
        }
        val keyName = OpenIdCookieKey.ID_TOKEN.keyName(isInterparkCorporation
        )
        // Returns an empty string when there is no cookie or no matching key.
        return cookieList.find { cookie ->
            cookie.startsWith(keyName)
        }?.split("=")?.lastOrNull() ?: ""
    }
}
