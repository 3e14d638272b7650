/*
 * Robolectric tests for the alert Builder and the dialog fragment, covering the center, bottom,
 * info, action-sheet and spinner styles that the string passed to the Builder selects. Each test
 * builds a dialog, calls show(), and then runs idle() so that posted show and layout work is done
 * before any view is looked up by id. Clicks are made with performClick, and the listeners write
 * into local vars that the test checks afterwards. The fragment tests show the fragment through a
 * supportFragmentManager, and one of them recreates its activity to check that the message and the
 * button come back.
 */
package com.valmefen.library.widget.popup

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.R
import com.valmefen.library.widget.popup.option.InterparkActionSheetOption
import com.valmefen.library.widget.popup.option.InterparkInfoOption
import com.valmefen.library.widget.popup.option.InterparkSpinnerOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InterparkAlertTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Runs every task queued on Robolectric's paused main looper; without this, posted show,
     * dismiss or layout work would not yet have run when the asserts read the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun centerAlertShowsTextsAndReportsButtonClick() {
        var clicked: String? = null
        val dialog = InterparkAlert.Builder(activity, "CENTER")
            .setMainTitle("제목")
            .setRegularDescription("설명")
            .setPositiveButton("확인", object : InterparkAlretButtonClickListener {
                override fun onClick(textView: TextView, dialog: Dialog) {
                    clicked = textView.text.toString()
                }
            })
            .setNegativeButton("취소")
            .show()!!
        idle()
        assertTrue(dialog.isShowing)
        assertEquals("제목", dialog.findViewById<TextView>(R.id.tvMainTitle)!!.text.toString())
        assertEquals("설명", dialog.findViewById<TextView>(R.id.tvRegularDesc)!!.text.toString())

        dialog.findViewById<TextView>(R.id.btnPositive)!!.performClick()
        assertEquals("확인", clicked)
        // When a listener is given, closing the dialog is left to that listener, so the positive
        // click must not dismiss it.
        assertTrue("a listener keeps the dialog open", dialog.isShowing)
        // without a listener a button just closes the alert
        dialog.findViewById<TextView>(R.id.btnNegative)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun centerAlertPutsButtonRowBelowDescription() {
        val dialog = InterparkAlert.Builder(activity, "CENTER")
            .setMainTitle("제목").setRegularDescription("설명").setPositiveButton("확인").setNegativeButton("취소")
            .show()!!
        idle()
        // getLocationInWindow fills the array with [x, y], so element 1 is the view's top in
        // window coordinates.
        fun top(id: Int) = IntArray(2).also { dialog.findViewById<View>(id)!!.getLocationInWindow(it) }[1]
        val descBottom = top(R.id.tvRegularDesc) + dialog.findViewById<View>(R.id.tvRegularDesc)!!.height
        // Before layout runs, every position and height is 0 and the next assert would pass on
        // zeros alone, so this line first proves that layout happened.
        assertTrue(descBottom > 0)
        assertTrue(top(R.id.btnPositive) >= descBottom)
    }

    @Test
    fun dialogFragmentIgnoresBackPress() {
        val fragment = InpkAlertDialogFragment("메시지", "확인", null)
        fragment.show(activity.supportFragmentManager, "alert")
        idle()
        // The back press goes to the fragment's dialog, and the test expects the dialog to stay
        // showing afterwards.
        fragment.dialog!!.onBackPressed()
        idle()
        assertTrue(fragment.dialog?.isShowing == true)
    }

    @Test
    fun dialogFragmentShowsTitleGivenAsStringResource() {
        // This overload takes a title string resource first; the title is read from appcompat's
        // alertTitle view.
        val fragment = InpkAlertDialogFragment(R.string.widgetlib_location_msg_ask_message, "메시지", "확인", null, null, null)
        fragment.show(activity.supportFragmentManager, "alert")
        idle()
        assertEquals(activity.getString(R.string.widgetlib_location_msg_ask_message),
            fragment.dialog!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun dialogFragmentKeepsMessageAndButtonAcrossRecreation() {
        // A controller of its own is needed because recreate() works through the controller, which
        // the shared activity field does not keep.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        InpkAlertDialogFragment("메시지", "확인", null).show(controller.get().supportFragmentManager, "alert")
        idle()
        controller.recreate()
        idle()
        // After recreate the fragment is looked up again by its tag in the new activity's manager,
        // and the dialog it builds must still carry the message and the button text.
        val dialog = (controller.get().supportFragmentManager.findFragmentByTag("alert") as InpkAlertDialogFragment).dialog as AlertDialog
        assertEquals("메시지", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("확인", positive.text.toString())
        positive.performClick()
        idle()
        // With a null listener the positive button still dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun suppliedCenterLayoutTakesTheBuildersTextsAndButtons() {
        val view = LayoutInflater.from(activity).inflate(R.layout.interlib_alert_center, null)
        val dialog = InterparkAlert.Builder(activity, "CENTER").setLayout(view)
            .setMainTitle("제목").setPositiveButton("예").setNegativeButton("").show()!!
        idle()
        assertEquals("제목", dialog.findViewById<TextView>(R.id.tvMainTitle)!!.text.toString())
        assertEquals("예", dialog.findViewById<TextView>(R.id.btnPositive)!!.text.toString())
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.btnNegative)!!.visibility)
    }

    @Test
    fun backPressCancelsOnlyWhenAllowed() {
        var cancelled = 0
        val listener = object : InterparkAlretCancelListener {
            override fun onCancel(dialog: Dialog) { cancelled++ }
        }
        // With setBackPressCancelAble(true), a back press dismisses the dialog and calls onCancel
        // once, so the count goes to 1.
        val closable = InterparkAlert.Builder(activity, "CENTER").setBackPressCancelAble(true).setCancelListener(listener).show()!!
        closable.onBackPressed()
        idle()
        assertFalse(closable.isShowing)
        assertEquals(1, cancelled)

        // Without that call a back press is ignored, so the dialog stays shown and the shared
        // count stays at 1.
        val fixed = InterparkAlert.Builder(activity, "CENTER").setCancelListener(listener).show()!!
        fixed.onBackPressed()
        idle()
        assertTrue(fixed.isShowing)
        assertEquals(1, cancelled)
    }

    @Test
    fun callerLayoutAndFinishingActivityAndNoContext() {
        val own = TextView(activity).apply { text = "own layout" }
        val dialog = InterparkAlert.Builder(activity, "CENTER").setLayout(own).show()!!
        idle()
        assertTrue(dialog.isShowing)
        // The caller's own view becomes the first child of android.R.id.content instead of a built
        // layout.
        assertSame(own, dialog.findViewById<View>(android.R.id.content)!!.let { (it as android.view.ViewGroup).getChildAt(0) })

        assertNull(InterparkAlert.Builder(null, "CENTER").show())
        activity.finish()
        // After finish() the activity is finishing, and show() gives null instead of a dialog.
        assertNull(InterparkAlert.Builder(activity, "CENTER").show())
    }

    @Test
    fun bottomUpAlertShowsHeaderAndHandsBodyToListener() {
        var body: View? = null
        var closed = false
        val dialog = InterparkAlert.Builder(activity, "BOTTOM")
            .setBottomView(R.layout.interlib_view_snackbar, "헤더", "부제", object : InterparkBottomAlretCustomSettingListener {
                override fun onSetting(dialog: Dialog, view: View) { body = view }
                override fun closeAlert() { closed = true }
            }).show()!!
        idle()
        assertEquals("헤더", dialog.findViewById<TextView>(R.id.tvHeaderTitle)!!.text.toString())
        assertTrue(body!!.findViewById<View>(R.id.tvSnackbar) != null)
        assertSame(body, dialog.findViewById<LinearLayout>(R.id.llBottomBody)!!.getChildAt(0))

        // The header close button calls closeAlert on the listener and also dismisses the dialog.
        dialog.findViewById<View>(R.id.btnHeaderClose)!!.performClick()
        assertTrue(closed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun infoAlertPutsViewUnderAnchor() {
        val anchor = activity.findViewById<View>(android.R.id.content)
        val info = TextView(activity).apply { text = "info" }
        val dialog = InterparkAlert.Builder(activity, "TRANSPARENT")
            .setInfo(anchor, info, InterparkInfoOption(-4))
            .show()!!
        idle()
        // The info view given to setInfo ends up as the first child of llInfo.
        assertSame(info, dialog.findViewById<LinearLayout>(R.id.llInfo)!!.getChildAt(0))
    }

    @Test
    fun actionSheetAndSpinnerReportTheClickedItem() {
        val anchor = activity.findViewById<View>(android.R.id.content)
        val picked = mutableListOf<String>()
        val sheet = InterparkAlert.Builder(activity, "ACTION_SHEET")
            .setActionSheet(anchor, listOf("공유" to false, "삭제" to true), InterparkActionSheetOption(menuGravity = null),
                listener = object : InterparkActionSheetClickListener {
                    override fun onClick(dialog: Dialog, view: View, index: Int, title: String) { picked += "$index:$title" }
                }).show()!!
        idle()
        val items = sheet.findViewById<LinearLayout>(R.id.llSheet)!!
        assertEquals(2, items.childCount)
        // The click goes to the clAction view inside the row, not to the row itself.
        items.getChildAt(1).findViewById<View>(R.id.clAction).performClick()

        val spinner = InterparkAlert.Builder(activity, "SPINNER_RADIUS_6")
            .setSpinner(anchor, TextView(activity), listOf("A", "B", "C"), InterparkSpinnerOption(),
                listener = object : InterparkSpinnerClickListener {
                    override fun onClick(dialog: Dialog, view: View, index: Int, title: String) { picked += "$index:$title" }
                }).show()!!
        idle()
        val rows = spinner.findViewById<LinearLayout>(R.id.llSpinner)!!
        assertEquals(3, rows.childCount)
        // Clicking tvSpinner in row 2 reports "2:C".
        rows.getChildAt(2).findViewById<TextView>(R.id.tvSpinner).performClick()
        // Both listeners append to the same list, so the order also shows that the sheet click
        // came before the spinner click.
        assertEquals(listOf("1:삭제", "2:C"), picked)
    }
}
