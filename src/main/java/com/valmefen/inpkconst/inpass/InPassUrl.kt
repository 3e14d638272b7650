/*
 * Supplies the scheme, host and path of each InPass endpoint as extension functions. Callers bring
 * them into scope with with(InPassUrl) and join scheme, host and path into one URL string. The
 * base URL host follows CommonUrl.buildOption, which is read at each call.
 */
package com.valmefen.inpkconst.inpass

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl

object InPassUrl {

    /** InPass API hosts: AppCenter, then the f-openapi hosts (PRD, DEV/QA, RC) */
    @JvmStatic
    val inpassHostList: List<String> = listOf(
        "https://api.appcenter.ms",
        "https://f-openapi.example",
        "st-f-openapi.example",
        "sb-f-openapi.example"
    )

    /**
     * DEV and QA share one host. This when has no else branch, so each new AppBuildOption value
     * must be added here.
     */
    fun InPass.host() = when(this) {
        InPass.API_APPCENTER -> "api.appcenter.ms"
        InPass.API_BASEURL -> {
            when (CommonUrl.buildOption) {
                AppBuildOption.DEV, AppBuildOption.QA -> "st-f-openapi.example"
                AppBuildOption.RC -> "sb-f-openapi.example"
                AppBuildOption.PRD -> "f-openapi.example"
            }
        }
    }

    fun InPass.scheme() = when(this) {
        InPass.API_APPCENTER -> CommonUrl.isSSL(true)
        InPass.API_BASEURL -> CommonUrl.isSSL(true)
    }

    /**
     * Both endpoints use an empty path, so the URL ends at the host.
     */
    fun InPass.path() = when(this) {
        InPass.API_APPCENTER -> ""
        InPass.API_BASEURL -> ""
    }

}
