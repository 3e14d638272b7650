/*
 * Enum that pairs each biometric enable setting with an integer code.
 */
package com.valmefen.library.openid.domain.constants

enum class BiometricEnableState(val code: Int) {

    NULL(0),
    ENABLE(1),
    DISABLE(2);
}
