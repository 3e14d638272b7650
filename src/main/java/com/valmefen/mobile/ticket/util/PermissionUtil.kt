/*
 * Drives the call-permission flow: it checks grants, explains why they are needed, requests them,
 * and sends the user to the app's system settings when they are still missing. `checkPermission`
 * reads a map of permission results. If every entry is granted it calls
 * `PermissionDialogManager.onShow(false)`; otherwise it shows a settings alert.
 * `requestPermission` and `onShowPermissionDialog` call each other through the notice's confirm
 * button. Which branch runs depends on `PermissionDialogManager.isShow()`, so the dialog
 * registered with `setDialog` decides whether a notice is shown or the launcher is fired.
 */
package com.valmefen.mobile.ticket.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher

import com.valmefen.library.widget.permission.PermissionManager
import com.valmefen.library.widget.permission.PermissionNotiAlert
import com.valmefen.library.widget.permission.PermissionNotiConfig
import com.valmefen.library.widget.popup.InterparkAlretButtonClickListener
import com.valmefen.mobile.ticket.R

object PermissionUtil {
    @JvmStatic
    fun checkPermission(activity: Activity?, requestPermissions: Map<String, Boolean>?) {
        if (activity == null || activity.isFinishing) return
        // Judges grants from the map passed in, such as a launcher's result callback, not from a
        // fresh check against the activity.
        if (PermissionManager.isAllGranted(requestPermissions)) {
            PermissionDialogManager.getInstance().onShow(false)
        } else {
            showPermissionAlert(activity)
        }
    }

    fun showPermissionAlert(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        // Wrapping the activity in `Theme_Material_Light` keeps this alert's look the same
        // whatever theme the activity uses.
        val builder = AlertDialog.Builder(ContextThemeWrapper(activity, android.R.style.Theme_Material_Light))
            .setTitle(activity.getString(R.string.permission_alert_list_title_call))
            .setMessage(activity.getString(R.string.permission_alert_desc_1))
            .setNegativeButton(activity.getString(R.string.common_cancel)) { dialog: DialogInterface?, which: Int -> onNegativeClick(dialog, which) }
            .setPositiveButton(activity.getString(R.string.common_confirm)) { dialog: DialogInterface?, which: Int -> openAppSettings(activity, dialog, which) }
        val alertDialog = builder.create()
        // The finishing state is checked again just before `show()`, because showing a dialog for
        // a finishing activity's window can fail.
        if (!activity.isFinishing) {
            alertDialog.show()
            // Fonts are applied after `show()` because an `AlertDialog` only creates its message,
            // button and title views once it is shown; before that the lookups return null.
            setAlertFont(activity, alertDialog, "NotoSansKR-Thin-Hestia.otf")
        }
    }

    /**
     * The cancel button only lets the `AlertDialog` dismiss itself, with no further action.
     */
    private fun onNegativeClick(dialog: DialogInterface?, which: Int) {}

    private fun openAppSettings(activity: Activity?, dialog: DialogInterface?, which: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The `package:` URI with this app's package name opens the details screen of this app
        // rather than the general settings list.
        intent.data = Uri.parse("package:" + activity!!.getPackageName())
        // The flags keep the settings screen out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun onShowPermissionDialog(activity: Activity?, requestPermissionLauncher: ActivityResultLauncher<Array<String>>) {
        if (activity == null || activity.isFinishing) return
        val confirmAlert = PermissionNotiAlert.Builder(activity, 0.5f)
            .setAppName(R.string.app_name)
            .addNecessaryPermission(PermissionNotiConfig.CALL)
            .confirmButton("", null, object : InterparkAlretButtonClickListener {
                override fun onClick(textView: TextView, dialog: Dialog) {
                    requestPermission(activity, requestPermissionLauncher)
                }
            }).show()
        // Registering the notice is what lets `requestPermission` later see a dialog as shown and
        // go straight to the launcher.
        PermissionDialogManager.getInstance().setDialog(confirmAlert)
    }

    @JvmStatic
    fun requestPermission(activity: Activity?, requestPermissionLauncher: ActivityResultLauncher<Array<String>>) {
        // Here grants are checked against the activity itself, unlike `checkPermission`, which
        // trusts a result map.
        if (PermissionManager.isAllGranted(activity, permissions())) {
            PermissionDialogManager.getInstance().onShow(false)
        } else if (!PermissionDialogManager.getInstance().isShow()) {
            onShowPermissionDialog(activity, requestPermissionLauncher)
        } else {
            requestPermissionLauncher.launch(permissions())
        }
    }

    /**
     * Converts the call permission group from `PermissionManager` into the array form that the
     * launcher accepts.
     */
    fun permissions(): Array<String> {
        val permissions = java.util.ArrayList<String>()
        permissions.addAll(PermissionManager.getCallPermissionGroup())
        return permissions.toTypedArray()
    }

    fun setAlertFont(activity: Activity?, alert: AlertDialog, font: String?) {
        if (activity == null || activity.isFinishing) return
        try {
            // If any of these views is missing, `!!` throws, and the catch below ends the styling
            // silently, leaving later views unstyled.
            val messageView = alert.findViewById<TextView>(android.R.id.message)!!
            val positiveButton = alert.findViewById<TextView>(android.R.id.button1)!!
            val negativeButton = alert.findViewById<TextView>(android.R.id.button2)!!
            val neutralButton = alert.findViewById<TextView>(android.R.id.button3)!!

            // 지정한 폰트 스타일 적용
            FontCache.setFontStyle(messageView, font)
            FontCache.setFontStyle(positiveButton, font)
            FontCache.setFontStyle(negativeButton, font)
            FontCache.setFontStyle(neutralButton, font)

            // 텍스트 사이즈 설정
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

            // The title view is looked up by its framework id name at run time; `getIdentifier`
            // returns 0 when the name is not found, which skips title styling.
            val titleId = activity.getResources().getIdentifier("alertTitle", "id", "android")
            if (titleId > 0) {
                val titleText = alert.findViewById<View?>(titleId)
                if (titleText is TextView) {
                    FontCache.setFontStyle(titleText, font)
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                }
            }
        } catch (e: Exception) {
        }
    }
}
