/*
 * Integer states for biometric login availability, from 0 (Available) to 5 (LockBiometric).
 */
package com.valmefen.library.openid.domain.constants

object BiometricAvailableState {
    const val Available = 0
    const val UnAvailable = 1
    const val HaveNotEnrolled = 2
    const val HaveNotEnrolledAndExistingUser = 3
    const val UnDefined = 4
    const val LockBiometric = 5
}
