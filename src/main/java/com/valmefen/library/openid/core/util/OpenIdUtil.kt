package com.valmefen.library.openid.core.util

import android.content.Context
import android.graphics.drawable.Drawable

/** The host app's label and icon, shown on the library's dialogs and web screen. */
object OpenIdUtil {
    fun getApplicationName(context: Context?): String {
        val appInfo = context?.applicationInfo ?: return ""
        return context.packageManager.getApplicationLabel(appInfo).toString()
    }

    fun getApplicationIconDrawable(context: Context?): Drawable? {
        return try {
            context?.packageManager?.getApplicationIcon(context.packageName)
        } catch (e: Exception) {
            null
        }
    }
}
