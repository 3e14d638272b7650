package com.valmefen.inpkconst.chat

import com.valmefen.inpkconst.common.AppBuildOption
import com.valmefen.inpkconst.common.CommonUrl

/** Chat Url: the host follows the entry's name (HYPHEN is "-"), with -dev before the domain on DEV and QA */
object ChatUrl {

    fun Chat.scheme(): String = CommonUrl.isSSL(true)

    fun Chat.host(): String {
        val name = this.name.lowercase().replace("_hyphen_", "-").replace("hyhpen", "-").replace('_', '-')
        return when (CommonUrl.buildOption) {
            AppBuildOption.DEV, AppBuildOption.QA -> "$name-dev${CommonUrl.INTERPARK_HOST}"
            AppBuildOption.RC, AppBuildOption.PRD -> "$name${CommonUrl.INTERPARK_HOST}"
        }
    }

    fun Chat.path(): String = ""
}
