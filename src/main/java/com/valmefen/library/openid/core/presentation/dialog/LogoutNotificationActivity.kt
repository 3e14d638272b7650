/*
 * Screen whose only content is a non-cancelable alert dialog showing the logout text passed in the
 * MESSAGE extra. Pressing confirm, the back key on the dialog, or system back each dismisses the
 * dialog and finishes the activity. Transition animations are suppressed on both entry and exit.
 * dismissDialog nulls the stored dialog, so later calls from onDestroy or a second back press do
 * nothing.
 */
package com.valmefen.library.openid.core.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerActivity
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.core.databinding.OpenidlibActivityLogoutNotificationBinding

/**
 * 로그아웃 알림 메시지를 다이얼로그로 노출하는 화면
 */
class LogoutNotificationActivity : SystemCheckerActivity() {

    /**
     * The binding is inflated on first access, which happens at setContentView in onCreate.
     */
    private val bindingLazy = lazy { OpenidlibActivityLogoutNotificationBinding.inflate(this.layoutInflater) }
    private val binding: OpenidlibActivityLogoutNotificationBinding by bindingLazy

    /**
     * Kept so the back paths and onDestroy can dismiss the dialog; null once dismissed.
     */
    private var dialog: AlertDialog? = null

    /**
     * overridePendingTransition is called after super.finish so that the exit animation is
     * removed.
     */
    override fun finish() {
        super.finish()
        //finish() 동작 시 화면전환 애니메이션 제거
        overridePendingTransition(0, 0)
    }

    private fun onPositiveClick(activity: LogoutNotificationActivity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }

    private fun onBackKey(activity: LogoutNotificationActivity, dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        // Acting only on a key-up that was not canceled keeps one press from being handled twice,
        // once on down and once on up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP && event.isCanceled.not()) {
            TimberUtil.i("back")
            activity.apply {
                dismissDialog()
                finish()
            }
        }

        // The event is left unconsumed in every case, including the back press that was handled.
        return false
    }

    private fun showLogoutDialog() {
        val activity: LogoutNotificationActivity = this@LogoutNotificationActivity
        // A missing extra shows an empty message.
        val message: String = intent?.getStringExtra(MESSAGE).orEmpty()

        dialog = AlertDialog.Builder(this@LogoutNotificationActivity, R.style.OpenIdLib_Dialog_Style)
            .setTitle("예시몰 ${OpenIdManager.openIdConfig.clientId.appNameKr}")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("확인") { dialog, which -> onPositiveClick(activity, dialog, which) }
            .setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent? ->
                onBackKey(
                    activity,
                    dialog,
                    keyCode,
                    event
                )
            }
            .create()
            .apply { show() }
    }

    /**
     * 다이얼로그 해제
     */
    private fun dismissDialog() {
        // The null-safe call makes repeated calls harmless.
        dialog?.dismiss()
        dialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //오버라이드 해서 화면전환 애니메이션 제거
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)

        setContentView(binding.root)

        // 백키와 동일하게 처리하는 콜백
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                TimberUtil.i("onBackPressed")
                dismissDialog()
                finish()
            }
        })
        // The dialog is shown after the content view is set.
        showLogoutDialog()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window does not outlive the
        // activity.
        dismissDialog()
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key for the message text.
         */
        const val MESSAGE = "MESSAGE"
    }
}
