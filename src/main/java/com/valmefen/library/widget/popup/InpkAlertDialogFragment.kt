/*
 * Shows a non-cancelable AlertDialog hosted in a DialogFragment. Its title, message and button
 * labels may each be a String or an Int string resource. The secondary constructors only fill the
 * public fields. onCreateDialog reads those fields to build the dialog, and onSaveInstanceState
 * and onCreate carry the Serializable texts across recreation. show commits its own transaction
 * with state loss allowed and prints, rather than throws, an IllegalStateException.
 */
package com.valmefen.library.widget.popup

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valmefen.library.widget.R
import java.io.Serializable

/**
 * The lint check is suppressed because the class has argument constructors. A fragment the system
 * recreates goes through the no-argument constructor, so only what onCreate reads back is
 * restored.
 */
@SuppressLint("ValidFragment")
class InpkAlertDialogFragment constructor() : DialogFragment() {

    /**
     * For message and buttons, only a String or an Int is used, and any other value, null
     * included, leaves that part out. title is handled on its own in onCreateDialog.
     */
    var title: Any? = null
    var message: Any? = null
    var positiveText: Any? = null
    var negativeText: Any? = null
    var neutralText: Any? = null

    /**
     * These are passed straight to the builder. AlertDialog buttons dismiss the dialog after a
     * click whether or not a listener is set.
     */
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var neutralListener: DialogInterface.OnClickListener? = null

    /**
     * Message and one positive button. title stays null, so the default title string is shown.
     */
    constructor(
        message: Any?, textPositive: Any?, listenerPositive: DialogInterface.OnClickListener?
    ) : this() {
        this.message = message
        this.positiveText = textPositive
        this.positiveListener = listenerPositive
    }

    constructor(
        message: Any?, textPositive: Any?, listenerPositive: DialogInterface.OnClickListener?, textNegative: Any?, listenerNegative: DialogInterface.OnClickListener?
    ) : this() {
        this.message = message
        this.positiveText = textPositive
        this.negativeText = textNegative
        this.positiveListener = listenerPositive
        this.negativeListener = listenerNegative
    }

    constructor(
        title: Any?, message: Any?, textPositive: Any?, listenerPositive: DialogInterface.OnClickListener?, textNegative: Any?, listenerNegative: DialogInterface.OnClickListener?
    ) : this() {
        this.title = title
        this.message = message
        this.positiveText = textPositive
        this.negativeText = textNegative
        this.positiveListener = listenerPositive
        this.negativeListener = listenerNegative
    }

    /**
     * The arguments are ordered positive, neutral, negative, unlike the button order in the
     * constructor above.
     */
    constructor(
        message: Any?, textPositive: Any?, listenerPositive: DialogInterface.OnClickListener?, textNeutral: Any?, listenerNeutral: DialogInterface.OnClickListener?, textNegative: Any?, listenerNegative: DialogInterface.OnClickListener?
    ) : this() {
        this.message = message
        this.positiveText = textPositive
        this.neutralText = textNeutral
        this.negativeText = textNegative
        this.positiveListener = listenerPositive
        this.neutralListener = listenerNeutral
        this.negativeListener = listenerNegative
    }

    // The texts are kept across recreation; the listeners are caller objects and are not, so
    // after a restore each button only closes the dialog.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Keys missing from the bundle come back as null, which clears any value set before
            // recreation.
            title = it.getSerializable("title")
            message = it.getSerializable("message")
            positiveText = it.getSerializable("positiveText")
            negativeText = it.getSerializable("negativeText")
            neutralText = it.getSerializable("neutralText")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The as? cast stores null for a value that is not Serializable, so such a text is lost on
        // recreation. String and Int both survive.
        outState.putSerializable("title", title as? Serializable)
        outState.putSerializable("message", message as? Serializable)
        outState.putSerializable("positiveText", positiveText as? Serializable)
        outState.putSerializable("negativeText", negativeText as? Serializable)
        outState.putSerializable("neutralText", neutralText as? Serializable)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.apply {
            // A null title falls back to R.string.widgetlib_alert_title. An Int is used as a
            // string resource id, and any other value is cast to String.
            title.let {
                if (it == null) it.let { setTitle(getString(R.string.widgetlib_alert_title)) }
                else if (it is Int) setTitle(it)
                else setTitle(title as String?)
            }
            // Together with setCanceledOnTouchOutside(false) and isCancelable below, neither back
            // nor a touch outside closes the dialog, so it closes only through a button.
            setCancelable(false)
            // Each text is checked for both types separately. For example, a null negativeText
            // matches neither check, so the dialog gets no negative button.
            message.let {
                if (it is String) {
                    setMessage(it)
                }
                if (it is Int) {
                    setMessage(it)
                }
            }
            positiveText.let {
                if (it is String) {
                    setPositiveButton(it, positiveListener)
                }
                if (it is Int) {
                    setPositiveButton(it, positiveListener)
                }
            }
            negativeText.let {
                if (it is String) {
                    setNegativeButton(it, negativeListener)
                }
                if (it is Int) {
                    setNegativeButton(it, negativeListener)
                }
            }
            neutralText.let {
                if (it is String) {
                    setNeutralButton(it, neutralListener)
                }
                if (it is Int) {
                    setNeutralButton(it, neutralListener)
                }
            }
        }
        val dlg = builder.create()
        dlg.setCanceledOnTouchOutside(false)
        // DialogFragment later applies its own flag (true by default) to the dialog, over the
        // builder's.
        isCancelable = false
        return dlg
    }

    /**
     * This replaces DialogFragment.show with a transaction committed through
     * commitAllowingStateLoss, so showing after the host saved its state does not throw for that
     * reason. An IllegalStateException from the transaction is printed and the dialog is simply
     * not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
