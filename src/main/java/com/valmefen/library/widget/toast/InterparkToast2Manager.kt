/*
 * Keeps one shared first-in, first-out queue of toasts and the last resumed activity, with only
 * the head of the queue on screen. show() installs a callback whose onDismiss removes the head and
 * starts the next toast, and a toast added to an empty queue starts at once. Focus loss and
 * activity resume drop the head's pending dismiss and show it again after a 200 ms delay, so it
 * gets its full duration again.
 */
package com.valmefen.library.widget.toast

import android.app.Activity

import java.lang.ref.WeakReference
import java.util.Vector

internal object InterparkToast2Manager {

    private var activityRef: WeakReference<Activity>? = null
    /**
     * Vector gives synchronized access, and index 0 is always the toast currently showing.
     */
    private val toastList = Vector<InterparkToast2>()

    fun getToastList() = toastList

    private fun showNextToast() {
        if (toastList.size > 0) {
            toastList[0].showNext()
        }
    }

    fun activityFocusChanged(activity: Activity?, hasFocus: Boolean) {
        // Acts only when the activity losing focus is the last resumed one.
        if (activityRef?.get() == activity) {
            if (!hasFocus) {
                if (toastList.size > 0) {
                    val toast = toastList[0]
                    toast.cancel()
                    toast.showNextImmediate()
                }
            }
        }
    }

    fun resumeActivity(activity: Activity?) {
        if (activity != null) {
            activityRef = WeakReference(activity)
        }
        if (toastList.size > 0) {
            val toast = toastList[0]
            if (toast.isKeepToExposureWhenActivityChanged) {
                toast.cancel()
                toast.changeActivity(activity)
                toast.showNextImmediate()
            }
        }
    }

    fun show(toast: InterparkToast2) {
        toast.callback = object : InterparkToast2.Callback {
            override fun onShown(toast: InterparkToast2) {

            }
            override fun onDismiss(toast: InterparkToast2) {
                if (toastList.size > 0) {
                    toastList.removeAt(0)
                    showNextToast()
                }
            }
        }
        toastList.add(toast)
        // A larger queue means a toast is already showing, so later toasts wait for its dismissal.
        if (toastList.size == 1) {
            showNextToast()
        }
    }
}
