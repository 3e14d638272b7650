/*
 * Builds AlertDialogs with one or two buttons, styled by the registered OpenIdInterface or by the
 * library's default style. Each button is wired to an empty handler method on this singleton, and
 * AlertDialog buttons dismiss the dialog, so a click only closes it. The dialogs are created but
 * not shown, so callers must call show() themselves.
 */
package com.valmefen.library.openid.core.presentation.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.R

object OpenIdDialog {
    fun returnOneBtnDialog(
        context: Context?,
        title: String?,
        message: String?,
        btnTitle: String?
    ): AlertDialog? {
        val openIdInterface = OpenIdManager.getInterface(context)
        // Falls back to OpenIdLib_Dialog_Style whenever the chain yields null, for example when no
        // interface is found for this context.
        val themeId: Int = openIdInterface?.getAlertStyleResId() ?: R.style.OpenIdLib_Dialog_Style
        val builder = AlertDialog.Builder(context, themeId)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(btnTitle, { dialog, which ->
            onOneBtnClicked(
                dialog,
                which
            )
        })
        return builder.create()
    }

    /**
     * This does nothing, so the standard dismiss is the only effect of the button; any extra
     * action belongs here.
     */
    fun onOneBtnClicked(dialog: DialogInterface?, which: Int) {
    }

    fun returnTwoBtnDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveBtnTitle: String?,
        cancelBtnTitle: String?
    ): AlertDialog? {
        val openIdInterface = OpenIdManager.getInterface(context)
        val themeId: Int = openIdInterface?.getAlertStyleResId() ?: R.style.OpenIdLib_Dialog_Style
        val builder = AlertDialog.Builder(context, themeId)
        builder.setTitle(title)
        builder.setMessage(message)
        // The positive and negative clicks go to two separate handlers below, and both are empty.
        builder.setPositiveButton(positiveBtnTitle,
            { dialog, which -> onTwoBtnPositiveClicked(dialog, which) })
        builder.setNegativeButton(cancelBtnTitle,
            { dialog, which -> onTwoBtnNegativeClicked(dialog, which) })
        // create() builds the dialog without showing it, so the caller decides when it appears.
        return builder.create()
    }

    fun onTwoBtnPositiveClicked(dialog: DialogInterface?, which: Int) {
    }

    fun onTwoBtnNegativeClicked(dialog: DialogInterface?, which: Int) {
    }
}
