/*
 * Keeps the single pending file chooser request from the WebView and carries it through permission
 * checks, explanation dialogs, the system chooser and result delivery. onShowFileChooser stores
 * the callback and params. checkShowFileChooserPermission checks the media or storage permissions
 * for the running API level, starts a request or shows a dialog when any are missing, and launches
 * the chooser only when they are held. uploadFile answers the callback and clears it, and
 * deniedShowFileChooserPermission offers a way to the app's settings page. As an object, it shares
 * the pending callback and both dialogs across activities, and isBoundTo decides whether a kept
 * dialog may be reused.
 */
package com.valmefen.library.webclient.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.valmefen.library.debugtool.log.TimberUtil

import timber.log.Timber

/**
 * WebChromeClient onShowFileChooser 관련 처리용 클래스
 */
object WebChromeClientManager {
    /**
     * Pending WebView callback; uploadFile answers it once and clears it, so a second uploadFile
     * call delivers nothing.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Kept after uploadFile; checkShowFileChooserPermission builds the chooser intent from it.
     */
    private var fileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * Explanation dialog whose buttons clear this field when pressed.
     */
    private var permissionDialog: AlertDialog? = null
    private var settingsDialog: AlertDialog? = null

    private fun dismissSettingsDialog(dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        dialogInterface.dismiss()
        settingsDialog = null
    }

    /**
     * Positive action of the settings dialog: opens this app's detail page in system settings,
     * using a package: URI built from the activity's package name.
     */
    private fun openAppSettings(activity: Activity, dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        dialogInterface.dismiss()
        activity.startActivity(
            Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
        )
        settingsDialog = null
    }

    /**
     * Follows the dialog context through its base contexts, e.g. a theme wrapper around the
     * activity, and is true only on reaching this exact activity instance; a null dialog or one
     * built for another activity instance gives false, so a new dialog gets built.
     */
    private fun isBoundTo(dialog: AlertDialog?, activity: Activity): Boolean {
        var context: Context? = dialog?.context
        while (context is ContextWrapper) {
            if (context === activity) return true
            context = context.baseContext
        }
        return false
    }

    private fun dismissPermissionDialog(dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") i: Int) {
        dialogInterface.dismiss()
        permissionDialog = null
    }

    private fun launchPermissionRequest(
        activity: Activity,
        permissionLauncher: ActivityResultLauncher<Array<String>>,
        manifestPermissions: Array<String>,
        dialogInterface: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int
    ) {
        dialogInterface.dismiss()
        // A finishing activity gets no request, but the dialog reference is still cleared.
        if (!activity.isFinishing) {
            permissionLauncher.launch(manifestPermissions)
        }
        permissionDialog = null
    }

    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        this.filePathCallback = filePathCallback
        this.fileChooserParams = fileChooserParams
    }

    fun uploadFile(resultCode: Int, fileData: Intent?) {
        try {
            // A cancelled chooser or missing data still answers the callback with null, so the
            // page's pending request is settled either way.
            if (resultCode != Activity.RESULT_OK || fileData == null) {
                filePathCallback?.onReceiveValue(null)
            } else {
                filePathCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        fileData
                    )
                )
            }
        } catch (e: Exception) {
            // Errors are only logged; the callback is still cleared below.
            TimberUtil.e(e)
        }
        filePathCallback = null
    }

    /**
     * True only when permissions are held, params exist and launching the chooser did not throw;
     * when permissions are missing, the check has already started a request or shown a dialog, and
     * this returns false.
     */
    fun checkShowFileChooserPermission(
        activity: Activity?,
        permissionLauncher: ActivityResultLauncher<Array<String>>,
        chooserResultLauncher: ActivityResultLauncher<Intent>
    ): Boolean {
        var isCheckResult = false
        if (ensureFileChooserPermissions(activity, permissionLauncher)) {
            fileChooserParams?.let {
                try {
                    val intent = it.createIntent()
                    chooserResultLauncher.launch(intent)
                    isCheckResult = true
                } catch (e: Exception) {
                    TimberUtil.e(e)
                }
            }
        }
        return isCheckResult
    }

    /**
     * Shared by both dialogs; the reuse paths set it again on the kept dialog.
     */
    private const val permissionMessage =
        "파일을 첨부하기 위해서는 파일 및 미디어(저장공간) 접근 권한이 필요합니다. 설정으로 이동하여 파일 및 미디어 권한을 허용해주세요."

    /**
     * 권한 부여 여부 확인
     * @return      해당 권한이 있으면 true, 없으면 false
     */
    private fun ensureFileChooserPermissions(
        activity: Activity?,
        permissionLauncher: ActivityResultLauncher<Array<String>>
    ): Boolean {
        if (activity == null) {
            return false
        }

        // Each API branch returns true at once when enough is granted; otherwise it fills
        // missingPermissions for the request or dialog below.
        val missingPermissions = ArrayList<String>()
        val permissions: Array<String>

        // Android 14+ 에서는 READ_MEDIA_VISUAL_USER_SELECTED도 고려
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val hasImagesPerm = isPermissionGranted(activity, Manifest.permission.READ_MEDIA_IMAGES)
            val hasVideoPerm = isPermissionGranted(activity, Manifest.permission.READ_MEDIA_VIDEO)
            val hasVisualPerm = isPermissionGranted(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            
            // READ_MEDIA_IMAGES와 READ_MEDIA_VIDEO가 모두 허용되었거나 
            // READ_MEDIA_VISUAL_USER_SELECTED가 허용된 경우 통과
            if ((hasImagesPerm && hasVideoPerm) || hasVisualPerm) {
                return true
            }

            // On API 34+ all three are listed together even if one is granted, e.g. images granted
            // but video not still puts all three in the list.
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
            // 필요한 권한 모두 추가
            missingPermissions.addAll(permissions)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            // 필요한 권한 중 아직도 부여되지 않은 권한 추가
            permissions.forEach { permission ->
                if (!isPermissionGranted(activity, permission)) {
                    missingPermissions.add(permission)
                }
            }
            // 모든 권한이 허용된 경우 확인 필요 없이 통과
            if (missingPermissions.isEmpty()) {
                return true
            }
        } else {
            permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            // 필요한 권한 중 아직도 부여되지 않은 권한 추가
            permissions.forEach { permission ->
                if (!isPermissionGranted(activity, permission)) {
                    missingPermissions.add(permission)
                }
            }
            // 권한이 허용된 경우 확인 필요 없이 통과
            if (missingPermissions.isEmpty()) {
                return true
            }
        }

        // missingPermissions 에 있는 권한 중 거부를 해봤던 권한이 있는지 확인
        val needSettingPermissions = ArrayList<String>()
        missingPermissions.forEach { permission ->
            // 빈값 예외 처리
            if (permission.isNotEmpty() && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                needSettingPermissions.add(permission)
            }
        }
        // 거부를 해봤던 권한이 있으면 권한 설명창을 보여준다.
        if (needSettingPermissions.isNotEmpty()) {
            showPermissionRationale(activity, needSettingPermissions.toTypedArray(), permissionLauncher)
        } else {  // 아직 부여되지 않은 권한이 있으면 권한 요청 팝업을 띄움.
            // With no rationale needed, every missing permission is requested directly.
            if (missingPermissions.isNotEmpty() && !activity.isFinishing) {
                permissionLauncher.launch(missingPermissions.toTypedArray())
            }
        }

        // Every path that reaches here has a non-empty list, so this returns false and the chooser
        // is not launched on this call.
        return missingPermissions.isEmpty()
    }

    /**
     * A null context counts as not granted.
     */
    private fun isPermissionGranted(context: Context?, manifestPermission: String): Boolean {
        return if (context == null) false else ContextCompat.checkSelfPermission(
            context,
            manifestPermission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 권한별 설명창 또는 이동창 보여주기
     */
    private fun showPermissionRationale(
        activity: Activity?,
        manifestPermissions: Array<String>,
        permissionLauncher: ActivityResultLauncher<Array<String>>
    ) {
        if (activity == null) {
            return
        }

        // The kept dialog is reused only if it was built for this same activity; on both paths any
        // settings dialog is dismissed so the two never show together.
        if (permissionDialog != null && isBoundTo(permissionDialog, activity)) {
            showDialogSafely(permissionDialog, activity)
            permissionDialog?.setMessage(permissionMessage)
            settingsDialog?.dismiss()
            settingsDialog = null
        } else {
            // Not cancelable, so it closes only through a button, and each button clears
            // permissionDialog.
            permissionDialog =
                AlertDialog.Builder(activity)
                    .setMessage(permissionMessage)
                    .setCancelable(false)
                    .setPositiveButton(
                        "확인"
                    ) { dialogInterface, i -> launchPermissionRequest(activity, permissionLauncher, manifestPermissions, dialogInterface, i) }
                    .setNegativeButton(
                        "취소"
                    ) { dialogInterface, i -> dismissPermissionDialog(dialogInterface, i) }.create()
            showDialogSafely(permissionDialog, activity)
            settingsDialog?.dismiss()
            settingsDialog = null
        }
    }

    /**
     * 안전하게 Alert 창 보여주기
     * @param dialog    보여 줄 Alert 창
     * @param activity  보여 줄 Alert 창에 대한 Activity
     */
    private fun showDialogSafely(dialog: AlertDialog?, activity: Activity?) {
        if (activity == null) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        // Activities that are not a FragmentActivity get no dialog; a destroyed fragment manager
        // or an already showing dialog also skips the show.
        val fm: FragmentManager? = (activity as? FragmentActivity)?.supportFragmentManager
        if (fm == null || fm.isDestroyed) {
            return
        }
        if (dialog != null && !dialog.isShowing) {
            try {
                dialog.show()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * 사용자가 접근을 거부하였을 때 보여줄 화면
     */
    fun deniedShowFileChooserPermission(activity: Activity?) {
        if (activity == null) {
            return
        }

        // The settings dialog appears only when no explanation dialog is open.
        if (permissionDialog == null || permissionDialog?.isShowing == false) {
            if (settingsDialog != null && isBoundTo(settingsDialog, activity)) {
                showDialogSafely(settingsDialog, activity)
                settingsDialog?.setMessage(permissionMessage)
            } else {
                // Unlike the explanation dialog it stays cancelable, and cancelling by back or
                // outside touch skips the button handlers, which leaves settingsDialog set for
                // later reuse.
                settingsDialog = AlertDialog.Builder(activity)
                    .setMessage(permissionMessage)
                    .setPositiveButton(
                        "확인"
                    ) { dialogInterface, i -> openAppSettings(activity, dialogInterface, i) }
                    .setNegativeButton("취소") { dialogInterface, i ->
                        dismissSettingsDialog(
                            dialogInterface,
                            i
                        )
                    }
                    .create()
                showDialogSafely(settingsDialog, activity)
            }
        }
    }
}
