/*
 * Shows a short system toast that uses a custom inflated layout holding the message. Both
 * overloads end in the text overload, which returns without showing when the context is null or
 * the text is null or empty.
 */
package com.valmefen.library.widget.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.valmefen.library.widget.R

@Deprecated("")
class InterparkToast {

    companion object {

        fun show(context: Context?, @StringRes resId: Int) {
            show(context, context?.getText(resId))
        }

        fun show(context: Context?, message: CharSequence?) {
            if (context == null || message.isNullOrEmpty())
                return
            val inflater = LayoutInflater.from(context)
            // The layout is inflated with no parent, so match-parent layout params are set
            // explicitly before the text goes into its text view.
            val layout =
                inflater.inflate(R.layout.interlib_view_toast, null, false)
                    .apply {
                        layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                        findViewById<TextView>(R.id.tvToast)?.text = message
                    }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).also {
                // FILL_HORIZONTAL stretches the toast across the screen width, and the custom view
                // replaces the default text view.
                it.setGravity(Gravity.FILL_HORIZONTAL, 0, 0)
                it.setView(layout.rootView)
                it.show()
            }
        }

    }


}
