package com.valmefen.library.openid.core.presentation.apptoapp

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.domain.model.OpenIdMember

/**
 * Shows the members logged in to sibling apps (already checked valid) and lets the user continue
 * with one of them; stopAppToAppLogin closes the picker when the login screen leaves this flow.
 */
object AppToAppIdManager {
    private var dialog: AlertDialog? = null

    fun showMemberInfoAndLogin(activity: Activity?, memberList: List<*>?, listener: InterparkSelectMemberListener?) {
        val members = memberList?.filterIsInstance<OpenIdMember>().orEmpty()
        if (activity == null || activity.isFinishing || members.isEmpty()) return
        stopAppToAppLogin()

        var selected = false
        val labels = members.map { "${it.appName}  ${it.id}" }.toTypedArray()
        dialog = AlertDialog.Builder(activity, R.style.OpenIdLib_Dialog_Style)
            .setTitle(R.string.openidlib_app_to_app_title)
            .setItems(labels) { _, which ->
                selected = true
                listener?.onSelect(members[which])
            }
            .setNegativeButton(R.string.openidlib_cancel, null)
            .setOnDismissListener { dismissed ->
                if (dialog === dismissed) dialog = null
                if (!selected) listener?.onNotSelect()
            }
            .show()
    }

    fun stopAppToAppLogin() {
        dialog?.dismiss()
        dialog = null
    }
}
