/*
 * Logs each received key at info level, prefixed with get_.
 */
package com.valmefen.library.openid.data.repository

import com.valmefen.library.debugtool.log.TimberUtil

object LogKeyLambda : (String) -> Unit {
    override fun invoke(key: String) {
        TimberUtil.i("get_$key")
    }
}
