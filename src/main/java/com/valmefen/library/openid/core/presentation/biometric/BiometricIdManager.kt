/*
 * Coordinates biometric login: it checks whether the device can use biometrics and whether use is
 * locked, runs a biometric prompt, and turns the stored enabled flag and saved ID token on or off
 * through the biometric use case reached from OpenIdManager. Callers enter through
 * startBiometricAuthorization (or startOnlyBiometricAuthorization), checkBiometricAvailable and
 * the two setEnableBiometricLogin overloads. Each of these refreshes the shared
 * biometricAvailableState and then does one of three things: listens through a single
 * BiometricAuthCallback kept in biometricUiHelper, falls back to reading a Google Smart Lock
 * account when no token is saved, or shows a consent dialog. The object is a singleton, so
 * authSucceeded, isDialogShowing, the try counter and biometricUiHelper are shared by every
 * caller. When onlyBiometricAuth is true, every failure outcome is reported as failBiometric and
 * success as successBiometric.
 */
package com.valmefen.library.openid.core.presentation.biometric

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.gms.auth.api.credentials.Credential
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.presentation.dialog.OpenIdDialog
import com.valmefen.library.openid.core.util.OpenIdUtil
import com.valmefen.library.openid.domain.constants.BiometricAvailableState
import com.valmefen.library.openid.domain.constants.BiometricIdConfig

/**
 *
 * 생체인증 담당 매니저
 */
object BiometricIdManager : BaseBiometricIdManager() {

    // 최근 생체인증 성공 여부
    private var authSucceeded = false

    /**
     * Guards against stacking the OS update dialog. It is set just before that dialog is shown and
     * cleared when the confirm button is clicked or the dialog is cancelled.
     */
    private var isDialogShowing = false

    /**
     * biometric 사용여부
     */
    @JvmStatic
    fun isEnableBiometricLogin(context: Context): Boolean {
        // The context is not used. The answer comes entirely from the use case.
        return OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnableBiometricLogin()
    }

    @JvmStatic
    fun setDisableBiometricLogin(context: Context) {
        // Only clears the enabled flag. The saved biometric token is left in place.
        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
    }

    /**
     * Decides whether to enable biometric login using the cached biometricAvailableState, so
     * checkBiometricAvailable or startBiometricAuthorization should have run earlier in the
     * session. Depending on the stored state it either answers the listener at once, saves the
     * token silently, or asks the user with a dialog.
     */
    @JvmStatic
    fun setEnableBiometricLogin(activity: Activity, listener: InterparkBiometricLoginEnableListener?) {

        // All three values are read once, before any branch runs. isEnabledBiometricState is
        // nullable, which is why the branches compare it to true and false explicitly; a null
        // value skips every branch that needs true.
        val idToken = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.getIdTokenByBiometricLogin()
        val isSameAccount = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEqualMemNoOfLoggedInAndSaved(idToken)
        val isEnabledBiometricState = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnabledBiometricState()

        // Any state other than Available forces the flag off and ends the call before the account
        // checks.
        if (biometricAvailableState != BiometricAvailableState.Available) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
            listener?.onDisable()
            return
        }

        // A locked authorization also forces the flag off. The branches below are only reached
        // when biometrics are available and not locked.
        if (OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isLockBiometricAuthorization()) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
            listener?.onDisable()
            return
        }

        TimberUtil.d("isSameAccount = $isSameAccount, isEnabledBiometricState = $isEnabledBiometricState")

        // Branch order matters. For example, with the flag true, authSucceeded false, a non-empty
        // token and a different member, control reaches promptSaveToken. With the flag null and an
        // empty token, it falls through to promptEnableBiometric.
        if (isEnabledBiometricState == false) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
            listener?.onDisable()
        } else if (isEnabledBiometricState == true && authSucceeded) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
            listener?.onEnable()
        } else if (isEnabledBiometricState == true && idToken.isEmpty()) {
            // No token is saved, so the current token is stored and the Smart Lock account is
            // deleted. The enabled flag is not written again here.
            saveTokenForBiometric(activity, true) {
                listener?.onEnable()
            }
        } else if (isEnabledBiometricState == true && isSameAccount) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
            listener?.onEnable()
        } else if (!isSameAccount && idToken.isNotEmpty()) {
            promptSaveToken(activity, listener)
        } else {
            promptEnableBiometric(activity, listener)
        }
    }

    @JvmStatic
    fun showInduceToEnrollBiometricInfoDialog(context: Context) {
        showShouldEnrollBiometricInfoDialog(context)
    }

    /**
     * The enabled flag is cleared even when the dialog is already showing or is not shown.
     */
    @JvmStatic
    fun showRequireUpdateOsVersionAboveNougatDialog(context: Context) {
        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
        if (isDialogShowing) return
        val updateOsDialog = OpenIdDialog.returnOneBtnDialog(context, "알림", "생체인증 사용을 위해서는 안드로이드 OS 7.0이상 업데이트가 필요합니다.", "확인")
        // The activity check comes after the dialog is built but before the flag is set, so a
        // finishing activity leaves isDialogShowing false.
        if (isFinishActivity(context)) return
        isDialogShowing = true
        updateOsDialog?.show()
        // The click listener is attached after show() because AlertDialog buttons are only
        // available once the dialog has been shown.
        updateOsDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { view ->
            isDialogShowing = false
            updateOsDialog.dismiss()
        }
        updateOsDialog?.setOnCancelListener {
            isDialogShowing = false
        }
    }

    /**
     * Passes onlyBiometricAuth as true. The caller then receives successBiometric or failBiometric
     * instead of the detailed callbacks, and disableBiometricLogin in the case where the flag is
     * off.
     */
    @JvmStatic
    fun startOnlyBiometricAuthorization(context: Context, maxTryBiometricLoginCount: Int = BiometricIdConfig.MaxTryBiometricLoginCount, listener: InterparkBiometricCheckListener?) {
        startBiometricAuthorization(context, maxTryBiometricLoginCount, listener, true)
    }

    /**
     * 잠금 상태가 아니면 생체인증 리스닝을 시작한다
     */
    @SuppressLint("RestrictedApi")
    private fun startListening(context: Context, listener: InterparkBiometricCheckListener?) {
        // The lock check runs before any callback is created. stopBiometricAuthorization also
        // clears biometricUiHelper, so the next call builds a fresh one.
        if (OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isLockBiometricAuthorization()) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
            listener?.isLockAuth(maxTryBiometricLoginCount)
            stopBiometricAuthorization()
            return
        }
        // An existing helper is reused as it is. Its callbacks keep the listener and context
        // captured when it was first built, not the ones passed to this call.
        if (biometricUiHelper == null) {
            biometricUiHelper = BiometricAuthCallback(object : InterparkBiometricAuthCallback {
                    override fun incorrectBiometric() {
                        // The count is compared after it is incremented. With a max of 5, the
                        // sixth wrong attempt stops listening and reports the lock.
                        tryBiometricLoginCount++
                        if (tryBiometricLoginCount > maxTryBiometricLoginCount) {
                            biometricUiHelper?.stopListening()
                            biometricUiHelper = null
                            listener?.isLockAuth(maxTryBiometricLoginCount)
                        }
                    }

                    override fun keystoreError() {
                        TimberUtil.e("keystoreError")
                        // A keystore failure reports failAuth but leaves the helper alive, unlike
                        // the terminal outcomes below.
                        listener?.failAuth("can not generate keystore", tryBiometricLoginCount, maxTryBiometricLoginCount)
                    }

                    override fun onAuthenticated() {
                        biometricUiHelper?.stopListening()
                        biometricUiHelper = null
                        listener?.successAuth()
                    }

                    override fun onError(errorMessage: String?) {
                        // A general error is reported without stopping listening or clearing the
                        // helper.
                        listener?.failAuth(errorMessage, tryBiometricLoginCount, maxTryBiometricLoginCount)
                    }

                    override fun cancel() {
                        // Cancel calls clear() rather than stopListening() before dropping the
                        // helper.
                        biometricUiHelper?.clear()
                        biometricUiHelper = null
                        listener?.isCancelAuth()
                    }

                    override fun timeOut(errorMessage: String?) {
                        biometricUiHelper?.stopListening()
                        biometricUiHelper = null
                        listener?.isTimeOutAuth(errorMessage)
                    }

                    override fun lockOut() {
                        biometricUiHelper?.stopListening()
                        biometricUiHelper = null
                        listener?.isLockAuth(maxTryBiometricLoginCount)
                        // A lockout also shows the lock dialog on the captured context, after the
                        // listener has been told.
                        showLockBiometricAuthDialog(context)
                    }

                    override fun lockOutPermanent() {
                        biometricUiHelper?.stopListening()
                        biometricUiHelper = null
                        listener?.isPermanentLockAuth()
                    }
                })
        }

        // 화면이 RESUMED 상태일 때만 리스닝 시작
        Handler(Looper.getMainLooper()).post {
            // This runs later on the main looper, so the lifecycle is read on the main thread
            // after the current work finishes. A context that is not a FragmentActivity throws,
            // and the exception is logged and listening never starts.
            try {
                val fragmentActivity: FragmentActivity = context as FragmentActivity
                val state: Lifecycle.State = fragmentActivity.lifecycle.currentState
                // The helper is checked again because a callback that runs between the post and
                // this block may already have set it to null.
                if (state == Lifecycle.State.RESUMED && !isFinishActivity(context) && biometricUiHelper != null) {
                    biometricUiHelper?.startListening(fragmentActivity, ArchTaskExecutor.getMainThreadExecutor(), biometricDialog)
                }
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }
    }

    /**
     * 생체인증 사용 가능 여부를 확인하여 리스너로 전달
     */
    fun checkBiometricAvailable(context: Context, listener: InterparkBiometricAvailableCheckListener?) {
        // This overwrites the shared availability state that setEnableBiometricLogin reads later.
        biometricAvailableState = checkBiometricAvailable(context)
        when (biometricAvailableState) {
            BiometricAvailableState.Available -> {
                // The device is capable, but a locked authorization is reported as LockBiometric
                // and the flag is cleared.
                if (OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isLockBiometricAuthorization()) {
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                    listener?.unAvailableBiometric(BiometricAvailableState.LockBiometric)
                } else {
                    // The listener receives the stored login setting, which may still be false or
                    // null.
                    listener?.isAvailableBiometric(OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnableBiometricLogin())
                }
            }
            else -> {
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                // For any unavailable state the flag is cleared and 0L is written through
                // setLockBiometricLogin before the listener is told.
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setLockBiometricLogin(0L)
                listener?.unAvailableBiometric(biometricAvailableState)
            }
        }
    }

    /**
     * Asks whether to tie biometric login to the current account. If the user chooses "사용", the
     * current token is saved, the Smart Lock account is deleted and the flag is set to true. If
     * the user chooses "사용 안함", saveTokenForBiometric skips saving, so only the flag is set to
     * false and onDisable fires.
     */
    private fun promptSaveToken(activity: Activity, listener: InterparkBiometricLoginEnableListener?) {
        showSaveTokenDialog(activity) {
            when {
                it != null -> {
                    saveTokenForBiometric(activity, it) {
                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(it)
                        if (it) listener?.onEnable()
                        else listener?.onDisable()
                    }
                }
                else -> {
                    val idToken = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.getCurrentIdToken("Bio setIdTokenForBiometricLogin")
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setIdTokenForBiometricLogin(idToken)
                }
            }
        }
    }

    /**
     * Smartlock에서 계정을 읽어 온 후 생체인증을 시작
     */
    private fun readAccountFromSmartLock(context: Context, listener: InterparkBiometricCheckListener?, onlyBiometricAuth: Boolean? = false) {
        // The listener receives successAuth and the other detailed outcomes only once Smart Lock
        // returns an account and biometric listening has run. Cancel or failure is reported as
        // notFoundToken, or as failBiometric when onlyBiometricAuth is true.
        BiometricSmartLockIdManager.readAccountFromGoogleSmartLock(context, object : InterparkReadAccountFromGoogleSimpleListener {
            override fun getSuccessUserCredential(credential: Credential?) {
                startListening(context, object : InterparkBiometricCheckListener() {
                    override fun successAuth() {
                        // Recording success here lets a later setEnableBiometricLogin enable
                        // without a prompt.
                        authSucceeded = true
                        if (onlyBiometricAuth == false) listener?.successAuth()
                        else listener?.successBiometric()
                    }

                    override fun failAuth(errorMessage: String?, tryBiometricLoginCount: Int, maxTryBiometricLoginCount: Int) {
                        if (onlyBiometricAuth == false) listener?.failAuth(errorMessage, tryBiometricLoginCount, maxTryBiometricLoginCount)
                        else listener?.failBiometric()
                    }

                    override fun isLockAuth(maxTryBiometricLoginCount: Int) {
                        if (onlyBiometricAuth == false) listener?.isLockAuth(maxTryBiometricLoginCount)
                        else listener?.failBiometric()
                    }

                    override fun isCancelAuth() {
                        if (onlyBiometricAuth == false) listener?.isCancelAuth()
                        else listener?.failBiometric()
                    }

                    override fun isTimeOutAuth(errorMessage: String?) {
                        if (onlyBiometricAuth == false) listener?.isTimeOutAuth(errorMessage)
                        else listener?.failBiometric()
                    }

                    override fun isPermanentLockAuth() {
                        if (onlyBiometricAuth == false) listener?.isPermanentLockAuth()
                        else listener?.failBiometric()
                    }
                })
            }

            override fun onCancel() {
                // onlyBiometricAuth defaults to false but is nullable. A null value takes the
                // failBiometric branch, the same as true.
                if (onlyBiometricAuth == false) listener?.notFoundToken()
                else listener?.failBiometric()
            }

            override fun onFail() {
                if (onlyBiometricAuth == false) listener?.notFoundToken()
                else listener?.failBiometric()
            }
        })
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. If the activity is finishing,
     * the method returns before show() and onChange is never called, which leaves the caller's
     * listener unanswered.
     */
    private fun showSaveTokenDialog(activity: Activity, onChange: (Boolean?) -> Unit) {
        val dialog = OpenIdDialog.returnTwoBtnDialog(activity, OpenIdUtil.getApplicationName(activity), "다음 로그인 시 해당 계정으로 '생체인증'을 사용하시겠습니까?", "사용", "사용 안함")
        dialog?.setCancelable(false)

        if (isFinishActivity(activity)) return
        dialog?.show()

        // Only onChange runs here. Any persistence on the positive choice is left to the caller.
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { view ->
            onChange(true)
            dialog.dismiss()
        }
        // The negative choice clears the flag itself, dismisses, and only then calls
        // onChange(false).
        dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { view ->
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
            dialog.dismiss()
            onChange(false)
        }
    }

    /**
     * 생체인증 권한 요청전 사전처리 함수
     */
    fun startBiometricAuthorization(context: Context, maxTryBiometricLoginCount: Int = BiometricIdConfig.MaxTryBiometricLoginCount, listener: InterparkBiometricCheckListener?, onlyBiometricAuth: Boolean? = false) {
        // The enabled flag is read before the availability check runs, so later branches use this
        // snapshot.
        val isEnabledBiometricState = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnabledBiometricState()

        biometricAvailableState = checkBiometricAvailable(context)
        // This stores the max tries in the shared field that startListening's callbacks compare
        // against.
        this.maxTryBiometricLoginCount = maxTryBiometricLoginCount
        // authSucceeded is reset so that only a success from this run counts.
        authSucceeded = false
        checkBiometricAvailable(context, object : InterparkBiometricAvailableCheckListener {
            @SuppressLint("MissingPermission")
            override fun unAvailableBiometric(unAvailableCode: Int) {
                if (onlyBiometricAuth == false) listener?.unAvailableBiometric(unAvailableCode)
                else listener?.failBiometric()
            }

            override fun isAvailableBiometric(enableBiometric: Boolean?) {
                //생체인식 사용이 가능한 디바이스
                setBiometricDialog(context)
                // A saved token combined with a true flag starts listening. With the flag false or
                // null, disableBiometricLogin fires instead.
                if (OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.getIdTokenByBiometricLogin().isNotEmpty()) {
                    if (isEnabledBiometricState == true) startListening(context, object : InterparkBiometricCheckListener() {
                        override fun successAuth() {
                            authSucceeded = true
                            if (onlyBiometricAuth == false) listener?.successAuth()
                            else listener?.successBiometric()
                        }

                        override fun failAuth(errorMessage: String?, tryBiometricLoginCount: Int, maxTryBiometricLoginCount: Int) {
                            if (onlyBiometricAuth == false) listener?.failAuth(errorMessage, tryBiometricLoginCount, maxTryBiometricLoginCount)
                            else listener?.failBiometric()
                        }

                        override fun isLockAuth(maxTryBiometricLoginCount: Int) {
                            if (onlyBiometricAuth == false) listener?.isLockAuth(maxTryBiometricLoginCount)
                            else listener?.failBiometric()
                        }

                        override fun isCancelAuth() {
                            if (onlyBiometricAuth == false) listener?.isCancelAuth()
                            else listener?.failBiometric()
                        }

                        override fun isTimeOutAuth(errorMessage: String?) {
                            if (onlyBiometricAuth == false) listener?.isTimeOutAuth(errorMessage)
                            else listener?.failBiometric()
                        }

                        override fun isPermanentLockAuth() {
                            if (onlyBiometricAuth == false) listener?.isPermanentLockAuth()
                            else listener?.failBiometric()
                        }
                    })
                    else {
                        TimberUtil.d("생체인증 시작 안함 :: $isEnabledBiometricState")
                        listener?.disableBiometricLogin()
                        // In the only-biometric mode, disableBiometricLogin and failBiometric both
                        // fire.
                        if (onlyBiometricAuth == true) listener?.failBiometric()
                    }
                } else {
                    //토큰값이 없는경우. 후속처리는 해당 리스너에서 담당하도록
                    if (isEnabledBiometricState == true) readAccountFromSmartLock(context, listener, onlyBiometricAuth)
                    else {
                        // No saved token and the flag not true: the result is notFoundToken, or
                        // failBiometric when onlyBiometricAuth is true.
                        if (onlyBiometricAuth == true) listener?.failBiometric()
                        else listener?.notFoundToken()
                    }
                }
            }
        })
    }

    /**
     * The current token is always read, but it is written only when the flag argument is true; the
     * Smart Lock account is deleted at the same time. onFinish runs synchronously in both cases.
     */
    private fun saveTokenForBiometric(context: Context, isSaveIdTokenForBiometric: Boolean, onFinish: () -> Unit) {
        val idToken = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.getCurrentIdToken("Bio saveTokenToStorage")
        if (isSaveIdTokenForBiometric) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setIdTokenForBiometricLogin(idToken)
            BiometricSmartLockIdManager.deleteAccountToGoogleSmartLock(context, null)
        }
        onFinish()
    }

    /**
     * The token is saved whichever button is chosen, because true is passed. Choosing "사용 안함"
     * still stores the current token, then sets the flag to false and calls onDisable.
     */
    private fun promptEnableBiometric(activity: Activity, listener: InterparkBiometricLoginEnableListener?) {
        showEnableDialog(activity) {
            when {
                it != null -> {
                    saveTokenForBiometric(activity, true) {
                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(it)
                        if (it) listener?.onEnable()
                        else listener?.onDisable()
                    }
                }
                else -> {
                    val idToken = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.getCurrentIdToken("Bio setIdTokenForBiometricLogin")
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setIdTokenForBiometricLogin(idToken)
                }
            }
        }
    }

    /**
     * This matches showSaveTokenDialog, except that on the negative button the callback runs
     * before the dismiss.
     */
    private fun showEnableDialog(activity: Activity, onEnable: (Boolean?) -> Unit) {
        val dialog = OpenIdDialog.returnTwoBtnDialog(activity, OpenIdUtil.getApplicationName(activity), "다음 로그인 시 '생체인증'을 사용하시겠습니까?", "사용", "사용 안함")
        dialog?.setCancelable(false)

        if (isFinishActivity(activity)) return
        dialog?.show()

        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { view ->
            onEnable(true)
            dialog.dismiss()
        }
        dialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener { view ->
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
            onEnable(false)
            dialog.dismiss()
        }
    }

    /**
     * 생체인증 시작 후 정지
     */
    internal fun stopBiometricAuthorization() {
        // Dropping the helper means the next startListening builds a new callback bound to the new
        // listener. The dialog flag inherited from the base class is also reset.
        TimberUtil.e("stopBiometricAuthorization in")
        biometricUiHelper?.clear()
        biometricUiHelper = null
        showPlzEnableBiometricDialog = false
    }

    /**
     * This overload is for an already logged-in user. It writes 0L through setLockBiometricLogin
     * before the availability check, so that check reads the updated value.
     */
    @JvmStatic
    fun setEnableBiometricLogin(activity: Activity, listener: InterparkBiometricLoginEnableWhileLoggedInListener?) {
        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setLockBiometricLogin(0L)
        checkBiometricAvailable(activity, object : InterparkBiometricAvailableCheckListener {
            override fun unAvailableBiometric(unAvailableCode: Int) {
                listener?.unAvailableBiometric(unAvailableCode)
            }

            override fun isAvailableBiometric(enableBiometric: Boolean?) {
                //생체인식 사용이 가능한 디바이스
                val idToken = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.getIdTokenByBiometricLogin()

                // The same member as the saved token enables at once and refreshes the stored
                // token. A different member goes through the save-token dialog, with its result
                // adapted to this listener type.
                if (OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEqualMemNoOfLoggedInAndSaved(idToken)) {
                    saveTokenForBiometric(activity, true) {
                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
                        listener?.onEnable()
                    }
                } else {
                    promptSaveToken(activity, object : InterparkBiometricLoginEnableListener {
                        override fun onDisable() {
                            listener?.onDisable()
                        }

                        override fun onEnable() {
                            listener?.onEnable()
                        }
                    })
                }
            }
        })
    }
}
