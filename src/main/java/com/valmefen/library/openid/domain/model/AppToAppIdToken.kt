package com.valmefen.library.openid.domain.model

import com.valmefen.library.openid.domain.constants.OpenIdClientId

/** An id token read from a sibling app's content provider. */
data class AppToAppIdToken(
    val clientId: OpenIdClientId?,
    val flavorName: String?,
    val idToken: String,
) {
    data class AppInfo(val id: OpenIdClientId)

    companion object {
        private val flavorSuffixes = listOf("prod", "prd", "rc", "qa", "dev")

        /**
         * "com.valmefen.app.ticket.dev" → (TICKET_APP, "dev"); a package without a flavor suffix
         * is "prod"; a package of no known app gives a null app.
         */
        fun convertPackageNameToAppInfo(packageName: String): Pair<AppInfo?, String> {
            val suffix = packageName.substringAfterLast('.')
            val flavor = if (suffix in flavorSuffixes) suffix else "prod"
            val basePackage = if (suffix in flavorSuffixes) packageName.substringBeforeLast('.') else packageName
            val clientId = OpenIdClientId.values().firstOrNull { it.packageName == basePackage }
            return Pair(clientId?.let { AppInfo(it) }, flavor)
        }
    }
}
