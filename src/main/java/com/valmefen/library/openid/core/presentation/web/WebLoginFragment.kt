/*
 * Shows the login page in a WebView inside a fragment. newInstance stores the boolean flag in the
 * arguments, onCreateView inflates the binding, and onViewCreated reads the flag back, overlays a
 * thin progress bar, applies the shared WebUtils settings, attaches both clients and two script
 * interfaces, and then loads the page.
 */
package com.valmefen.library.openid.core.presentation.web

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.valmefen.library.analytic.google.AnalyticsWebInterface
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerFragment
import com.valmefen.library.openid.core.databinding.OpenidlibFragmentWebLoginBinding
import com.valmefen.library.openid.core.presentation.web.client.OpenIdPopupWebViewClient
import com.valmefen.library.openid.core.presentation.web.client.OpenIdWebChromeClient
import com.valmefen.library.openid.core.presentation.web.scriptinterface.WebAppInterface

internal class WebLoginFragment : SystemCheckerFragment() {

    companion object {
        /**
         * A null argument is stored as true, so the flag is always present in the bundle.
         */
        fun newInstance(isInterparkCorporation: Boolean? = true) = WebLoginFragment().apply {
            arguments = Bundle().apply {
                putBoolean("OPENID_KEY_IS_INTERPARK_CORPORATION", isInterparkCorporation ?: true)
            }
        }
    }

    private var _binding: OpenidlibFragmentWebLoginBinding? = null
    /**
     * This throws if it is read before onCreateView or after onDestroyView, while _binding is
     * null.
     */
    private val binding get() = _binding!!

    private var isInterparkCorporation: Boolean = true

    private var progressBar : ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = OpenidlibFragmentWebLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the destroyed view hierarchy, including its WebView, from
        // being held by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isInterparkCorporation =
            arguments?.getBoolean("OPENID_KEY_IS_INTERPARK_CORPORATION", true) ?: true

        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        val progressColor = Color.parseColor("#e83535")
        progressBar?.progressDrawable?.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        // Four dp are converted to whole pixels; on a display with density 2.0 this gives 8.
        val height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
                .toInt()
        val progressParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height
        )
        // The bar is added last, so it draws above the inflated content. With no layout rules, it
        // sits along the top edge.
        binding.root.addView(progressBar, progressParams)

        WebUtils.setWebSetting(binding.webview)
        // The cast requires the fragment's context to be an Activity. The chrome client drives the
        // bar and gets no page or section type.
        binding.webview.webChromeClient = OpenIdWebChromeClient(
            context as Activity,
            progressBar,
            null,
            null,
            isInterparkCorporation
        )
        binding.webview.webViewClient = OpenIdPopupWebViewClient(
            context as Activity,
            null,
            isInterparkCorporation
        )
        // Page scripts reach these objects as window properties under the given names.
        binding.webview.addJavascriptInterface(WebAppInterface(context, binding.webview), "WebAppInterface")
        binding.webview.addJavascriptInterface(AnalyticsWebInterface(context), "AnalyticsWebInterface")

        // The page is loaded only after the settings, clients and interfaces are in place, so the
        // first request already uses them.
        binding.webview.loadUrl("https://accounts.service.example/login/form")
    }

}
