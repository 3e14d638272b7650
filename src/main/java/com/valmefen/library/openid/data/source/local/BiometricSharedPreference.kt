/*
 * Keeps biometric-login settings and the most recently logged-in ID token in two SharedPreferences
 * instances, with every key prefixed by the app's package name. When a token is saved, it is
 * written three ways: as a plain value in the encrypted preferences, encrypted through
 * OpenIdKeystoreManager, and encrypted as a "seed" through OpenIdSecurityManager. The two
 * encrypted copies go into the biometric preferences. getIdTokenByBiometricLogin reads them back
 * in that same order and stops at the first non-empty result. The other methods read and write
 * flags: whether the device can do biometric login, a tri-state enabled setting, a lock start time
 * and a temporary-login flag.
 */
package com.valmefen.library.openid.data.source.local

import android.content.Context
import android.content.SharedPreferences
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.BiometricEnableState
import com.valmefen.library.openid.security.OpenIdSecurity
import com.valmefen.library.openid.security.OpenIdSecurityManager
import com.valmefen.library.openid.security.keystore.KeystoreIdToken
import com.valmefen.library.openid.security.keystore.OpenIdKeystoreManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BiometricSharedPreference @Inject constructor(
    private val context: Context?,
    private val biometricSharedPref: SharedPreferences?,
    private val encryptedSharedPref: SharedPreferences?,
) {

    /**
     * The key is built once, at construction; a null context puts the text "null" where the
     * package name would go.
     */
    val seedKey = "${context?.packageName}_INTERNAL_STORAGE_ENCRYPTED_TOKEN_seed"

    val keystoreTokenKey = "${context?.packageName}_INTERNAL_STORAGE_ENCRYPTED_TOKEN_keystore"

    val encryptedTokenKey = "${context?.packageName}_INTERNAL_STORAGE_ENCRYPTED_TOKEN"

    /**
     * Encrypts the token through OpenIdSecurityManager and stores it under seedKey; any exception
     * is logged and nothing is written.
     */
    fun saveSeed(idToken: String) {
        try {
            val encryptedToken = OpenIdSecurityManager.encrypt(
                idToken, "APP_KEY_PLACEHOLDER", OpenIdSecurity.Charset.UTF_8
            )
            biometricSharedPref?.edit()
                ?.putString(seedKey, encryptedToken)?.apply()
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    fun saveKeystoreIdToken(idToken: String) {
        try {
            // Only the idToken field of the returned KeystoreIdToken is kept; that ciphertext is
            // what getKeystoreIdToken later decrypts.
            val secretToken = OpenIdKeystoreManager.getEncryptedIdToken(
                context, idToken, "setMostRecentlyLoginIdToken"
            ).idToken
            biometricSharedPref?.edit()
                ?.putString(keystoreTokenKey, secretToken)?.apply()
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    fun getKeystoreIdToken(): KeystoreIdToken {
        // A missing key or null preferences yields an empty string, which is still passed to the
        // keystore decryption.
        val secretToken = biometricSharedPref?.getString(keystoreTokenKey, "") ?: ""
        return OpenIdKeystoreManager.getDecryptedIdToken(
            context, secretToken, "getMostRecentlyLoginIdToken"
        )
    }

    fun getDecryptedSeed(): String {
        val secretSeed = biometricSharedPref?.getString(seedKey, "") ?: ""
        return OpenIdSecurityManager.decrypt(
            secretSeed, "APP_KEY_PLACEHOLDER", OpenIdSecurity.Charset.UTF_8
        )
    }

    /**
     * 지문 로그인 잠금 기간
     */
    fun getBiometricLoginLockEndDateTime(): Long {
        // The stored value is the lock start time, read as a millisecond Long; 0 means no lock is
        // recorded.
        val loginLockTime = biometricSharedPref?.getLong(
            "${context?.packageName}_biometric_login_lock", 0L
        ) ?: 0L

        // The end is start plus three days: 1000*60*60*24*3 = 259,200,000 ms, so a start of
        // 1,000,000 gives an end of 260,200,000.
        if (loginLockTime > 0) {
            // 지문 로그인 3일 제한
            return loginLockTime + 1000 * 60 * 60 * 24 * 3
        }
        return 0L
    }

    /**
     * 최근 로그인한 기기의 id token
     */
    fun getIdTokenByBiometricLogin(): String {
        // Falls back through the three stored copies, and the first non-empty one wins: the
        // encrypted-preference value, then the keystore copy, then the seed.
        var idToken = ""
        try {
            // An empty or missing value leaves idToken empty so that the next source is tried.
            encryptedSharedPref?.getString(encryptedTokenKey, "").let {
                if (it.isNullOrEmpty().not()) {
                    idToken = it ?: ""
                }
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }

        if (idToken.isEmpty()) {
            val secretIdToken = getKeystoreIdToken()
            idToken = secretIdToken.idToken
        }

        if (idToken.isEmpty()) {
            idToken = getDecryptedSeed()
        }
        return idToken
    }

    /**
     * 지문 로그인 가능여부
     * true: 지문인식 등록 상태, 지문 로그인 가능함
     * false: 지문인식 해제 상태, 지문 로그인 불가능함
     */
    fun isAvailableBiometricLoginType(): Boolean {
        return biometricSharedPref?.getBoolean(
            "${context?.packageName}_available_biometric_login_type", false
        ) ?: false
    }

    /**
     * 지문 로그인 가능여부
     * true: 지문 로그인 사용 활성화
     * false: 지문 로그인 사용 비활성화
     * null: 초기 상태, 최조 설정되었으나 설정 여부가 확인되지 않음
     */
    fun isEnabledBiometricState(): Boolean? {
        // Unknown codes, a missing key (which defaults to the NULL code) and null preferences all
        // map to null.
        return when (biometricSharedPref?.getInt(
            "${context?.packageName}_enabled_biometric_login",
            BiometricEnableState.NULL.code
        )) {
            BiometricEnableState.DISABLE.code -> false
            BiometricEnableState.ENABLE.code -> true
            else -> null
        }
    }

    /**
     * 지문 사용 잠금
     */
    fun isLockBiometricAuthorization(): Boolean {
        // Locked while the end time is still in the future. Whenever a lock is active, the check
        // also writes DISABLE to the enabled state.
        return (getBiometricLoginLockEndDateTime() - System.currentTimeMillis() > 0).apply {
            if (this) setEnabledBiometricState(false)
        }
    }

    fun isTempBiometricLogin(): Boolean {
        return biometricSharedPref?.getBoolean(
            "${context?.packageName}_biometric_temp_login", false
        ) ?: false
    }

    /**
     * EncryptedSharedPreferences에 Token 삭제
     */
    fun removeIdTokenForBiometricLogin() {
        // Two separate try blocks let the encrypted-preference entry be removed even if the first
        // removal throws.
        try {
            biometricSharedPref?.edit()
                ?.remove(keystoreTokenKey)?.remove(seedKey)?.apply()
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
        try {
            encryptedSharedPref?.edit()?.remove(encryptedTokenKey)?.apply()
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }

    /**
     * 단말 지문등록되어 있어 지문로그인 가능한 상태여부 설정
     */
    fun setAvailableBiometricLoginType(value: Boolean) {
        biometricSharedPref?.edit()?.putBoolean(
            "${context?.packageName}_available_biometric_login_type", value
        )?.apply()
    }

    /**
     * 지문 로그인 잠금 기간 저장
     */
    fun setBiometricLoginLockEndDateTime(value: Long) {
        biometricSharedPref?.edit()?.putLong(
            "${context?.packageName}_biometric_login_lock", value
        )?.apply()
    }

    /**
     * 지문 로그인 가능여부 설정
     * true: 지문 로그인 사용 활성화
     * false: 지문 로그인 사용 비활성화
     */
    fun setEnabledBiometricState(value: Boolean?) {
        // Turning biometric login on clears any recorded lock. Both false and null are stored as
        // DISABLE.
        if (value == true) setBiometricLoginLockEndDateTime(0L)

        biometricSharedPref?.edit()?.putInt(
            "${context?.packageName}_enabled_biometric_login",
            if (value == true) BiometricEnableState.ENABLE.code else BiometricEnableState.DISABLE.code
        )?.apply()
    }

    fun setIdTokenForBiometricLogin(idToken: String?) {
        idToken ?: return
        // The writes run asynchronously on the IO dispatcher, so this method returns before
        // anything is stored. Inside the coroutine the order is the encrypted preference, then the
        // keystore copy, then the seed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                with(encryptedSharedPref?.edit()) {
                    this?.putString(encryptedTokenKey, idToken)?.apply()
                }
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
            saveKeystoreIdToken(idToken) // keystore id_token
            saveSeed(idToken) // seed
        }
    }

    fun setTempBiometricLogin(value: Boolean) {
        biometricSharedPref?.edit()?.putBoolean(
            "${context?.packageName}_biometric_temp_login", value
        )?.apply()
    }
}
