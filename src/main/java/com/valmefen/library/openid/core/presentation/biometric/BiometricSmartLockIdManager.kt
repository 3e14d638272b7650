/*
 * Links saved Google Smart Lock password credentials to a biometric login setting kept by
 * OpenIdManager's biometric use case. A caller first runs checkBiometricAvailable, which records
 * biometricAvailableState and the availability listener. setEnableBiometricLogin later reads that
 * state to decide whether to enable, save or disable. Credential reads, saves and deletes run as
 * asynchronous Credentials API tasks and report through the listener passed to each call. A
 * resolvable API error starts a system resolution under a request code, and the
 * requestCode/resultCode overload of setEnableBiometricLogin handles its Save results. Biometric
 * prompting starts with startBiometricAuthorization, and its success path depends on
 * readCredential having been filled by an earlier read; all of this state lives in one singleton
 * shared by every caller.
 */
package com.valmefen.library.openid.core.presentation.biometric

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Task
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.presentation.dialog.OpenIdDialog
import com.valmefen.library.openid.core.util.OpenIdUtil
import com.valmefen.library.openid.domain.constants.BiometricAvailableState
import com.valmefen.library.openid.domain.constants.BiometricIdConfig
import com.valmefen.library.openid.domain.constants.GoogleCredentialApiState

import com.valmefen.library.openid.domain.constants.GoogleSmartLockRequestCode
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

@Deprecated("")
object BiometricSmartLockIdManager : BaseBiometricIdManager() {

    /**
     * Becomes true once the unavailable dialog is shown, so it appears at most once until
     * stopBiometricAuthorization clears the flag; later calls go straight to the listener
     * callback.
     */
    private var unavailableDialogShown = false
    /**
     * Same one-time rule for the denied dialog, which is also cleared by
     * stopBiometricAuthorization.
     */
    private var deniedDialogShown = false

    /**
     * Read by getCredentialsClient; clearCredentialsClient resets it to null after a save succeeds
     * or is canceled.
     */
    private var credentialsClient: CredentialsClient? = null
    /**
     * Holds the credential from the last successful read by either overload. The biometric success
     * callback reports successAuth only while this is non-null, so a read must complete before
     * authentication can succeed.
     */
    private var readCredential: Credential? = null
    /**
     * Held weakly so the singleton does not keep an Activity alive; lockOut shows its dialog only
     * if this context can still be reached.
     */
    private var authContext: WeakReference<Context>? = null

    /**
     * Kept from checkBiometricAvailable so a later successful read can report the state change
     * from 2 to 3 to the same listener.
     */
    private var availableCheckListener: InterparkBiometricAvailableCheckListener? = null
    /**
     * Replaced on each startBiometricAuthorization, and the helper's callbacks read it at the
     * moment they fire.
     */
    private var authorizationListener: InterparkBiometricGoogleSmartLockAuthorizationListener? = null

    /**
     * Returns the stored client when one is set, otherwise builds a new client from the given
     * context with forceEnableSaveDialog, which asks the API to show its save prompt. The options
     * object is built on every call, even when the stored client is returned.
     */
    private fun getCredentialsClient(context: Context): CredentialsClient {
        val options = CredentialsOptions.Builder().forceEnableSaveDialog().build()
        return credentialsClient ?: Credentials.getClient(context, options)
    }

    /**
     * 비밀번호 로그인만 지원하는 자격증명 요청 생성
     */
    private fun createCredentialRequest(): CredentialRequest {
        // Asks only for password-based entries and no ID token. Both read overloads and the
        // lookup-then-delete paths use this request.
        return CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .setIdTokenRequested(false)
            .build()
    }

    /**
     * 구글 비밀번호 옵션 페이지로 이동 (크롬 우선, 없으면 기본 브라우저)
     */
    private fun moveToGooglePasswordSettingsPage(context: Context) {
        // Tries the pinned browser package first. If that app is not installed, startActivity
        // throws ActivityNotFoundException and the catch retries with no package set.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://passwords.google.com/options?ep=1"))
            intent.setPackage("com.android.chrome")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://passwords.google.com/options?ep=1"))
            // resolveActivity returns null when no installed app can view the page, so the
            // unpinned start runs only when some handler exists; otherwise a short toast asks the
            // user to check the Smart Lock settings.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    "지문 로그인을 위한 구글 SmartLock 설정을 확인해주세요.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun stopBiometricListening() {
        biometricUiHelper?.stopListening()
    }

    /**
     * Drops the stored client so the next getCredentialsClient call builds a fresh one.
     */
    private fun clearCredentialsClient() {
        credentialsClient = null
    }

    /**
     * Asks whether to use biometrics at the next login. The dialog is not cancelable, so the user
     * must press a button. Positive stores enabled true, calls setLockBiometricLogin(0) and
     * reports onSuccess(true); negative stores false and reports onSuccess(false). If the activity
     * is finishing, nothing is shown and the listener gets no callback.
     */
    private fun showEnableBiometricDialog(
        context: Context,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        val dialog = OpenIdDialog.returnTwoBtnDialog(
            context,
            OpenIdUtil.getApplicationName(context),
            "다음 로그인 시 '생체인증'을 사용하시겠습니까?",
            "사용",
            "사용 안함"
        )

        dialog?.setCancelable(false)

        // The buttons are fetched after show() because an AlertDialog creates them only once it is
        // shown. Setting their click listeners this way also stops automatic dismissal, so each
        // handler calls dismiss itself.
        if (!isFinishActivity(context)) {
            dialog?.show()

            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setLockBiometricLogin(0)
                interparkBiometricLoginEnableSmartLockListener?.onSuccess(true)
                dialog.dismiss()
            }

            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                interparkBiometricLoginEnableSmartLockListener?.onSuccess(false)
                dialog.dismiss()
            }
        }
    }

    /**
     * Used when a save fails with a non-resolvable ApiException and the caller allows the option
     * dialog. Both buttons end with onErrorGoogleApiDenied, and positive first opens the password
     * settings page. After the first showing, calls only report onErrorGoogleApiDenied.
     */
    private fun showGoogleApiDeniedDialog(
        context: Context,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        if (deniedDialogShown) {
            interparkBiometricLoginEnableSmartLockListener?.onErrorGoogleApiDenied()
            return
        }

        // createGoogleSmartLockDialog stores enabled false as soon as it builds the dialog, so the
        // flag is turned off even when the activity turns out to be finishing.
        val dialog = createGoogleSmartLockDialog(
            context,
            GoogleCredentialApiState.DENIED
        )

        if (!isFinishActivity(context)) {
            // The flag is set only when the dialog is actually shown. With a finishing activity it
            // stays false and the listener gets no callback, so the next call tries again.
            deniedDialogShown = true
            dialog?.show()

            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                dialog.dismiss()
                moveToGooglePasswordSettingsPage(context)
                interparkBiometricLoginEnableSmartLockListener?.onErrorGoogleApiDenied()
            }

            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                dialog.dismiss()
                interparkBiometricLoginEnableSmartLockListener?.onErrorGoogleApiDenied()
            }
        }
    }

    /**
     * Counterpart of the denied dialog for a read that fails with CANCELED status. Both buttons
     * end with unavailableGoogleSmartLock, and positive first opens the settings page.
     */
    private fun showGoogleApiUnavailableDialog(
        context: Context,
        interparkReadAccountFromGoogleListener: InterparkReadAccountFromGoogleListener?
    ) {
        if (unavailableDialogShown) {
            interparkReadAccountFromGoogleListener?.unavailableGoogleSmartLock()
            return
        }

        val dialog = createGoogleSmartLockDialog(
            context,
            GoogleCredentialApiState.UNAVAILABLE
        )

        if (!isFinishActivity(context)) {
            unavailableDialogShown = true
            dialog?.show()

            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                dialog.dismiss()
                moveToGooglePasswordSettingsPage(context)
                interparkReadAccountFromGoogleListener?.unavailableGoogleSmartLock()
            }

            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                dialog.dismiss()
                interparkReadAccountFromGoogleListener?.unavailableGoogleSmartLock()
            }
        }
    }

    /**
     * A resolution needs an Activity to receive its result. With any other context, or a null
     * exception, nothing happens and no listener is called. The outcome is delivered to the
     * activity's result handling under requestCode.
     */
    private fun startResolutionForResult(context: Context, rae: ResolvableApiException?, requestCode: Int) {
        if (context is Activity) {
            try {
                rae?.startResolutionForResult(context, requestCode)
            } catch (e: IntentSender.SendIntentException) {
                // A send failure is only logged; the caller's listener is not told.
                TimberUtil.e("Failed to send resolution. $e")
            }
        }
    }

    /**
     * Stores the context, builds the helper on first use, then posts startListening to the main
     * thread. RestrictedApi is suppressed because ArchTaskExecutor is a restricted library API.
     */
    @SuppressLint("RestrictedApi")
    private fun beginBiometricAuth(context: Context) {
        // The helper is built once and then reused. Its callbacks read authorizationListener and
        // the counters when they fire, so a later startBiometricAuthorization still routes to the
        // new listener. lockOut shows its dialog on the context of the latest call.
        authContext = WeakReference(context)
        if (biometricUiHelper == null) {
            biometricUiHelper =
                BiometricAuthCallback(
                    object : InterparkBiometricAuthCallback {

                        override fun onAuthenticated() {
                            // A biometric match alone is not enough: a credential must already
                            // have been read. The temporary flag is cleared before success is
                            // reported.
                            if (readCredential != null) {
                                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(false)
                                authorizationListener?.successAuth() ?: authorizationListener?.failAuth(
                                    "구글 스마트락에 저장된 계정 없음",
                                    tryBiometricLoginCount,
                                    maxTryBiometricLoginCount
                                )
                            } else {
                                authorizationListener?.failAuth(
                                    "구글 스마트락에 저장된 계정 없음",
                                    tryBiometricLoginCount,
                                    maxTryBiometricLoginCount
                                )
                            }
                        }

                        override fun cancel() {
                            biometricUiHelper?.stopListening()
                            authorizationListener?.isCancelAuth()
                        }

                        override fun timeOut(errorMessage: String?) {
                            authorizationListener?.isTimeOutAuth(errorMessage)
                        }

                        // Each miss raises the inherited counter, and a lock happens only once it
                        // exceeds the maximum. Example: after resetBiometricLoginState the counter
                        // is 1, and with a maximum of 5 the misses take it to 2, 3, 4, 5 and 6.
                        // The fifth miss (6 > 5) stops listening and reports isLockAuth(5). Misses
                        // under the limit make no callback.
                        override fun incorrectBiometric() {
                            tryBiometricLoginCount++
                            if (tryBiometricLoginCount > maxTryBiometricLoginCount) {
                                biometricUiHelper?.stopListening()
                                authorizationListener?.isLockAuth(maxTryBiometricLoginCount)
                            }
                        }

                        override fun onError(errorMessage: String?) {
                            authorizationListener?.failAuth(
                                errorMessage,
                                tryBiometricLoginCount,
                                maxTryBiometricLoginCount
                            )
                        }

                        // A system lockout stops listening and shows the lock dialog on the latest
                        // context if it is still alive. It then reports isLockAuth with the
                        // maximum, the same callback the counter path uses.
                        override fun lockOut() {
                            biometricUiHelper?.stopListening()
                            authContext?.get()?.let { showLockBiometricAuthDialog(it) }
                            authorizationListener?.isLockAuth(maxTryBiometricLoginCount)
                        }

                        // A permanent lockout gets its own callback and shows no dialog.
                        override fun lockOutPermanent() {
                            biometricUiHelper?.stopListening()
                            authorizationListener?.isPermanentLockAuth()
                        }

                        // A keystore failure is reported through failAuth with a fixed message and
                        // the current counts.
                        override fun keystoreError() {
                            authorizationListener?.failAuth(
                                "can not generate keystore",
                                tryBiometricLoginCount,
                                maxTryBiometricLoginCount
                            )
                        }
                    })
        }

        // Posting delays the start until the main thread runs it, and by then the screen may have
        // changed, which is why the state checks sit inside the posted block.
        Handler(Looper.getMainLooper()).post {
            // 화면이 RESUMED 상태일 때만 생체인증 리스닝 시작
            try {
                // This cast throws for a context that is not a FragmentActivity. The catch below
                // swallows the exception, so listening simply does not start.
                val fragmentActivity = context as FragmentActivity
                if (fragmentActivity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (!isFinishActivity(context) && biometricUiHelper != null) {
                        biometricUiHelper?.startListening(
                            fragmentActivity,
                            ArchTaskExecutor.getMainThreadExecutor(),
                            biometricDialog
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records the listener and the device state that setEnableBiometricLogin and the read path use
     * later. On a device that is not available, every stored biometric flag is reset before
     * unAvailableBiometric. A stored lock turns only the enabled flag off and reports
     * LockBiometric. Otherwise the listener gets the stored enabled value, which may be null, and
     * the biometric dialog is prepared.
     */
    @JvmStatic
    fun checkBiometricAvailable(
        context: Context,
        interparkBiometricAvailableCheckListener: InterparkBiometricAvailableCheckListener?
    ) {
        availableCheckListener = interparkBiometricAvailableCheckListener
        // Calls the inherited one-argument checkBiometricAvailable, not this two-argument method.
        biometricAvailableState = checkBiometricAvailable(context)

        if (biometricAvailableState != BiometricAvailableState.Available) {
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(false)
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setLockBiometricLogin(0)

            availableCheckListener?.unAvailableBiometric(biometricAvailableState)
        } else {
            val biometricLock = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isLockBiometricAuthorization()
            if (biometricLock) {
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                // 5: 생체인증 잠금 상태
                availableCheckListener?.unAvailableBiometric(BiometricAvailableState.LockBiometric)
            } else {
                availableCheckListener?.isAvailableBiometric(OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnabledBiometricState())
                setBiometricDialog(context)
            }
        }
    }

    /**
     * 구글 자격증명 요청
     */
    @JvmStatic
    fun readAccountFromGoogleSmartLock(
        context: Context,
        isShowGoogleOptionDialog: Boolean = false,
        interparkReadAccountFromGoogleListener: InterparkReadAccountFromGoogleListener?
    ) {
        // Each call starts a new request. Its outcome is a credential, onFail, onCancel, a
        // resolution prompt or the unavailable dialog.
        val task = getCredentialsClient(context).request(createCredentialRequest())
        task.addOnCompleteListener { request: Task<CredentialRequestResponse> ->
            if (request.isSuccessful) {
                // Stored even when null, replacing an earlier read, so a successful read that
                // returns no credential also blocks the successAuth path.
                readCredential = request.result?.credential
                if (readCredential != null) {
                    interparkReadAccountFromGoogleListener?.getSuccessUserCredential(
                        readCredential!!,
                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnabledBiometricState(),
                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isTempBiometricLogin()
                    )

                    // Runs only while the state is 2. Rewriting it to 3 makes later successful
                    // reads skip this block, so the availability listener and the enroll dialog
                    // fire once per checkBiometricAvailable.
                    if (biometricAvailableState == 2) {
                        biometricAvailableState = 3
                        availableCheckListener?.unAvailableBiometric(biometricAvailableState)
                        showInduceToEnrollBiometricInfoDialog(context)
                    }
                } else {
                    interparkReadAccountFromGoogleListener?.onFail()
                }
            } else if (request.isCanceled) {
                // Cancellation is reported once, by the canceled listener below.
            } else {
                when (val exception = request.exception) {
                    is ResolvableApiException -> {
                        // This is most likely the case where the user has multiple saved
                        // credentials and needs to pick one. This requires showing UI to
                        // resolve the read request.
                        if (exception.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                            // The read listener is not called on this path; the outcome goes to
                            // the activity under the Read request code.
                            startResolutionForResult(context, exception, GoogleSmartLockRequestCode.Read)
                        } else {
                            interparkReadAccountFromGoogleListener?.onFail()
                        }
                    }

                    is ApiException -> {
                        // Any non-resolvable API error turns the enabled flag off before its
                        // status code is examined.
                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)

                        when (exception.statusCode) {
                            CommonStatusCodes.CANCELED -> {
                                // This is the CANCELED status code, separate from task
                                // cancellation. It shows the unavailable dialog only when the
                                // caller asks for it, and otherwise reports onFail.
                                if (isShowGoogleOptionDialog) {
                                    showGoogleApiUnavailableDialog(context, interparkReadAccountFromGoogleListener)
                                } else {
                                    interparkReadAccountFromGoogleListener?.onFail()
                                }
                            }

                            else -> {
                                TimberUtil.w("Unexpected status code: " + exception.statusCode)
                                interparkReadAccountFromGoogleListener?.onFail()
                            }
                        }
                    }

                    else -> {
                        interparkReadAccountFromGoogleListener?.onFail()
                    }
                }
            }
        }

        task.addOnCanceledListener {
            interparkReadAccountFromGoogleListener?.onCancel()
        }
    }

    /**
     * 구글 자격증명 요청(심플 버전 - 클릭리스너 및 기타 기능 없음)
     */
    @JvmStatic
    fun readAccountFromGoogleSmartLock(
        context: Context,
        interparkReadAccountFromGoogleSimpleListener: InterparkReadAccountFromGoogleSimpleListener?
    ) {
        // Sends the same request as the full overload but shows no dialog, starts no resolution
        // and changes no stored flag except readCredential. Every failure, resolvable or not, ends
        // in onFail.
        val task = getCredentialsClient(context).request(createCredentialRequest())
        task.addOnCompleteListener { request: Task<CredentialRequestResponse> ->
            if (request.isSuccessful) {
                readCredential = request.result?.credential
                if (readCredential != null) {
                    interparkReadAccountFromGoogleSimpleListener?.getSuccessUserCredential(readCredential!!)
                } else {
                    interparkReadAccountFromGoogleSimpleListener?.onFail()
                }
            } else if (request.isCanceled) {
                // Cancellation is reported once, by the canceled listener below.
            } else {
                interparkReadAccountFromGoogleSimpleListener?.onFail()
            }
        }

        task.addOnCanceledListener {
            interparkReadAccountFromGoogleSimpleListener?.onCancel()
        }
    }

    /**
     * 구글 스마트락에 계정 저장
     */
    @JvmStatic
    fun saveCredentialToGoogle(
        context: Context,
        inputId: String,
        inputPw: String,
        isChangeAccount: Boolean,
        isShowGoogleOptionDialog: Boolean,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        // Builds a password credential keyed by inputId.
        val credential = Credential.Builder(inputId)
            .setPassword(inputPw)
            .build()
        // The save either succeeds directly or fails with a resolvable exception that needs the
        // user to confirm in a system prompt.
        val task = getCredentialsClient(context).save(credential)

        task.addOnCompleteListener { saveTask: Task<Void?> ->
            if (saveTask.isSuccessful) {
                // On success the temporary flag is cleared and the stored client is dropped. A
                // changed account then reports onSuccess(true) at once, while a first registration
                // asks through the enable dialog.
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(false)
                clearCredentialsClient()

                if (isChangeAccount) {
                    interparkBiometricLoginEnableSmartLockListener?.onSuccess(true)
                } else {
                    //최초 등록 로직
                    showEnableBiometricDialog(context, interparkBiometricLoginEnableSmartLockListener)
                }
            } else if (saveTask.isCanceled) {
                // Cancellation is reported once, by the canceled listener below.
            } else {
                // On failure the exception decides between a resolution prompt, the denied
                // dialog and onFail.
                when (val exception = saveTask.exception) {
                    is ResolvableApiException -> {
                        // Both branches start the same Save resolution, so isChangeAccount makes
                        // no difference here. The outcome returns through the activity result and
                        // the requestCode overload of setEnableBiometricLogin.
                        when (isChangeAccount) {
                            // Try to resolve the save request. This will prompt the user if
                            // the credential is new.
                            true -> startResolutionForResult(context, exception, GoogleSmartLockRequestCode.Save)
                            false -> {
                                startResolutionForResult(context, exception, GoogleSmartLockRequestCode.Save)
                            }
                        }
                    }

                    is ApiException -> {
                        // Shows the denied dialog when allowed and otherwise reports onFail.
                        // Callers pass their auto-login state as this flag.
                        if (isShowGoogleOptionDialog) {
                            showGoogleApiDeniedDialog(context, interparkBiometricLoginEnableSmartLockListener)
                        } else {
                            interparkBiometricLoginEnableSmartLockListener?.onFail()
                        }
                    }

                    is ApiException -> {
                        if (isShowGoogleOptionDialog) {
                            showGoogleApiDeniedDialog(context, interparkBiometricLoginEnableSmartLockListener)
                        } else {
                            interparkBiometricLoginEnableSmartLockListener?.onFail()
                        }
                    }

                    else -> {
                        interparkBiometricLoginEnableSmartLockListener?.onFail()
                    }
                }
            }
        }

        // Cancellation also drops the stored client before reporting onCancel.
        task.addOnCanceledListener(OnCanceledListener {
            clearCredentialsClient()
            interparkBiometricLoginEnableSmartLockListener?.onCancel()
        })
    }

    /**
     * 구글 자격증명 삭제
     */
    @JvmStatic
    fun deleteAccountToGoogleSmartLock(
        context: Context,
        credential: Credential?,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        // With a credential given, it is deleted directly. task is null only when credential is
        // null, and that case falls through to lookup-then-delete below.
        val task = credential?.let {
            getCredentialsClient(context).delete(it).addOnCompleteListener { deleteTask: Task<Void?> ->
                if (deleteTask.isSuccessful) {
                    // A successful delete turns off both the enabled and the temporary flags and
                    // reports onSuccess(false), meaning biometric login is now off.
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(false)
                    interparkBiometricLoginEnableSmartLockListener?.onSuccess(false)
                } else {
                    interparkBiometricLoginEnableSmartLockListener?.onFail()
                }
            }
        }

        if (task == null) {
            // Without a credential, the saved entry is read first and then deleted. An
            // unsuccessful read, including one that needs resolution, or an empty result ends in
            // onFail, with no resolution prompt.
            getCredentialsClient(context).request(createCredentialRequest())
                .addOnCompleteListener { request: Task<CredentialRequestResponse> ->
                    if (request.isSuccessful) {
                        if (request.result?.credential != null) {
                            getCredentialsClient(context).delete(request.result?.credential!!)
                                .addOnCompleteListener { deleteTask: Task<Void?> ->
                                    if (deleteTask.isSuccessful) {
                                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                                        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(false)
                                        interparkBiometricLoginEnableSmartLockListener?.onSuccess(false)
                                    } else {
                                        interparkBiometricLoginEnableSmartLockListener?.onFail()
                                    }
                                }
                        } else {
                            interparkBiometricLoginEnableSmartLockListener?.onFail()
                        }
                    } else {
                        interparkBiometricLoginEnableSmartLockListener?.onFail()
                    }
                }
        }
    }

    /**
     * 구글 자격증명 삭제 (결과 콜백 없음)
     */
    @JvmStatic
    fun deleteAccountToGoogleSmartLock(
        context: Context,
        credential: Credential?
    ) {
        // Follows the same lookup-then-delete order, but the completion listeners are empty, so
        // the outcome is ignored and no stored flag changes.
        val task = credential?.let {
            getCredentialsClient(context).delete(it).addOnCompleteListener { }
        }

        if (task == null) {
            getCredentialsClient(context).request(createCredentialRequest())
                .addOnCompleteListener { request: Task<CredentialRequestResponse> ->
                    if (request.isSuccessful) {
                        request.result?.credential?.let { savedCredential ->
                            getCredentialsClient(context).delete(savedCredential).addOnCompleteListener { }
                        }
                    }
                }
        }
    }

    /**
     * 구글 자격증명 로그인
     */
    @JvmStatic
    fun setEnableBiometricLogin(
        context: Context,
        inputId: String,
        inputPw: String,
        loginType: String,
        currentLoginId: String? = null,
        credential: Credential? = null,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        // The login type is passed to setAvailableBiometricLoginType before any check, so types
        // that are rejected below are recorded too.
        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setAvailableBiometricLoginType(loginType)

        // Only normal_login and biometric_login go on, and any other type disables. Both allowed
        // types still need the Available state and no stored lock, or disableBiometricLogin runs.
        if (loginType == "normal_login" || loginType == "biometric_login") {
            if (biometricAvailableState != BiometricAvailableState.Available) {
                disableBiometricLogin(
                    context,
                    credential,
                    interparkBiometricLoginEnableSmartLockListener
                )
                return
            }

            if (OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isLockBiometricAuthorization()) {
                disableBiometricLogin(
                    context,
                    credential,
                    interparkBiometricLoginEnableSmartLockListener
                )
                return
            }

            // biometric_login only turns the enabled flag on, without touching Smart Lock.
            if (loginType == "biometric_login") {
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
                interparkBiometricLoginEnableSmartLockListener?.onSuccess(true)
                return
            }
        } else {
            disableBiometricLogin(
                context,
                credential,
                interparkBiometricLoginEnableSmartLockListener
            )
            return
        }
        // A non-blank currentLoginId becomes the flag that lets later errors show the Smart Lock
        // option dialogs.
        val isAutoLogin = !currentLoginId.isNullOrBlank()

        // Arm order matters: the first arm, with enabled state still null and matching ids, must
        // come before the second, which would otherwise enable without asking. Example: state
        // null, inputId "a", credential id "a" gives the enable dialog; state false with the same
        // ids enables directly; credential id "b" gives the confirm-account dialog; no credential
        // saves to Google as a first registration.
        when {
            //BIOMETRIC_STATE = null , ID와 구글 스마트락의 ID 같을 때 = 최초로 실행하는 상황, 생체인증 사용 여부 팝업
            OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnabledBiometricState() == null && inputId == credential?.id ->
                showEnableBiometricDialog(
                    context,
                    interparkBiometricLoginEnableSmartLockListener
                )

            //ID와 구글 스마트락의 ID 같을 때 = 생체인증 사용 상태로 저장
            credential != null && inputId == credential.id -> {
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
                interparkBiometricLoginEnableSmartLockListener?.onSuccess(true)
            }

            //ID와 구글 스마트락의 ID 다를 때 = 구글 스마트락에 아이디, 패스워드 저장 로직을 거쳐야함
            credential != null && inputId != credential.id ->
                showConfirmUseAccountDialog(
                    context,
                    inputId,
                    inputPw,
                    credential,
                    isAutoLogin,
                    interparkBiometricLoginEnableSmartLockListener
                )

            else -> saveCredentialToGoogle(
                context,
                inputId,
                inputPw,
                false,
                isAutoLogin,
                interparkBiometricLoginEnableSmartLockListener
            )
        }
    }

    /**
     * 구글 자격증명 저장 요청 결과(requestCode, resultCode) 처리
     */
    @JvmStatic
    fun setEnableBiometricLogin(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        // Handles the activity result of a save resolution. For Save, RESULT_OK goes to the enable
        // dialog; for SaveChangedAccount, it enables directly. RESULT_CANCELED turns the flag off
        // and reports onFail, any other result code only reports onFail, and other request codes,
        // including Read, are ignored.
        when (requestCode) {
            GoogleSmartLockRequestCode.Save -> when (resultCode) {
                Activity.RESULT_OK -> showEnableBiometricDialog(
                    context,
                    interparkBiometricLoginEnableSmartLockListener
                )
                Activity.RESULT_CANCELED -> {
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                    interparkBiometricLoginEnableSmartLockListener?.onFail()
                }
                else -> interparkBiometricLoginEnableSmartLockListener?.onFail()
            }

            GoogleSmartLockRequestCode.SaveChangedAccount -> when (resultCode) {
                Activity.RESULT_OK -> {
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
                    interparkBiometricLoginEnableSmartLockListener?.onSuccess(true)
                }
                Activity.RESULT_CANCELED -> {
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                    interparkBiometricLoginEnableSmartLockListener?.onFail()
                }
                else -> interparkBiometricLoginEnableSmartLockListener?.onFail()
            }
        }
    }

    /**
     * 구글 스마트락에 계정 저장 활성화 확인
     */
    @JvmStatic
    fun isEnableBiometricLogin(context: Context): Boolean {
        val availableBiometricType = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isAvailableBiometricLoginType()
        // Comparing with true makes a null stored state count as not enabled.
        val enableBiometricState = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnabledBiometricState() == true
        val enableTempBiometricLoginState = OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isTempBiometricLogin()

        // True only when the type is allowed, enabled is exactly true and the temporary flag is
        // off. Declining the account-change dialog sets that temporary flag, which makes this
        // false.
        return availableBiometricType && enableBiometricState && !enableTempBiometricLoginState
    }

    /**
     * 구글 스마트락에 계정 저장 설정을 끄는 함수
     */
    @JvmStatic
    fun setDisableBiometricLogin(
        context: Context,
        credential: Credential?,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        // Asks before turning off. Confirm deletes the Smart Lock entry through the delete
        // overload that reports to the listener. Cancel keeps biometrics on, calls
        // setLockBiometricLogin(0) and reports onCancel. Nothing is stored until a button is
        // pressed.
        val dialog = OpenIdDialog.returnTwoBtnDialog(
            context,
            OpenIdUtil.getApplicationName(context),
            "'생체인증 로그인' 설정을 OFF 하시겠습니까?\n재 설정시, ID/PW 를 재확인 합니다.",
            "확인",
            "취소"
        )

        dialog?.setCancelable(false)

        if (!isFinishActivity(context)) {
            dialog?.show()

            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                deleteAccountToGoogleSmartLock(context, credential, interparkBiometricLoginEnableSmartLockListener)
                dialog.dismiss()
            }

            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(true)
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.setLockBiometricLogin(0)
                interparkBiometricLoginEnableSmartLockListener?.onCancel()
                dialog.dismiss()
            }
        }
    }

    /**
     * 현재 계정이 아닌 계정으로 등록할 경우 - 계정 변경 여부 팝업
     */
    @JvmStatic
    private fun showConfirmUseAccountDialog(
        context: Context,
        inputId: String,
        inputPw: String,
        credential: Credential?,
        isAlreadyLogin: Boolean,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        // Used when the entered id differs from the saved credential's id. The dialog is
        // cancelable, so a back press dismisses it with no listener callback and no change to
        // stored flags.
        val dialog = OpenIdDialog.returnTwoBtnDialog(
            context,
            OpenIdUtil.getApplicationName(context),
            "다음 로그인 시 해당 계정으로 '생체인증'을 사용하시겠습니까?",
            "사용",
            "사용 안함"
        )

        dialog?.setCancelable(true)

        if (!isFinishActivity(context)) {
            dialog?.show()

            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                // If deleting the old entry fails, the new account is not saved, and the listener
                // receives onFail with the enabled state set to false.
                if (credential != null) {
                    // The old entry is deleted before the new one is saved with isChangeAccount
                    // true, so a direct save success reports onSuccess(true) without the enable
                    // dialog.
                    getCredentialsClient(context).delete(credential)
                        .addOnCompleteListener { deleteTask: Task<Void?> ->
                            if (deleteTask.isSuccessful) {
                                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(false)

                                saveCredentialToGoogle(
                                    context,
                                    inputId,
                                    inputPw,
                                    true,
                                    isAlreadyLogin,
                                    interparkBiometricLoginEnableSmartLockListener
                                )
                            } else {
                                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(false)
                                interparkBiometricLoginEnableSmartLockListener?.onFail()
                            }
                        }
                        ?: interparkBiometricLoginEnableSmartLockListener?.onFail()
                } else {
                    interparkBiometricLoginEnableSmartLockListener?.onFail()
                }

                // The dialog closes right after the delete starts; the result reaches the listener
                // later.
                dialog.dismiss()
            }

            dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                // Declining keeps the old entry but sets the temporary flag. An undecided (null)
                // enabled state becomes false, while an existing value is kept.
                OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveTempBiometricLogin(true)

                if (OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.isEnabledBiometricState() == null) {
                    OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)
                }

                dialog.dismiss()
                interparkBiometricLoginEnableSmartLockListener?.onSuccess(false)
            }
        }
    }

    /**
     * 구글 SmartLock 설정 확인 dialog 생성
     */
    private fun createGoogleSmartLockDialog(context: Context, state: GoogleCredentialApiState): AlertDialog? {
        // Every Smart Lock settings dialog turns the enabled flag off when it is built, whether or
        // not it is then shown.
        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)

        // The message depends on the state, and any other state gets a combined text that covers
        // both settings.
        val message = when (state) {
            GoogleCredentialApiState.UNAVAILABLE -> "구글 비밀번호 옵션 > 비밀번호 저장 여부 설정이 꺼져 있다면 켜신 후, 로그인 하시면 이용 가능합니다."
            GoogleCredentialApiState.DENIED -> "구글 비밀번호 옵션 > 거부된 사이트 및 앱 내역에서 예시상점이 있다면 삭제하신 후, 로그인 하시면 이용 가능합니다."
            else -> "구글 비밀번호 옵션의 '비밀번호 저장 여부' 혹은 '거부된 사이트 및 앱'을 확인하신 후, 로그인 하시면 이용 가능합니다."
        }

        val dialog = OpenIdDialog.returnTwoBtnDialog(
            context,
            "생체인증 로그인을 위한 구글 SmartLock 설정을 확인해주세요.",
            message,
            "확인",
            "취소"
        )

        dialog?.setCancelable(false)
        return dialog
    }

    /**
     * 생체인증 인증 오류 횟수를 이전 상태로 초기화, 생체인증 리스너를 종료
     */
    fun resetBiometricLoginState() {
        // The counter restarts at 1, the value the incorrectBiometric limit check counts up from.
        tryBiometricLoginCount = 1
        stopBiometricListening()
    }

    /**
     * 생체인증 등록 유도 안내 dialog 표시
     */
    @JvmStatic
    fun showInduceToEnrollBiometricInfoDialog(context: Context) {
        showShouldEnrollBiometricInfoDialog(context)
    }

    /**
     * 생체인증 기능 활성화 설정시, 반드시 호출
     */
    @JvmStatic
    fun startBiometricAuthorization(
        context: Context,
        maxTryBiometricLoginCount: Int = BiometricIdConfig.MaxTryBiometricLoginCount,
        interparkBiometricGoogleSmartLockAuthorizationListener: InterparkBiometricGoogleSmartLockAuthorizationListener?
    ) {
        // Sets the inherited limit before beginBiometricAuth, so the helper's callbacks compare
        // against the new value.
        this.maxTryBiometricLoginCount = maxTryBiometricLoginCount
        authorizationListener = interparkBiometricGoogleSmartLockAuthorizationListener
        beginBiometricAuth(context)
    }

    /**
     * 생체인증 기능 비활성화 설정시, 반드시 호출
     */
    @JvmStatic
    fun stopBiometricAuthorization() {
        // Besides stopping the helper, this clears the one-time dialog flags so a later session
        // may show those dialogs again.
        stopBiometricListening()
        showPlzEnableBiometricDialog = false
        unavailableDialogShown = false
        deniedDialogShown = false
    }

    /**
     * 구글 스마트락에 계정 저장 설정을 옵션으로 끄는 함수
     */
    fun disableBiometricLogin(
        context: Context,
        credential: Credential? = null,
        interparkBiometricLoginEnableSmartLockListener: InterparkBiometricLoginEnableSmartLockListener?
    ) {
        // The enabled flag is turned off first, so even the onFail path with no credential leaves
        // biometric login off.
        OpenIdManager.openIdEntryPoint.openidlibBiometricUseCase.saveEnabledBiometricState(false)

        if (credential != null) {
            deleteAccountToGoogleSmartLock(context, credential, interparkBiometricLoginEnableSmartLockListener)
        } else {
            interparkBiometricLoginEnableSmartLockListener?.onFail()
        }
    }

}
