package com.valmefen.library.widget.popup

import android.app.Dialog
import android.view.View
import android.widget.TextView

/** Click on a center/bottom alert button; the dialog is not dismissed for the listener. */
interface InterparkAlretButtonClickListener {
    fun onClick(textView: TextView, dialog: Dialog)
}

/** Back press or outside touch cancelled the alert. */
interface InterparkAlretCancelListener {
    fun onCancel(dialog: Dialog)
}

/** Click on an action sheet item: its index and title. */
interface InterparkActionSheetClickListener {
    fun onClick(dialog: Dialog, view: View, index: Int, title: String)
}

/** Click on a spinner item: its index and title. */
interface InterparkSpinnerClickListener {
    fun onClick(dialog: Dialog, view: View, index: Int, title: String)
}

/** Lets the caller set up the custom view of an alert once it is built. */
interface InterparkAlretCustomSettingListener {
    fun onSetting(dialog: Dialog)
}

/** Set-up of a bottom-up alert's custom body, and the close button of its header. */
interface InterparkBottomAlretCustomSettingListener {
    fun onSetting(dialog: Dialog, view: View)
    fun closeAlert()
}
