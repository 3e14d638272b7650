package com.valmefen.library.widget.location

import android.location.Location

interface OnInterparkLocationListener {
    /** The found location (null when none) and the javascript: URL built for it. */
    fun emitLocationResult(location: Location?, scriptData: String?)

    /** The location settings check failed (e.g. location is switched off). */
    fun locationSettingFail(exception: Exception)
}
