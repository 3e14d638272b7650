/*
 * Integer request codes for save, changed-account save, hint and read requests.
 */
package com.valmefen.library.openid.domain.constants

object GoogleSmartLockRequestCode {
    const val Save = 1
    const val SaveChangedAccount = 2
    const val Hint = 3
    const val Read = 4
}
