/*
 * Hosts the tour login screen. onCreate reads the caller's extras, return URL and non-member-login
 * flag, then either reuses a login fragment restored into the container or places a new
 * TourLoginFragment there. The activity ends through cancelLogin or closeLogin, which both return
 * the return URL under the same extra key, with RESULT_CANCELED or RESULT_OK respectively.
 */
package com.valmefen.library.openid.core.presentation.tour

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.core.databinding.OpenidlibActivityTourLoginBinding
import com.valmefen.library.openid.core.firebase.FirebaseAnalyticsConfig
import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TourLoginActivity : Hilt_TourLoginActivity() {
    private lateinit var binding: OpenidlibActivityTourLoginBinding

    private var loginFragment: OpenIdLoginFragment? = null
    private var extras: Bundle? = null
    private var returnUrl: String? = null
    private var hiddenNonMemberLogin: Boolean = false

    /**
     * Tapping the header hides the keyboard and releases input focus in the current fragment, if
     * one is attached.
     */
    private fun onHeaderClick(@Suppress("UNUSED_PARAMETER") view: View) {
        hideKeyboard()
        loginFragment?.inputFocusRelease()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) = cancelLogin()

    /**
     * Sends back the original launch extras, so the caller gets what it sent plus the return URL.
     */
    override fun cancelLogin() {
        val result = Intent()
        extras?.let { result.putExtras(it) }
        result.putExtra("OPENID_KEY_RETURN_URL", returnUrl)
        setResult(Activity.RESULT_CANCELED, result)
        finish()
    }

    /**
     * Unlike cancelLogin, the return URL comes from the caller and is written after the bundle, so
     * it replaces any value under the same key in that bundle.
     */
    fun closeLogin(returnUrl: String, bundle: Bundle? = null) {
        val result = Intent()
        bundle?.run { result.putExtras(bundle) }
        result.putExtra("OPENID_KEY_RETURN_URL", returnUrl)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OpenidlibActivityTourLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        extras = intent?.extras
        // A missing URL becomes an empty string, so returnUrl is non-null after onCreate.
        returnUrl = intent?.getStringExtra("OPENID_KEY_RETURN_URL") ?: ""
        hiddenNonMemberLogin = intent?.getBooleanExtra("OPENID_KEY_HIDDEN_NON_MEMBER_LOGIN", false) ?: false

        setUpScreen()
    }

    private fun setUpScreen() {
        binding.vHeader.root.setOnClickListener(::onHeaderClick)
        binding.vHeader.clClose.setOnClickListener(::onCloseClick)

        // A fragment restored into the container is reused, so its input survives recreation.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_container) as? OpenIdLoginFragment
        if (restored != null) {
            loginFragment = restored
            return
        }
        supportFragmentManager.beginTransaction().run {
            val fragment = TourLoginFragment.newInstance(extras, returnUrl, hiddenNonMemberLogin)
            replace(R.id.fl_container, fragment)
            loginFragment = fragment
            commit()
        }
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, so coming back from another screen logs another view.
        FirebaseAnalyticsManager.sendFirebaseSceenViewEvent(
            this,
            "screen_view",
            "투어로그인",
            "공통",
            type = FirebaseAnalyticsConfig.Type.OTHERS.value
        )
    }
}
