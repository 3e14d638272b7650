/*
 * Wraps an optional CommerceSharedPreference so that callers get defaults instead of nulls. When
 * the store is absent, reads fall back to false or empty strings, writes are dropped, and saving a
 * token yields a flow that emits false.
 */
package com.valmefen.library.openid.data.datasource.local

import com.valmefen.library.openid.data.source.local.CommerceSharedPreference
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CommerceLocalDataSource @Inject constructor(private val baseSharedPref: CommerceSharedPreference?) {
    val isAgreeAutoLogin get(): Boolean = baseSharedPref?.isAgreeAutoLogin ?: false
    val memberMarketingAgreeYn get(): String = baseSharedPref?.memberMarketingAgreeYn.orEmpty()
    val recentSnsLoginType get(): String = baseSharedPref?.recentSnsLoginType.orEmpty()

    fun setAgreeAutoLogin(isAgree: Boolean) {
        baseSharedPref?.isAgreeAutoLogin = isAgree
    }

    fun setMemberMarketingAgreeYn(yn: String) {
        baseSharedPref?.memberMarketingAgreeYn = yn
    }

    /**
     * Returns null when there is no store, and Unit after a write.
     */
    fun setRecentSnsLoginType(snsTp: String?): Unit? =
        baseSharedPref?.let { it.recentSnsLoginType = snsTp }

    /**
     * The fallback flow emits a single false.
     */
    fun setCurrentIdToken(idToken: String?, tag: String): Flow<Boolean> =
        baseSharedPref?.setCurrentIdToken(idToken, tag) ?: flow { emit(false) }

    /**
     * The tag selects which stored token is read; an absent token gives an empty string.
     */
    fun getCurrentIdToken(tag: String): String = baseSharedPref?.getCurrentIdToken(tag).orEmpty()

    fun removeIdToken(tag: String): Unit? =
        baseSharedPref?.removeIdToken(tag)
}
