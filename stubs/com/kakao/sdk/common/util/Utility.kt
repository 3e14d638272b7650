// Stand-in for the Kakao SDK v2 (com.kakao.sdk:v2-common) Utility, which no reachable registry serves.
// getKeyHash: Base64 of the SHA-1 of the app's first signing certificate, as Kakao's console expects.
package com.kakao.sdk.common.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

object Utility {
    @JvmStatic
    fun getKeyHash(context: Context): String {
        @Suppress("DEPRECATION")
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        @Suppress("DEPRECATION")
        val signature = info.signatures?.firstOrNull() ?: throw IllegalStateException("no signature")
        val digest = MessageDigest.getInstance("SHA").digest(signature.toByteArray())
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
