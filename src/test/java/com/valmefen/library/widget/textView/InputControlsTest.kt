/*
 * Robolectric tests for the library's text-input widgets: the line, labeled and box edit texts and
 * the two round search bars. Each test places the widget in the activity, writes into its inner
 * EditText, which has the id R.id.et, or calls the widget's own setter, then waits and reads the
 * result back through the widget's getter and its listeners. Text changes reach the listeners only
 * after a debounce, so those tests sleep in real time and then drain the main looper. The
 * expandable search bar is toggled with the force calls, and the collapse needs the looper clock
 * moved forward for its animation.
 */
package com.valmefen.library.widget.textView

import android.os.Looper
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.R
import com.valmefen.library.widget.textView.edittext.InputErrorType
import com.valmefen.library.widget.textView.edittext.box.EditTextBox
import com.valmefen.library.widget.textView.edittext.line.LabeledEditText
import com.valmefen.library.widget.textView.edittext.line.LineEditText
import com.valmefen.library.widget.textView.edittext.serach.ExpandableRoundSearchBar
import com.valmefen.library.widget.textView.edittext.serach.RoundSearchBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InputControlsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Text changes are reported after a 500 ms debounce on Rx's computation thread. */
    private fun awaitDebounce() {
        // The debounce runs on a real thread, not on the paused looper, so a real sleep is needed;
        // 700 ms leaves 200 ms of margin over the 500 ms debounce, and idle() then delivers
        // whatever was posted back to the main thread.
        Thread.sleep(700)
        idle()
    }

    @Test
    fun lineEditTextReportsChangeFocusAndNumberError() {
        val view = LineEditText(activity)
        activity.setContentView(view)
        val changes = mutableListOf<String?>()
        val focus = mutableListOf<Boolean>()
        var error: InputErrorType? = null
        view.setOnInputChangeListener(false) { changes += it }
        view.setOnInputFocusListener { focus += it }
        view.setOnInputErrorListener { error = it }
        val et = view.findViewById<EditText>(R.id.et)
        // Focus is requested before the text is set, so the focus listener gets true.
        et.requestFocus()
        et.setText("abc")
        awaitDebounce()
        assertEquals("abc", view.getText(false))
        assertTrue(changes.contains("abc"))
        assertTrue(focus.contains(true))
        // The error listener must not have been called for the input "abc".
        assertEquals(null, error)
    }

    @Test
    fun labeledEditTextShowsLabelForText() {
        val view = LabeledEditText(activity)
        activity.setContentView(view)
        // getText reads the field directly, so only idle() is needed here and no debounce wait.
        view.findViewById<EditText>(R.id.et).setText("홍길동")
        idle()
        assertEquals("홍길동", view.getText(false))
    }

    @Test
    fun searchBarsReportInputAndExpansion() {
        // the search bars attach their listeners only when built from XML attributes
        val attrs = Robolectric.buildAttributeSet().build()
        val round = RoundSearchBar(activity, attrs)
        val expandable = ExpandableRoundSearchBar(activity, attrs)
        activity.setContentView(android.widget.LinearLayout(activity).apply { addView(round); addView(expandable) })
        val inputs = mutableListOf<String?>()
        round.setOnInputChangeListener { inputs += it }
        round.findViewById<EditText>(R.id.et).setText(" 공연 ")
        awaitDebounce()
        // " 공연 " is reported trimmed, and it is reported as exactly one event.
        assertEquals(listOf<String?>("공연"), inputs)

        round.setInputType(InputType.TYPE_CLASS_NUMBER)
        // The inputType can carry variation and flag bits as well, so only the class bits are
        // compared.
        assertEquals(InputType.TYPE_CLASS_NUMBER, round.findViewById<EditText>(R.id.et).inputType and InputType.TYPE_MASK_CLASS)

        val expanded = mutableListOf<Boolean>()
        expandable.setOnSearchExpandListener { expanded += it }
        assertFalse(expandable.isExpand())
        expandable.forceExpand()
        assertTrue(expandable.isExpand())
        expandable.forceCollapse()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // collapse animation
        assertFalse(expandable.isExpand())
        // The expand listener fired exactly twice, true on forceExpand and then false after the
        // collapse finished.
        assertEquals(listOf(true, false), expanded)
    }

    @Test
    fun editTextBoxCountsAndReportsText() {
        // The box is built with an empty attribute set instead of the context-only constructor.
        val box = EditTextBox(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(box)
        var last: String? = null
        box.setOnInputChangeListener { last = it }
        box.setText("메모")
        awaitDebounce()
        assertEquals("메모", box.getText(false))
        assertEquals("메모", last)
        // After text is set, the box no longer counts as empty.
        assertFalse(box.isEmptyEditText())
    }
}
