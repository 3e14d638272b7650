/*
 * Keeps a login ID token in three stores and reads it back through them as fallbacks: the
 * encrypted SharedPreferences, a keystore-encrypted copy and a seed encrypted by
 * OpenIdSecurityManager, both held in the plain SharedPreferences. setCurrentIdToken fills the
 * in-memory cache and all three stores. getCurrentIdToken returns the cache, or else tries each
 * store in turn and caches what it finds. removeIdToken clears the cache and every store. The
 * other methods are plain key-value accessors. Because all constructor arguments are nullable and
 * every access is null-safe, a missing preference object yields defaults.
 */
package com.valmefen.library.openid.data.source.local

import android.content.Context
import android.content.SharedPreferences

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import com.valmefen.library.openid.security.keystore.KeystoreIdToken
import com.valmefen.library.openid.security.keystore.OpenIdKeystoreManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class BaseSharedPreference @Inject constructor(
    private val context: Context?,
    private val baseSharedPref: SharedPreferences?,
    private val encryptedSharedPreferences: SharedPreferences?
)  {

    /**
     * In-memory token shared by the set, get and remove methods, where empty means not loaded.
     * Once filled, getCurrentIdToken reads no store until removeIdToken or a new set replaces it.
     */
    private var cachedIdToken = ""
    /**
     * Prefixed with the package name; with a null context, string interpolation yields the literal
     * prefix "null".
     */
    private val idTokenKey = "${context?.packageName}_SAVED_CURRENT_ENCRYPTED_ID_TOKEN"
    private val keystoreKey = "${idTokenKey}_keystore"
    private val seedKey = "${idTokenKey}_seed"

    /**
     * A missing keystore entry is passed on as an empty string, and the tag is appended to the
     * label handed to the keystore manager.
     */
    private fun loadKeystoreIdToken(tag: String): KeystoreIdToken = OpenIdKeystoreManager.getDecryptedIdToken(
        context, baseSharedPref?.getString(keystoreKey, "") ?: "",
        "getCurrentIdToken :: $tag"
    )

    /**
     * Decrypts the stored seed with the same fixed key and charset that saveEncryptedSeed uses,
     * and is the last fallback of getCurrentIdToken.
     */
    private fun loadDecryptedSeed() = OpenIdSecurityManager.decrypt(baseSharedPref?.getString(seedKey,"") ?: "", "APP_KEY_PLACEHOLDER", OpenIdSecurity.Charset.UTF_8)

    /**
     * Runs on the IO dispatcher. Errors are only logged, so setCurrentIdToken still emits true
     * when this write fails.
     */
    private suspend fun saveKeystoreIdToken(idToken: String, tag: String) {
        withContext(Dispatchers.IO) {
            try {
                val encryptedToken = OpenIdKeystoreManager.getEncryptedIdToken(context, idToken, "setCurrentIdToken :: $tag")
                baseSharedPref?.edit()?.putString(keystoreKey, encryptedToken.idToken)?.apply()
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }
    }
    private suspend fun saveEncryptedSeed(idToken: String) {
        withContext(Dispatchers.IO) {
            try {
                val encryptedSeed = OpenIdSecurityManager.encrypt(idToken, "APP_KEY_PLACEHOLDER", OpenIdSecurity.Charset.UTF_8)
                baseSharedPref?.edit()?.putString(seedKey, encryptedSeed)?.apply()
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }
    }

    /*********************************************************
    // APP INFO
    **********************************************************/
    fun getAppInfo(): String? = baseSharedPref?.getString("APP_INFO", "") ?: ""

    fun setAppInfo(value: String?) {
        // A null or empty value is ignored, so the previously stored info remains.
        if (value == null || value.isEmpty()) return
        baseSharedPref?.edit()?.putString("APP_INFO", value)?.apply()
    }

    /**
     * 로그인 토큰을 EncryptedSharedPreferences, Keystore 암호화, SharedPreferences(seed)에 각각 저장
     */
    fun setCurrentIdToken(idToken: String?, tag: String): Flow<Boolean> = flow {
        // Rejects the token without touching the cache or any store.
        if (idToken.isNullOrEmpty()) {
            emit(false)
            return@flow
        }

        // The cache is set before any write, so getCurrentIdToken returns this token in this
        // process even if every store write fails.
        cachedIdToken = idToken
        // This has its own try block, so a failing encrypted store does not skip the keystore and
        // seed writes.
        try { encryptedSharedPreferences?.edit()?.putString(idTokenKey, idToken)?.apply() } catch (e: Exception) { TimberUtil.e(e) }
        saveKeystoreIdToken(idToken = idToken, tag = tag)
        saveEncryptedSeed(idToken = idToken)
        TimberUtil.d(":::::::::::::::::::::::::: 로그인 토큰 조회 완료 ::::::::::::::::::::::::::")
        emit(true)
    }.catch { e ->
        TimberUtil.e(e)
        TimberUtil.e(":::::::::::::::::::::::::: 로그인 토큰 조회 실패 ::::::::::::::::::::::::::")
        emit(false)
    }

    fun getCurrentIdToken(
        tag: String,
        log: ((String) -> Unit)? = null
    ): String {
        // A cache hit skips all decryption work.
        if (cachedIdToken.isNotEmpty()) {
            return cachedIdToken
        }
        var currentIdToken = ""
        var method = ""

        /**
         * `1단계` - EncryptedSharedPreferences에서 토큰 조회
         */
        try {
            val decryptedIdToken = encryptedSharedPreferences?.getString(idTokenKey, "")

            // Both null and empty count as a miss and fall through to stage 2.
            if (decryptedIdToken.isNullOrEmpty().not()) {
                currentIdToken = decryptedIdToken ?: ""
                method = "EncryptedSharedPreferences"
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }

        /**
         * `2단계` - 1단계에서 토큰 조회 실패시 Keystore로 암호화된 토큰을 복호화
         */
        if (currentIdToken.isEmpty()) {
            // The label recorded for this path carries the keystore manager's own log text.
            val token = loadKeystoreIdToken(tag = tag)
            if (token.idToken.isNotEmpty() ) {
                currentIdToken = token.idToken
                val keystoreLog = "EncryptedSharedPreferences 생성 오류 - ${token.log}"
                method = "keystore($keystoreLog)"
            }
        }

        /**
         * `3단계` - 1, 2 단계에서 토큰 조회 실패시 SharedPreferences의 seed를 복호화
         */
        if (currentIdToken.isEmpty()) {
            // Whatever the seed decrypts to is taken as is. When it is empty, the method name is
            // set but never logged or reported.
            currentIdToken = loadDecryptedSeed()
            method = "SharedPreferences"
        }

        if (currentIdToken.isNotEmpty()) {
            TimberUtil.i("토큰 조회 방법 : $method")
            log?.invoke(method)
        }

        // An empty result is cached too, but since empty means not loaded, the next call searches
        // the stores again.
        cachedIdToken = currentIdToken
        return currentIdToken
    }

    fun removeIdToken(tag: String) {
        cachedIdToken = ""
        try {
            // Both plain-preference keys are removed in one edit.
            baseSharedPref?.edit()?.remove(keystoreKey)?.remove(seedKey)?.apply()
        } catch (e: Exception) {
            TimberUtil.e(e)
        }

        // EncryptedSharedPreferences
        try {
            // This is kept separate so a failure above still clears the encrypted copy.
            encryptedSharedPreferences?.edit()?.remove(idTokenKey)?.apply()
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /*********************************************************
    // 회원 마케팅 수신 동의 여부
    **********************************************************/
    fun getMemberMarketingAgreeYn(): String = baseSharedPref?.getString("${context?.packageName}_MEMBER_MARKETING_AGREE", "") ?: ""

    fun setMemberMarketingAgreeYn(value: String) {
        baseSharedPref?.edit()?.putString("${context?.packageName}_MEMBER_MARKETING_AGREE",  value)?.apply()
    }

    /*********************************************************
    // 자동 로그인 사용
    **********************************************************/
    fun isAgreeAutoLogin() = baseSharedPref?.getBoolean("${context?.packageName}_AGREE_AUTO_LOGIN", true) ?: true

    fun setAgreeAutoLogin(value: Boolean) {
        TimberUtil.d("자동 로그인 사용 :: $value")
        baseSharedPref?.edit()?.putBoolean("${context?.packageName}_AGREE_AUTO_LOGIN",  value)?.apply()
    }

    /*********************************************************
    // SSO 로그인 기준 계열사
    **********************************************************/
    fun getSsoLoginStandardCorporation(): CorporationType {
        // A missing key returns the default name. A stored name that matches no enum constant
        // makes firstOrNull return null, and the elvis falls back to the same default constant.
        return baseSharedPref?.getString("${context?.packageName}_SSO_LOGIN_STANDARD_CORPORATION", CorporationType.INTERPARK_TRIPLE.name)
            ?.let { corporationName -> CorporationType.values().firstOrNull { it.name == corporationName } }
            ?: CorporationType.INTERPARK_TRIPLE
    }

    fun setSsoLoginStandardCorporation(value: CorporationType) {
        baseSharedPref?.edit()?.putString("${context?.packageName}_SSO_LOGIN_STANDARD_CORPORATION", value.name)?.apply()
    }

    /*********************************************************
     // 최근에 로그인에 사용한 SNS 타입을 저장
    **********************************************************/

    /**
     * 최근 SNS 로그인 타입 조회
     *@param sectorType sectorType
     */
    fun getRecentSnsLoginType(sectorType : String): String {
        // Unlike most keys here, this one has no package-name prefix. It is scoped only by
        // sectorType.
        return baseSharedPref?.getString("RECENT_SNS_LOGIN_TYPE_$sectorType", "") ?: ""
    }

    /**
     * 최근 SNS 로그인 타입 설정
     *@param sectorType sector Type
     *@param snsTp SNS Type
     */
    fun setRecentSnsLoginType(sectorType : String , snsTp: String?) {
        // An empty sectorType is ignored. A null snsTp passed to putString removes the key instead
        // of storing a value.
        if(sectorType.isEmpty()) return
        baseSharedPref?.edit()?.putString("RECENT_SNS_LOGIN_TYPE_$sectorType", snsTp)?.apply()
    }

}
