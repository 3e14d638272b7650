/*
 * Runs the membership withdrawal screen. Tapping the check box or its label toggles one selected
 * state, which is mirrored on the agree button. Pressing agree proceeds only while the box is
 * checked, and it then sends the stored member code with Agree set to "N" through
 * MobileNetworkManager.userAgree. On success the access-term flag is cleared, a success dialog
 * appears and the login is cleared, then the dialog is dismissed and the activity finishes with
 * RESULT_OK. On failure an error dialog shows the message received, and the toolbar's right button
 * closes without sending anything.
 */
package com.valmefen.mobile.ticket.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog

class OutServiceActivity : BaseActivity(), View.OnClickListener {

    var closeLayout: RelativeLayout? = null
    var agreeButton: Button? = null
    var checkBox: ImageView? = null
    var checkText: TextView? = null

    var lightTypeface: Typeface? = null
    var demiLightTypeface: Typeface? = null
    var regularTypeface: Typeface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_service)

        // font setting
        lightTypeface = FontCache.get("NotoSansKR-Light-Hestia.otf", this@OutServiceActivity)
        regularTypeface = FontCache.get("NotoSansKR-Regular-Hestia.otf", this@OutServiceActivity)
        demiLightTypeface = FontCache.get("NotoSansKR-DemiLight-Hestia.otf", this@OutServiceActivity)

        // init views
        val toolbar = findViewById<View>(R.id.toolbar)
        // The close control lives inside the included toolbar, so it is looked up from the toolbar
        // view rather than the activity root.
        closeLayout = toolbar.findViewById<RelativeLayout>(R.id.tvToolbarBtnRight)
        val title = toolbar.findViewById<TextView>(R.id.tvToolbarTitle)
        title.text = "서비스 이용 약관"
        title.typeface = lightTypeface
        findViewById<TextView>(R.id.tvOutServiceTitle).typeface = lightTypeface
        findViewById<TextView>(R.id.tvOutServiceTextFirst).typeface = demiLightTypeface
        findViewById<TextView>(R.id.tvOutServiceTextSecond).typeface = demiLightTypeface
        findViewById<TextView>(R.id.tvOutServiceTextThird).typeface = demiLightTypeface
        agreeButton = findViewById<Button>(R.id.buttonAgree)
        checkBox = findViewById<ImageView>(R.id.checkBox)
        checkText = findViewById<TextView>(R.id.checkText)
        agreeButton?.typeface = regularTypeface
        checkBox?.isSelected = false
        checkText?.isSelected = false
        closeLayout?.setOnClickListener(this)
        agreeButton?.setOnClickListener(this)
        checkBox?.setOnClickListener(this)
        checkText?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvToolbarBtnRight -> finish()

            // checkBox's selected state decides the branch; checkText's colour and agreeButton's
            // selection are set to match it on each tap, whichever of the two views was tapped.
            R.id.checkBox, R.id.checkText -> if (checkBox != null && checkBox!!.isSelected) {
                checkBox!!.isSelected = false
                checkText?.setTextColor(ContextCompat.getColor(this, R.color.X_1))
                agreeButton?.isSelected = false
            } else {
                checkBox?.isSelected = true
                checkText?.setTextColor(ContextCompat.getColor(this, R.color.X129))
                agreeButton?.isSelected = true
            }

            // Without the box checked, only a toast is shown and no request is sent.
            R.id.buttonAgree -> if (!checkBox!!.isSelected) {
                Toast.makeText(this, "탈퇴동의에 체크해주세요", Toast.LENGTH_SHORT).show()
            } else {
                val jobj = JsonObject()
                jobj.addProperty("MemberCode", PreferenceManager.getString(this, "mobileticket_pref", "INTERPARK_MEM_NO", null))
                jobj.addProperty("Agree", "N")
                MobileNetworkManager.userAgree(this, jobj, object : MobileNetworkManager.OnNetworkListener {
                    override fun onDupLoginStatus(value: Int) {}

                    override fun onSuccess(msg: String?) {
                        if (!isFinishing) {
                            // The terms-accepted flag is cleared at once, before the delayed
                            // dialog and logout run.
                            PreferenceManager.putBoolean(this@OutServiceActivity, "mobileticket_pref", "AGREEACCESSTERM", false)
                            // Timeline after success: 100 ms until the dialog and logout, 1500 ms
                            // more before dismissing it, then 100 ms before RESULT_OK and finish,
                            // about 1.7 s in all.
                            mMainHandler.postDelayed({
                                if (!isFinishing) {
                                    mSweetDialog = SweetAlertDialog(this@OutServiceActivity, SweetAlertDialog.SUCCESS_TYPE, false)
                                    mSweetDialog.setTitleText("회원 탈퇴가 완료되었습니다")
                                            .show()
                                    PreferenceManager.onLogoutInterPark(this@OutServiceActivity)
                                    mMainHandler.postDelayed({
                                        mSweetDialog.dismissWithAnimation()
                                        mMainHandler.postDelayed({
                                            setResult(RESULT_OK)
                                            finish()
                                        }, 100)
                                    }, 1500)
                                }
                            }, 100)
                        }
                    }

                    override fun onFailed(errmsg: String?) {
                        if (!isFinishing) {
                            mSweetDialog = SweetAlertDialog(this@OutServiceActivity, SweetAlertDialog.ERROR_TYPE, true)
                                    .setTitleText("실패")
                                    .setContentText(errmsg)
                            mSweetDialog.show()
                        }
                    }
                })
            }
        }
    }

    override fun onPause() {
        // The close animation is applied on every pause, not only when finishing, and before the
        // superclass runs.
        applyActivityCloseAnim(2130771998, 2130771999)
        super.onPause()
    }

    override fun onResume() {
        // No new permission request is started while the permission dialog is already showing.
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }
        super.onResume()
    }
}
