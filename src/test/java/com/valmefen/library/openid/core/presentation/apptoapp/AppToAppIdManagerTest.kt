/*
 * Tests the sibling-app member picker of AppToAppIdManager. showPicker shows it on a fresh
 * activity with a mixed list, and the listener records each pick or non-pick in events, so the
 * tests compare the order of outcomes.
 */
package com.valmefen.library.openid.core.presentation.apptoapp

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.domain.model.OpenIdMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class AppToAppIdManagerTest {
    private val events = mutableListOf<String>()
    private val listener = object : InterparkSelectMemberListener {
        override fun onSelect(member: OpenIdMember) { events += "select:${member.id}" }
        override fun onNotSelect() { events += "none" }
    }

    private fun showPicker(): AlertDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The view model posts a list of members that passed the validity check; other items are ignored.
        AppToAppIdManager.showMemberInfoAndLogin(activity, listOf(OpenIdMember(id = "alice"), "x", OpenIdMember(id = "bob")), listener)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Job 6: the user picks a member from a sibling app and the login continues with it. */
    @Test
    fun pickedMemberIsHandedBack() {
        val dialog = showPicker()
        // Two rows out of three items: the non-member "x" is dropped, leaving alice and bob.
        assertEquals(2, dialog.listView.adapter.count)
        // Row 1 is bob, since alice is row 0 once "x" is dropped.
        shadowOf(dialog.listView).performItemClick(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("select:bob"), events)
    }

    @Test
    fun cancelOrStopReportsNoSelection() {
        showPicker().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        showPicker()
        AppToAppIdManager.stopAppToAppLogin()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the negative button and stopping an open picker report no selection, one "none"
        // each.
        assertEquals(listOf("none", "none"), events)
        // An empty list shows nothing.
        AppToAppIdManager.showMemberInfoAndLogin(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), emptyList<OpenIdMember>(), listener)
        // The latest dialog is still the earlier dismissed picker, so it not showing means the
        // empty list opened no new one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun stopClosesAPickerShownOverAnEarlierOne() {
        showPicker()
        val second = showPicker()
        shadowOf(Looper.getMainLooper()).idle()
        // With two pickers shown, stopping must close the later one, the one on top.
        AppToAppIdManager.stopAppToAppLogin()
        assertFalse(second.isShowing)
    }
}
