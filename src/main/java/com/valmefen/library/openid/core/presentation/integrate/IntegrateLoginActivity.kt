/*
 * Hosts the integrated login screen. onCreate inflates the view binding, then initViews wires the
 * header and close clicks and puts an IntegrateLoginFragment, built from the intent's payload, app
 * id and sector type extras, into fl_container. Cancelling returns RESULT_CANCELED with a
 * corporation flag extra and finishes. Every resume logs a screen-view analytics event.
 */
package com.valmefen.library.openid.core.presentation.integrate

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.valmefen.library.analytic.google.firebase.FirebaseAnalyticsManager
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.core.databinding.OpenidlibActivityIntegrateLoginBinding
import com.valmefen.library.openid.core.firebase.FirebaseAnalyticsConfig
import com.valmefen.library.openid.core.presentation.base.OpenIdLoginFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntegrateLoginActivity : Hilt_IntegrateLoginActivity() {
    /**
     * Assigned in onCreate before initViews reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OpenidlibActivityIntegrateLoginBinding

    /**
     * Null until initViews sets it, either to the fragment restored by the fragment manager or to
     * a new one.
     */
    var loginFragment: OpenIdLoginFragment? = null

    /**
     * Tapping the header hides the keyboard and clears focus from the fragment's input; the
     * fragment call is skipped while loginFragment is null.
     */
    fun onHeaderClick(view: View) {
        hideKeyboard()
        loginFragment?.inputFocusRelease()
    }

    fun onCloseClick(view: View) {
        cancelLogin()
    }

    private fun initViews() {
        binding.vHeader.root.setOnClickListener { onHeaderClick(it) }
        binding.vHeader.clClose.setOnClickListener { onCloseClick(it) }

        // Any of these extras may be null, and they are passed to newInstance unchanged.
        val payload = intent?.getStringExtra("OPENID_KEY_PAYLOAD")
        val appId = intent?.getStringExtra("OPENID_KEY_APP_ID")
        val sectorType = intent?.getStringExtra("OPENID_KEY_SECTOR_TYPE")
        // After recreation the fragment manager has already re-added the fragment here, so the
        // early return keeps it and does not rebuild it from the extras.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_container) as? OpenIdLoginFragment
        if (restored != null) {
            loginFragment = restored
            return
        }
        loginFragment = IntegrateLoginFragment.newInstance(payload, appId, sectorType)
        // A restored fragment is reused above, so its input survives recreation.
        loginFragment?.let {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fl_container, it)
                commit()
            }
        }
    }
    /**
     * Always reports a cancel and sets the flag extra to true, whatever state the fragment is in.
     */
    override fun cancelLogin() {
        setResult(
            RESULT_CANCELED,
            Intent().apply { putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", true) })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OpenidlibActivityIntegrateLoginBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // Must follow setContentView, because initViews reads binding and looks up fl_container.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs the event again.
        FirebaseAnalyticsManager.sendFirebaseSceenViewEvent(
            this,
            "screen_view",
            "통합로그인",
            "공통",
            null,
            null,
            FirebaseAnalyticsConfig.Type.OTHERS.value
        )
    }
}
