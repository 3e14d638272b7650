/*
 * Robolectric tests for the library's toasts and snackbar. ShadowToast records each shown Toast,
 * so the message or the custom view can be read back without a screen. The queued toast test
 * checks that InterparkToast2Manager keeps toasts in show order and shows them one at a time: it
 * moves the main looper clock forward by each toast's duration and checks which toast is showing
 * and which is cancelled. The snackbar test adds the message view to a FrameLayout in the activity
 * and finds it again by id.
 */
package com.valmefen.library.widget.toast

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.widget.R
import com.valmefen.library.widget.shadow.ShadowTextView
import com.valmefen.library.widget.util.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class ToastTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun toastUtilAndInterparkToastShowTheMessage() {
        ToastUtil.showToast(activity, "저장되었습니다")
        // ShadowToast keeps the text of the last toast that was shown.
        assertEquals("저장되었습니다", ShadowToast.getTextOfLatestToast())

        ToastUtil.showInterparkToast(activity, "커스텀")
        // The custom toast carries its own view, and the message is in that view's tvToast.
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("커스텀", view.findViewById<TextView>(R.id.tvToast).text.toString())

        ShadowToast.reset()
        ToastUtil.showToast(activity, "")
        ToastUtil.showInterparkToast(null, "x")
        // After reset, an empty message and a null context must both show no toast at all.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun toast2QueueShowsOneAfterAnother() {
        val first = InterparkToast2.make(activity, "첫번째")!!
        val second = InterparkToast2.make(activity, "두번째", InterparkToast2.LENGTH_LONG)!!
        // make returns null when the context is null.
        assertNull(InterparkToast2.make(null, "x"))
        assertEquals("첫번째", first.view!!.findViewById<ShadowTextView>(R.id.tvToast).text.toString())

        first.show()
        second.show()
        // Each show() adds its toast to the manager's list in call order.
        assertEquals(listOf(first, second), InterparkToast2Manager.getToastList().toList())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isShowing)
        // Only the head of the queue shows; the second toast waits.
        assertFalse(second.isShowing)

        // Once LENGTH_SHORT has passed, the first toast is cancelled and the second one takes its
        // turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterparkToast2.LENGTH_SHORT))
        assertTrue(first.isCanceled)
        assertTrue(second.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(InterparkToast2.LENGTH_LONG))
        // When the long toast has also run out, the queue is empty.
        assertTrue(InterparkToast2Manager.getToastList().isEmpty())
    }

    @Test
    fun snackbarShowsMessageInParent() {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        InterparkSnackbar.showMessageView(parent, "스낵바")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("스낵바", parent.findViewById<TextView>(R.id.tvSnackbar).text.toString())
    }
}
