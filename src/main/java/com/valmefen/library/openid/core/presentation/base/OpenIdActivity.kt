/*
 * Base activity for OpenID screens. While resumed, it blocks screenshots when the config marks a
 * store version, and it clears that flag on destroy. It also shows one-button alert dialogs titled
 * from the configured app name.
 */
package com.valmefen.library.openid.core.presentation.base

import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerActivity
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.R

open class OpenIdActivity : SystemCheckerActivity() {

    /** 에러 팝업 */
    fun createErrDialog(message: String?) {
        // A null or empty message falls back to the generic login-failure text.
        showOneButtonDialog(
            title = null,
            message = message?.takeIf { it.isNotEmpty() } ?: resources.getString(R.string.openidlib_login_fail),
            buttonText = resources.getString(R.string.openidlib_ok)
        )
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) // 영업버전용 스크린샷 플래그 해제
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is applied on every resume, so it reflects the config as read at that moment.
        if (OpenIdManager.openIdConfig.isStoreVersion) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            ) // 영업계정인 경우에는 스크린샷 불가능하게 한다.
        }
    }

    fun showOneButtonDialog(
        title: String?,
        message: String?,
        buttonText: String?,
    ) {
        // A null title becomes "예시몰 " followed by the configured Korean app name.
        val dialog = AlertDialog.Builder(this)
            .setTitle(title ?: "예시몰 ${OpenIdManager.openIdConfig.clientId.appNameKr}")
            .setMessage(message)
            .setPositiveButton(buttonText, null)

        try {
            // Showing a dialog on a finishing activity's window can throw, so it is skipped then,
            // and any remaining exception is only logged.
            if (false == isFinishing) {
                dialog.show()
            }
        } catch (e: Exception) {
            TimberUtil.e(e)
        }
    }
}
