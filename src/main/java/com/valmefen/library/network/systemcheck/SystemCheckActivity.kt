package com.valmefen.library.network.systemcheck

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.valmefen.library.network.databinding.NetworklibActivitySystemCheckBinding

/**
 * The system-check (periodic inspection) screen: shows the inspection page, from its URL or from the
 * HTML an API answered with (relative links resolve against that API URL). Leaving it ends the check:
 * the result is RESULT_OK, so the SystemCheckerActivity that opened it closes as well.
 */
class SystemCheckActivity : AppCompatActivity() {

    private lateinit var binding: NetworklibActivitySystemCheckBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NetworklibActivitySystemCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemCheckManager.onSystemCheckActivityShown(this)

        val url = intent.getStringExtra(SystemCheckManager.EXTRA_URL)
        val html = intent.getStringExtra(SystemCheckManager.EXTRA_HTML)
        val apiUrl = intent.getStringExtra(SystemCheckManager.EXTRA_API_URL)
        val showHeader = intent.getBooleanExtra(SystemCheckManager.EXTRA_SHOW_HEADER, true)

        binding.clHeader.visibility = if (showHeader) View.VISIBLE else View.GONE
        binding.ivBack.setOnClickListener { closeSystemCheck() }
        onBackPressedDispatcher.addCallback(this) { closeSystemCheck() }

        binding.wv.webViewClient = WebViewClient()
        when {
            !url.isNullOrEmpty() -> binding.wv.loadUrl(url)
            !html.isNullOrEmpty() -> binding.wv.loadDataWithBaseURL(apiUrl, html, "text/html", "utf-8", null)
        }
    }

    override fun onDestroy() {
        SystemCheckManager.onSystemCheckActivityGone(this)
        super.onDestroy()
    }

    private fun closeSystemCheck() {
        setResult(Activity.RESULT_OK)
        SystemCheckManager.onSystemCheckActivityGone(this)
        finish()
    }
}
