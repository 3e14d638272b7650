package com.valmefen.library.widget.popup

import com.valmefen.library.widget.R

/**
 * Spinner and action sheet types share the transparent match theme. Any unlisted type falls back
 * to InterLibUpAlert.
 */
fun resolveDialogTheme(alertType: String): Int {
    return when (alertType) {
        "FULL" -> R.style.InterLibFullAlert
        "TRANSPARENT",
        "SPINNER_RADIUS_6",
        "SPINNER_RADIUS_10",
        "ACTION_SHEET" -> R.style.InterLibTransparentMatchAlert
        "BOTTOM_TRANSPARENT" -> R.style.InterLibUpTransparentAlert
        "CENTER" -> R.style.InterLibCenterAlert
        "CENTER_TRANSPARENT" -> R.style.InterLibTransparentWarpAlert
        else -> R.style.InterLibUpAlert
    }
}
