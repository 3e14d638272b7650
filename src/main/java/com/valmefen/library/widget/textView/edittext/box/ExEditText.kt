/*
 * Provides an edit text that reports soft keyboard visibility to a single KeyReceiver. Pressing
 * back before the input method handles it reports false. hideKeyboard asks the input method
 * manager to hide the keyboard and forwards its result code through an inner ResultReceiver. The
 * receiver must be set with setReceiver first, or these reports are dropped.
 */
package com.valmefen.library.widget.textView.edittext.box

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

class ExEditText : AppCompatEditText {
    /**
     * Holds the constructor context; while it is null, showKeyboard and hideKeyboard do nothing
     * because every call on it is a safe call.
     */
    private var context: Context? = null
    private var receiver: KeyReceiver? = null

    interface OnKeyboardBackListener {
        fun onKeyboardBack()
    }

    interface KeyReceiver {
        fun onReceiverResult(is_show: Boolean)
    }

    constructor(context: Context) : super(context) {
        setContext(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setContext(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setContext(context)
    }

    private fun setContext(context: Context) {
        this.context = context
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Fires on the key-down before the input method consumes back, then still passes the
            // event on to the default handling.
            receiver?.onReceiverResult(false)
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setReceiver(receiver: KeyReceiver) {
        this.receiver = receiver
    }

    fun showKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this@ExEditText, InputMethodManager.SHOW_FORCED)
    }
    fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Handler() binds to the calling thread's looper, so the result callback runs on that
        // thread.
        imm?.hideSoftInputFromWindow(this.windowToken, 0, KeyboardResultReceiver(Handler()))

    }

    @SuppressLint("ParcelCreator")
    inner class KeyboardResultReceiver(handler: Handler) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if(receiver != null) {
                // Only these two result codes count as shown, so RESULT_HIDDEN or
                // RESULT_UNCHANGED_HIDDEN report false.
                val isShow = resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN || resultCode == InputMethodManager.RESULT_SHOWN
                receiver?.onReceiverResult(isShow)
            }
        }
    }
}
