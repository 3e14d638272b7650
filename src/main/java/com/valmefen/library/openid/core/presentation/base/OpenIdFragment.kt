/*
 * Base fragment for the login screens that adds keyboard hiding on top of the system-check
 * fragment.
 */
package com.valmefen.library.openid.core.presentation.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckerFragment

/**
 * Base of the login fragments (the super of the generated Hilt_OpenIdLoginFragment).
 */
abstract class OpenIdFragment : SystemCheckerFragment() {

    fun hideKeyboard() {
        // Falls back to the fragment's own view when nothing has focus; if neither exists, it
        // returns without hiding the keyboard.
        val focused = activity?.currentFocus ?: view ?: return
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
