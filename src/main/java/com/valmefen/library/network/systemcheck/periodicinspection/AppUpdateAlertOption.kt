package com.valmefen.library.network.systemcheck.periodicinspection

import androidx.annotation.StyleRes

/**
 * Look of the force/recommend update dialogs; null or empty values fall back to the library defaults.
 */
data class AppUpdateAlertOption(
    @StyleRes val styleResId: Int? = null,
    val title: String? = null,
    val message: String? = null,
    val useOneButton: Boolean = false
)
