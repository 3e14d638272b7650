/*
 * Checks the permission explanation popup and PermissionManager inside a bare AppCompatActivity
 * under Robolectric. The popup test builds the dialog through its Builder, collects every visible
 * text with texts() and presses the confirm button. The manager test passes recording launchers to
 * see which permission arrays and settings intents would be launched. Between calls it grants
 * permissions through the shadow application, so the same checks can be seen both before and after
 * permissions are granted.
 */
package com.valmefen.library.widget.permission

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.popup.InterparkAlretButtonClickListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class PermissionNotiAlertTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
        setContentView(android.widget.FrameLayout(this)) // the dim variant whitens the content view
    }

    /** Records what a launcher was asked to launch. */
    private class Recorder<I> : ActivityResultLauncher<I>() {
        val launched = mutableListOf<I>()
        override fun launch(input: I, options: ActivityOptionsCompat?) { launched += input }
        override fun unregister() {}
        /**
         * Only launch is exercised; getContract throws so any other use fails at once.
         */
        override fun getContract(): ActivityResultContract<I, *> = throw UnsupportedOperationException()
    }

    /**
     * Depth-first walk that collects the text of every TextView under a view, in child order;
     * other leaf views add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun explanationPopupListsPermissionsAndConfirmCloses() {
        var confirmed = false
        // The empty confirm label still shows 확인, so an empty text falls back to a default label.
        val dialog = PermissionNotiAlert.Builder(activity, 0.5f)
            .setAppName("티켓")
            .addNecessaryPermission(PermissionNotiConfig.CALL)
            .addUnNecessaryPermission(PermissionNotiConfig.CAMERA, description = "사진 촬영")
            .confirmButton("", null, object : InterparkAlretButtonClickListener {
                override fun onClick(textView: TextView, dialog: Dialog) { confirmed = true }
            }).show() as PermissionNotiAlert
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.any { it.startsWith("티켓 앱 이용을 위한") })
        assertTrue(shown.containsAll(listOf("필수 접근 권한", "전화", "기기 식별", "선택 접근 권한", "카메라", "사진 촬영", "확인")))

        // Confirm runs the listener and then closes the dialog.
        dialog.dialogController.confirmButton!!.performClick()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
        // With a null context, show() returns null instead of a dialog.
        assertNull(PermissionNotiAlert.Builder(null, 0f).show())
    }

    @Test
    fun managerGrantsRequestsAndSendsToSettings() {
        // A null map counts as not granted; otherwise every value must be true.
        assertFalse(PermissionManager.isAllGranted(null as Map<String, Boolean>?))
        assertTrue(PermissionManager.isAllGranted(mapOf("a" to true, "b" to true)))
        assertFalse(PermissionManager.isAllGranted(mapOf("a" to true, "b" to false)))

        val group = PermissionManager.getLocationPermissionGroup()
        val requests = Recorder<Array<String>?>()
        // Missing permissions make checkPermission return false and launch the whole group array
        // exactly once.
        assertFalse(PermissionManager.checkPermission(activity, group, requests))
        assertArrayEquals(group, requests.launched.single())

        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(PermissionManager.isAllGranted(activity, group))
        // Once both location permissions are granted, checkPermission returns true without
        // launching again, so the launch count stays at 1.
        assertTrue(PermissionManager.checkPermission(activity, group, requests))
        assertEquals(1, requests.launched.size)

        val settings = Recorder<Intent?>()
        // The denied CAMERA permission is named in the message by its short form, (CAMERA).
        PermissionManager.showMoveToSettingDialog(activity, mapOf(Manifest.permission.CAMERA to false, "x" to true), settings)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.findViewById<TextView>(android.R.id.message)!!.text.contains("(CAMERA)"))
        // The positive button launches the app-details settings intent for this app's own package,
        // with data package:<packageName>, through the given launcher.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.launched.single()!!.action)
        assertEquals("package:" + activity.packageName, settings.launched.single()!!.dataString)
    }
}
