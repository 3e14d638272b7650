/*
 * Hosts the ticket login screen. On creation it slides in from below, inflates its layout and
 * wires the header and close button. It then puts a TicketLoginFragment, built from the launching
 * intent's extras, into the container. If the fragment manager has already restored a fragment
 * after recreation, that fragment is reused instead of replaced. Its reference is kept so that a
 * header tap can release input focus. Closing returns RESULT_CANCELED with an empty intent and
 * finishes. Each resume logs a screen view to Firebase Analytics.
 */
package com.valmefen.library.openid.core.presentation.ticket

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.core.databinding.OpenidlibActivityTicketLoginBinding
import com.valmefen.library.openid.core.firebase.FirebaseAnalyticsConfig
import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TicketLoginActivity : Hilt_TicketLoginActivity() {

    private lateinit var binding: OpenidlibActivityTicketLoginBinding

    private var loginFragment: OpenIdLoginFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_up, 0)

        binding = OpenidlibActivityTicketLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    private fun initViews() {
        with(binding.vHeader) {
            root.setOnClickListener { onHeaderClick(it) }
            clClose.setOnClickListener { onCloseClick(it) }
        }

        val payload = intent?.getStringExtra("OPENID_KEY_PAYLOAD")
        // Missing extras fall back to true, false and -1, and the elvis guards cover a null intent
        // as well.
        val useAppFlag = intent?.getBooleanExtra("OPENID_KEY_IS_USE_APP_FLAG", true) ?: true
        val notificationLogin = intent?.getBooleanExtra("OPENID_KEY_IS_NOTIFICATION_LOGIN", false) ?: false
        val resultCode = intent?.getIntExtra("OPENID_KEY_RESULT_CODE", -1) ?: -1
        val restored = supportFragmentManager.findFragmentById(R.id.fl_container) as? OpenIdLoginFragment
        // Returning here stops a second fragment from being placed over the one the system
        // restored after a configuration change or process death.
        if (restored != null) {
            loginFragment = restored
            return
        }
        val fragment = TicketLoginFragment.newInstance(payload, useAppFlag, notificationLogin, resultCode)
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).apply {
            loginFragment = fragment
            commit()
        }
    }

    private fun onHeaderClick(view: View) {
        hideKeyboard()
        loginFragment?.inputFocusRelease()
    }

    private fun onCloseClick(view: View) {
        cancelLogin()
    }

    override fun cancelLogin() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalyticsManager.sendFirebaseSceenViewEvent(
            this,
            "screen_view",
            "\ud2f0\ucf13\ub85c\uadf8\uc778",
            "\uacf5\ud1b5",
            type = FirebaseAnalyticsConfig.Type.OTHERS.value,
        )
    }
}
