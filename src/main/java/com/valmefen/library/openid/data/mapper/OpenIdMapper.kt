/*
 * Converts server DTOs into domain models. The core is String.asDomain, which decodes an id
 * token's payload into an OpenIdMember. IdTokenDto and OpenIdAuthDto become an OpenIdResponse
 * through memberOrNull, which gives no member at all for a null or empty token. When a
 * UnitTestProvider reports a unit test, JVM decoders stand in for the android.util ones, which do
 * not run off-device.
 */
package com.valmefen.library.openid.data.mapper

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.Gson
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.data.model.LoginOtpDto
import com.valmefen.library.openid.data.model.OpenIdAuthDto
import com.valmefen.library.openid.data.model.SsoTokenDto
import com.valmefen.library.openid.data.model.UserInfoDto
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey
import com.valmefen.library.openid.domain.constants.OpenIdCookieKey.Companion.keyName
import com.valmefen.library.openid.domain.model.CaptchaImage
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.SsoToken
import com.valmefen.library.openid.domain.model.TokenPayload
import com.valmefen.library.openid.domain.model.UserInfo
import com.valmefen.library.openid.domain.unittest.UnitTestProvider
import java.net.URLDecoder

/**
 * The id token is `header.payload.signature`; its payload is Base64url JSON of [TokenPayload]:
 * `sub` the member id, `mno` the server-seed-encrypted member number, `nm` the name,
 * `access_token`, and `set_cookies` the login cookies as `name=value|name=value`
 * (interparkSNO = cookie-seed-encrypted number, tempinterparkGUEST; `q_` names for commerce).
 * A token that does not parse gives a member holding only the token and the app ids.
 */
fun String.asDomain(
    appInfo: String?,
    config: OpenIdConfig?,
    isInterparkCorporation: Boolean = true,
    unitTestProvider: UnitTestProvider? = null,
): OpenIdMember {
    // Any failure gives an empty TokenPayload: a missing second segment, bad Base64 or bad JSON.
    // For example, "abc" has no dot, so the part is "" and decodes to no bytes. Gson returns null
    // for that empty string, and the elvis then supplies TokenPayload().
    val payload = try {
        val part = split(".").getOrNull(1).orEmpty()
        val bytes = if (unitTestProvider?.isUnitTest == true) {
            java.util.Base64.getUrlDecoder().decode(part)
        } else {
            // The payload uses the URL-safe alphabet ('-' and '_') and no '=' padding.
            Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        Gson().fromJson(String(bytes, unitTestProvider?.utf8 ?: Charsets.UTF_8), TokenPayload::class.java)
    } catch (e: Exception) {
        null
    } ?: TokenPayload()
    // Empty when the payload has no set_cookies, so every cookie lookup below gives "".
    val cookieVal = payload.set_cookies.orEmpty()
    // Matches on "name=" so that a name that is only the prefix of another does not match, and
    // keeps everything after the first '='. For example, cookieVal "A=1|B=x=y" with name B gives
    // "x=y", and a missing name gives "".
    fun cookie(key: OpenIdCookieKey): String {
        val name = key.keyName(isInterparkCorporation)
        return cookieVal.split("|").find { it.startsWith("$name=") }?.substringAfter("=").orEmpty()
    }
    // tempInterparkGuest and cookieSeedTempGuestEncrypted both take the same cookie. accessToken
    // stays nullable, while nonSeedAccessToken turns null into "".
    return OpenIdMember(
        id = payload.sub.orEmpty(),
        cookieSeedEncryptedNo = cookie(OpenIdCookieKey.INTERPARK_SNO),
        serverSeedEncryptedNo = payload.mno.orEmpty(),
        tempInterparkGuest = cookie(OpenIdCookieKey.TEMP_INTERPARK_GUEST),
        cookieSeedTempGuestEncrypted = cookie(OpenIdCookieKey.TEMP_INTERPARK_GUEST),
        cookieVal = cookieVal,
        userInfo = UserInfo(payload.nm),
        accessToken = payload.access_token,
        nonSeedAccessToken = payload.access_token.orEmpty(),
        idToken = this,
        isInterparkCorporation = isInterparkCorporation,
        appId = config?.clientId,
        appFlavorName = config?.appFlavorName,
    )
}

/**
 * Empty or null tokens give no member, rather than a member holding only the app ids.
 */
private fun String?.memberOrNull(
    config: OpenIdConfig?,
    isInterparkCorporation: Boolean,
    unitTestProvider: UnitTestProvider?,
): OpenIdMember? =
    if (isNullOrEmpty()) null else asDomain(null, config, isInterparkCorporation, unitTestProvider)

/**
 * Copies the status fields unchanged; only idToken is converted.
 */
fun IdTokenDto.asDomain(
    appInfo: String? = null,
    config: OpenIdConfig? = null,
    isInterparkCorporation: Boolean = true,
    unitTestProvider: UnitTestProvider? = null,
): OpenIdResponse = OpenIdResponse(
    code = code,
    message = message,
    member = idToken.memberOrNull(config, isInterparkCorporation, unitTestProvider),
    dormTargetUrl = dormTargetUrl,
    redirectUrl = redirectUrl,
)

/**
 * Same mapping as IdTokenDto; Gson has already filled the fields from either snake_case or
 * camelCase names.
 */
fun OpenIdAuthDto.asDomain(
    appInfo: String? = null,
    config: OpenIdConfig? = null,
    isInterparkCorporation: Boolean = true,
    unitTestProvider: UnitTestProvider? = null,
): OpenIdResponse = OpenIdResponse(
    code = code,
    message = message,
    member = idToken.memberOrNull(config, isInterparkCorporation, unitTestProvider),
    dormTargetUrl = dormTargetUrl,
    redirectUrl = redirectUrl,
)

fun LoginOtpDto.asDomain(): OpenIdResponse = OpenIdResponse(code = code, message = message, otp = otp)

/**
 * A missing token becomes "".
 */
fun SsoTokenDto.asDomain(): SsoToken = SsoToken(token.orEmpty())

/**
 * URLDecoder also turns '+' into a space, so "Kim+Lee" becomes "Kim Lee". A null name stays null.
 */
fun UserInfoDto.asDomain(): UserInfo =
    UserInfo(name?.let { URLDecoder.decode(it, "UTF-8") })

/**
 * In unit tests the provider's urlDecode replaces URLDecoder.
 */
fun asDomain(dto: UserInfoDto, unitTestProvider: UnitTestProvider?): UserInfo =
    if (unitTestProvider?.isUnitTest == true) UserInfo(dto.name?.let { unitTestProvider.urlDecode(it) }) else dto.asDomain()

fun Bitmap.asCaptchaImage(cpth: String, captchaText: String): CaptchaImage = CaptchaImage(this, cpth, captchaText)

fun asCaptchaImage(bitmap: Bitmap, cpth: String, captchaText: String, unitTestProvider: UnitTestProvider?): CaptchaImage =
    bitmap.asCaptchaImage(cpth, captchaText)
