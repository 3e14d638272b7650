/*
 * Shows a short message as a transient bottom bar whose content is a custom inflated layout that
 * fades in and out. The four show overloads resolve an activity or context plus a string resource
 * or text, and all of them end in showMessageView. That method drops null or empty text, inflates
 * the layout and writes the text into it. It then swaps the layout into the bar's own layout in
 * place of the stock children. The nested callback is handed to the base class, which calls it to
 * fade the content in and out.
 */
package com.valmefen.library.widget.toast

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.google.android.material.snackbar.Snackbar
import com.valmefen.library.widget.R

class InterparkSnackbar(parent: ViewGroup, content: View, contentViewCallback: InterparkContentViewCallback)
    : BaseTransientBottomBar<InterparkSnackbar>(parent, content, contentViewCallback) {

    companion object {

        /**
         * The activity window's decor view is used as the parent; a null activity shows nothing.
         */
        fun show(activity: Activity?, @StringRes resId: Int) {
            if (activity == null) return
            val view = activity.window.decorView
            show(activity, view, activity.getText(resId))
        }
        fun show(activity: Activity?, message: CharSequence?) {
            if (activity == null) return
            val view = activity.window.decorView
            show(activity, view, message)
        }
        /**
         * A null context makes the text null, so the next overload returns without showing
         * anything.
         */
        fun show(context: Context?, view: View, @StringRes resId: Int) {
            show(context, view, context?.getText(resId))
        }
        fun show(context: Context?, view: View, message: CharSequence?) {
            if (context == null || message.isNullOrEmpty()) return
            // The view must be a ViewGroup here, because the cast throws for any other view.
            showMessageView(view as ViewGroup, message)
        }

        fun showMessageView(parent: ViewGroup, message: CharSequence?) {
            if (message.isNullOrEmpty()) return
            val view = LayoutInflater.from(parent.context).inflate(R.layout.interlib_view_snackbar, parent, false)
            view.findViewById<TextView>(R.id.tvSnackbar)?.text = message
            // The callback holds the same inflated view, so the fade animations run on the message
            // content.
            val snackbar = InterparkSnackbar(parent, view, InterparkContentViewCallback(view))
            (snackbar.view as Snackbar.SnackbarLayout).apply {
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                layoutAnimation = null
                // Clearing the bar's stock children leaves only the inflated layout, added at
                // index 0, on a transparent background with no padding.
                removeAllViews()
                setPadding(0, 0, 0, 0)
                setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                offsetTopAndBottom(0)
                addView(view, 0)
            }
            snackbar.apply {
                // The value is in milliseconds, so the bar stays about three seconds before the
                // base class hides it.
                setDuration(3000)
                show()
            }
        }
    }

    class InterparkContentViewCallback(val content: View): ContentViewCallback {

        /**
         * Ignores the delay and duration passed in and fades alpha from 0 to 1 over 200 ms,
         * slowing toward the end.
         */
        override fun animateContentIn(delay: Int, duration: Int) {
            val anim = AlphaAnimation(0f, 1f).apply {
                interpolator = DecelerateInterpolator()
                this@apply.duration = 200
            }
            content.startAnimation(anim)
        }

        /**
         * Mirrors the fade-in: alpha goes from 1 to 0 over 200 ms, speeding up toward the end.
         */
        override fun animateContentOut(delay: Int, duration: Int) {
            val anim = AlphaAnimation(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
                this@apply.duration = 200
            }
            content.startAnimation(anim)
        }

    }


}
