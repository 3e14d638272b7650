package com.valmefen.library.widget.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Runtime permission helpers: permission groups, grant checks, the request through a launcher and
 * the dialog that sends the user to the app's settings page after a denial.
 */
object PermissionManager {

    @JvmStatic
    fun getCallPermissionGroup(): Array<String> = arrayOf(Manifest.permission.READ_PHONE_STATE)

    @JvmStatic
    fun getLocationPermissionGroup(): Array<String> =
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun getPreciseLocationPermissionGroup(): Array<String> = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /** Result map of a permission request: true when it is non-null and every entry is granted. */
    @JvmStatic
    fun isAllGranted(permissions: Map<String, Boolean>?): Boolean =
        permissions != null && permissions.values.all { it }

    @JvmStatic
    fun isAllGranted(context: Context?, permissions: Array<String>): Boolean =
        context != null && permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /** True when all are granted; otherwise asks for them through [launcher] and returns false. */
    @JvmStatic
    fun checkPermission(
        activity: Activity?,
        permissions: Array<String>,
        launcher: ActivityResultLauncher<in Array<String>>
    ): Boolean {
        if (isAllGranted(activity, permissions)) return true
        launcher.launch(permissions)
        return false
    }

    /** Settings dialog for the denied entries of a request result map. */
    @JvmStatic
    fun showMoveToSettingDialog(
        activity: Activity?,
        permissions: Map<String, Boolean>,
        launcher: ActivityResultLauncher<in Intent>? = null
    ) {
        showMoveToSettingDialog(activity, permissions.filterValues { !it }.keys.toTypedArray(), launcher)
    }

    /**
     * Tells the user which permissions are off and opens the app's details page in system
     * settings on confirm, through [launcher] when given (so the caller hears back).
     */
    @JvmStatic
    fun showMoveToSettingDialog(
        activity: Activity?,
        permissions: Array<String>,
        launcher: ActivityResultLauncher<in Intent>? = null
    ) {
        if (activity == null || activity.isFinishing) return
        val names = permissions.map { it.substringAfterLast('.') }.distinct().joinToString(", ")
        AlertDialog.Builder(activity)
            .setMessage("필요한 권한이 허용되지 않았습니다.\n[설정] > [권한]에서 허용해 주세요.\n($names)")
            .setNegativeButton("취소", null)
            .setPositiveButton("설정") { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.packageName))
                if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
            }
            .show()
    }
}
