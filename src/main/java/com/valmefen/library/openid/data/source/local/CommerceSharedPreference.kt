/*
 * Reads and writes commerce-account values in an injected SharedPreferences that may be null. When
 * it is null, the getters fall back (true for auto-login, null for strings) and the setters
 * silently do nothing. The id token is encrypted through OpenIdSecurityManager before it is stored
 * and decrypted on read, with the same key and UTF-8 charset on both sides, so changing either
 * side alone makes stored tokens unreadable.
 */
package com.valmefen.library.openid.data.source.local

import android.content.SharedPreferences
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.OpenIdCommerceTokenConfig
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The commerce account's settings and id token (kept seed-encrypted like BaseSharedPreference's
 * seed copy), under the keys of OpenIdCommerceTokenConfig.
 */
class CommerceSharedPreference @Inject constructor(
    private val pref: SharedPreferences?
) {
    /**
     * True both when the key was never written and when pref is null.
     */
    var isAgreeAutoLogin: Boolean
        get() = pref?.getBoolean(OpenIdCommerceTokenConfig.AGREE_AUTO_LOGIN, true) ?: true
        set(value) { pref?.edit()?.putBoolean(OpenIdCommerceTokenConfig.AGREE_AUTO_LOGIN, value)?.apply() }

    /**
     * "" when the key is missing, but null when pref is null.
     */
    var memberMarketingAgreeYn: String?
        get() = pref?.getString(OpenIdCommerceTokenConfig.MEMBER_MARKETING_AGREE, "")
        set(value) { pref?.edit()?.putString(OpenIdCommerceTokenConfig.MEMBER_MARKETING_AGREE, value)?.apply() }

    /**
     * Stored under a key defined in this class, not in OpenIdCommerceTokenConfig.
     */
    var recentSnsLoginType: String?
        get() = pref?.getString(RECENT_SNS_LOGIN_TYPE, "")
        set(value) { pref?.edit()?.putString(RECENT_SNS_LOGIN_TYPE, value)?.apply() }

    /**
     * A cold flow, so nothing is written until it is collected. It emits false for a null or empty
     * token without touching storage, and false again if encryption throws (through catch). It
     * emits true once the write is queued by apply(), which finishes asynchronously.
     */
    fun setCurrentIdToken(idToken: String?, tag: String): Flow<Boolean> = flow {
        if (idToken.isNullOrEmpty()) {
            emit(false)
            return@flow
        }
        val encrypted = OpenIdSecurityManager.encrypt(idToken, "APP_KEY_PLACEHOLDER", OpenIdSecurity.Charset.UTF_8)
        pref?.edit()?.putString(OpenIdCommerceTokenConfig.SAVED_CURRENT_ENCRYPTED_ID_TOKEN, encrypted)?.apply()
        TimberUtil.d("commerce setCurrentIdToken :: $tag")
        // With a null pref nothing was written, so this reports false.
        emit(pref != null)
    }.catch { e ->
        TimberUtil.e(e)
        emit(false)
    }

    /**
     * tag only labels the log line; a missing key is passed to decrypt as an empty string.
     */
    fun getCurrentIdToken(tag: String): String? {
        val encrypted = pref?.getString(OpenIdCommerceTokenConfig.SAVED_CURRENT_ENCRYPTED_ID_TOKEN, "").orEmpty()
        TimberUtil.d("commerce getCurrentIdToken :: $tag")
        return OpenIdSecurityManager.decrypt(encrypted, "APP_KEY_PLACEHOLDER", OpenIdSecurity.Charset.UTF_8)
    }

    /**
     * apply() makes the removal asynchronous; it is a no-op when pref is null.
     */
    fun removeIdToken(tag: String) {
        TimberUtil.d("commerce removeIdToken :: $tag")
        pref?.edit()?.remove(OpenIdCommerceTokenConfig.SAVED_CURRENT_ENCRYPTED_ID_TOKEN)?.apply()
    }

    companion object {
        private const val RECENT_SNS_LOGIN_TYPE = "COMMERCE_RECENT_SNS_LOGIN_TYPE"
    }
}
