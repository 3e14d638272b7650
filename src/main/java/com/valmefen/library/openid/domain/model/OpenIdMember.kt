/*
 * Holds the signed-in member's identifiers, tokens and raw cookie string as a serializable value,
 * with derived properties for display names and cookie lookups. The cookie string is a
 * "|"-separated list of key=value entries. The lookup getters pick the entry whose key name
 * depends on isInterparkCorporation, so changing that flag changes which cookie is read.
 */
package com.valmefen.library.openid.domain.model

import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey.Companion.keyName
import java.io.Serializable

//현재 로그인된 멤버
data class OpenIdMember(
    val id: String = "",
    var nonSeedMemberNo: String = "",
    val cookieSeedEncryptedNo: String = "",
    var serverSeedEncryptedNo: String = "",
    var nonSeedTempGuest: String = "",
    var tempInterparkGuest: String = "",
    val cookieSeedTempGuestEncrypted: String = "",
    //쿠키 문자열, | 로 분할되어 있음
    var cookieVal: String = "",
    var nonSeedInterparkSNO: String = "",
    var userInfo: UserInfo = UserInfo(),
    var marketingYn: String? = null,
    val accessToken: String? = null,
    var nonSeedAccessToken: String = "",
    val idToken: String? = null,
    var isInterparkCorporation: Boolean = true,
    var appId: OpenIdClientId? = null,
    var appFlavorName: String? = null,
) : Serializable {
    companion object {
        /**
         * Declared inside the companion, so callers must import it. A member built only from
         * defaults is empty.
         */
        fun OpenIdMember.isEmpty(): Boolean {
            // Any one blank field, or a null or empty token, is enough to count as empty.
            return this.id.isEmpty()
                    || this.cookieSeedEncryptedNo.isEmpty()
                    || this.cookieVal.isEmpty()
                    || this.accessToken.isNullOrEmpty()
                    || this.idToken.isNullOrEmpty()
        }
    }

    /**
     * 앱 이름 (환경 표시 포함)
     * */
    val appName get() = "${ if (0 < (this.appId?.appNameKr?.length ?: 0)) "인터파크 ${this.appId?.appNameKr}" else "인터파크"}${when (this.appFlavorName) {
                "prod" -> "(운영)"
                "dev" -> "(개발)"
                else -> ""
            }}"

    /**
     * GA 용 APP NAME
     * */
    val appGaName get() = if(this.appId?.id == OpenIdClientId.INTEGRATE_APP.id) "통합" else this.appId?.appNameKr ?: ""
    /**
     * 쿠키 값에서 추출한 interparkSNO
     * */
    val interparkSNO: String
        get() {
            // The key name is recomputed on every read.
            val keyName = OpenIdCookieKey.INTERPARK_SNO.keyName(isInterparkCorporation
            )
            // For cookieVal "a=1|K=42" and key "K", the entry "K=42" splits into ["K","42"],
            // giving "42". A missing entry or an entry without "=" gives "".
            return cookieVal.split("|").find { it.startsWith(keyName) }.orEmpty().split(
                "="
            ).getOrNull(1).orEmpty()
        }

    /**
     * 쿠키 값에서 추출한 tempInterparkGuest
     * */
    val tempInterparkGuestFromSetCookies: String?
        get() {
            val keyName = OpenIdCookieKey.TEMP_INTERPARK_GUEST.keyName(isInterparkCorporation
            )
            // Uses the same lookup as interparkSNO, but returns null instead of "" when no entry
            // or no "=" is found. The entry "K=" still gives "".
            return cookieVal.split("|").find { it.startsWith(keyName) }.orEmpty().split(
                "="
            ).getOrNull(1)
        }


    override fun toString(): String {
        var userText = ""
        // The label follows the same flag that selects the cookie key names.
        if (isInterparkCorporation) {
            userText += "인터파크트리플"
        } else {
            userText += "인터파크커머스"
        }
        // appName is computed again each time this runs.
        return "OpenIdMember($userText ::: appId='$appId', appFlavorName='$appFlavorName', appName='$appName', accessToken='$accessToken', nonSeedAccessToken='$nonSeedAccessToken', id='$id', no='$nonSeedMemberNo', cookieSeedEncryptedNo='$cookieSeedEncryptedNo', serverSeedEncryptedNo='$serverSeedEncryptedNo', interparkTempGuest='$tempInterparkGuest', nonSeedTempGuest='$nonSeedTempGuest', nonSeedInterparkSNO='$nonSeedInterparkSNO', userInfo='$userInfo', marketingYn=$marketingYn, cookieVal='$cookieVal')"
    }
}
