/*
 * Robolectric tests for the date picker and the number picker, run inside an AppCompatActivity
 * that each test instance builds and sets up once. The date test gives the picker a start day and
 * a count, then checks the range and the labels of the day wheel. It then makes a selection by
 * calling the wheel's value-change listener through its shadow and checks that the selection
 * listener reported the picked day. The second test checks the typeface of the number picker's
 * inner EditText and checks that a progress view consumes a touch.
 */
package com.valmefen.library.widget.picker

import android.view.MotionEvent
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.progress.InterparkProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PickerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun datePickerListsTheRangeAndReportsThePickedDay() {
        val picker = DatePicker(activity)
        activity.setContentView(picker)
        val changes = mutableListOf<String>()
        picker.setOnChangeSelectedDateListener { changes += it }
        // A start of 20300101 with 5 more days gives six entries, indexes 0 to 5, so the wheel's
        // maxValue must be 5.
        picker.setInitPickerRange("20300101", 5)
        val days = picker.findViewById<NumberPicker>(R.id.npDate)
        assertEquals("start day plus 5 more", 5, days.maxValue)
        // The label is read from displayedValues when that array is set, and from the formatter
        // otherwise; index 2 is the start day plus two.
        assertEquals("2030년 01월 03일 목", days.displayedValues?.get(2) ?: days.formatter(2))

        picker.showPicker(true)
        // The shadow hands back the registered listener, and calling it directly stands in for a
        // scroll from index 0 to 2; showPicker(true) runs first.
        shadowOf(days).onValueChangeListener.onValueChange(days, 0, 2)
        assertTrue(changes.toString(), changes.last().startsWith("2030.01.03"))
    }

    /**
     * NumberPicker has no getter for its formatter, so the private mFormatter field is read by
     * reflection; the cast throws if no formatter was set.
     */
    private fun NumberPicker.formatter(index: Int): String =
        NumberPicker::class.java.getDeclaredField("mFormatter").apply { isAccessible = true }
            .let { (it.get(this) as NumberPicker.Formatter).format(index) }

    @Test
    fun numberPickerUsesTheRegularFontAndProgressEatsTouches() {
        val picker = InterparkNumberPicker(activity)
        // single() fails unless the picker has exactly one direct EditText child.
        val input = (0 until picker.childCount).map { picker.getChildAt(it) }.filterIsInstance<EditText>().single()
        assertEquals(InterparkFont.getRegular(activity), input.typeface)

        val progress = InterparkProgress(activity)
        // dispatchTouchEvent returns true only when the view consumed the ACTION_DOWN.
        assertTrue(progress.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
    }
}
