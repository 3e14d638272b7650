/*
 * Holds the state of a biometric login attempt and offers the device check and alert dialogs built
 * on it. All fields are public and mutable, so any holder of a manager reads and updates the
 * counters and prompt directly. Both alert dialogs first resolve the given context to its activity
 * and show nothing when that activity is finishing, destroyed or missing.
 */
package com.valmefen.library.openid.core.presentation.biometric

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.domain.constants.BiometricIdConfig

/**
 * State and dialogs shared by BiometricIdManager and BiometricSmartLockIdManager.
 *
 * checkBiometricAvailable codes: 0 usable, 1 no sensor, 2 sensor unavailable, 3 nothing enrolled,
 * 4 security update required / unsupported; the managers add 5 for a locked biometric login.
 */
abstract class BaseBiometricIdManager {
    /**
     * A code of the kind checkBiometricAvailable returns; it is 0 until something assigns it.
     */
    var biometricAvailableState: Int = 0
    var biometricUiHelper: BiometricAuthCallback? = null
    var biometricDialog: BiometricPrompt.PromptInfo? = null
    var maxTryBiometricLoginCount: Int = BiometricIdConfig.MaxTryBiometricLoginCount
    /**
     * Starts at 1, so the first attempt counts as try 1 of maxTryBiometricLoginCount.
     */
    var tryBiometricLoginCount: Int = 1
    var showPlzEnableBiometricDialog: Boolean = false

    fun checkBiometricAvailable(context: Context): Int {
        // Uses BIOMETRIC_WEAK, the same authenticator set that the prompt in setBiometricDialog
        // allows, so the check and the prompt judge sensors alike.
        return when (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> 0
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> 1
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> 2
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> 3
            else -> 4
        }
    }

    /** Builds the prompt the next startListening shows. */
    fun setBiometricDialog(context: Context) {
        // The builder requires negative button text when only biometric authenticators are
        // allowed. The cancel label comes from resources, while the title and subtitle are fixed
        // strings.
        biometricDialog = BiometricPrompt.PromptInfo.Builder()
            .setTitle("생체인증 로그인")
            .setSubtitle("등록된 생체정보로 인증해 주세요.")
            .setNegativeButtonText(context.getString(R.string.openidlib_cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build()
    }

    fun isFinishActivity(context: Context?): Boolean {
        var ctx = context
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity or a plain
        // context remains.
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        // A context with no activity underneath counts as finishing, so callers show no dialog.
        val activity = ctx as? Activity ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    /** Asks the user to enrol a fingerprint/face; the positive button opens the security settings. */
    fun showShouldEnrollBiometricInfoDialog(context: Context) {
        if (isFinishActivity(context)) return
        AlertDialog.Builder(context, R.style.OpenIdLib_Dialog_Style)
            .setTitle("알림")
            .setMessage("등록된 생체정보가 없습니다. 휴대폰 설정에서 생체정보를 등록해 주세요.")
            .setPositiveButton("설정") { _, _ ->
                try {
                    // If no activity handles the security settings intent, the exception is logged
                    // and the dialog simply closes.
                    context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                } catch (e: Exception) {
                    TimberUtil.e(e)
                }
            }
            .setNegativeButton(R.string.openidlib_cancel, null)
            .show()
    }

    fun showLockBiometricAuthDialog(context: Context) {
        if (isFinishActivity(context)) return
        AlertDialog.Builder(context, R.style.OpenIdLib_Dialog_Style)
            .setTitle("알림")
            .setMessage("생체인증 시도 횟수를 초과했습니다. 아이디/비밀번호로 로그인해 주세요.")
            .setPositiveButton(R.string.openidlib_ok, null)
            .show()
    }
}
