package com.valmefen.library.openid.core.presentation.base

import android.content.Intent
import android.view.inputmethod.InputMethodManager

/**
 * Base of the Ticket, Tour and Integrate login screens (through their generated Hilt_* bases).
 * Each screen overrides cancelLogin with the result extras it hands back.
 */
abstract class OpenIdLoginActivity : Hilt_OpenIdLoginActivity() {

    open fun cancelLogin() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    fun hideKeyboard() {
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        currentFocus?.also { view ->
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
