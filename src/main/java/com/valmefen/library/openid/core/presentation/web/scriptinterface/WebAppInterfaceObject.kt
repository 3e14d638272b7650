/*
 * Holds the success and fail script strings that biometricAuth parses from JSON.
 */
package com.valmefen.library.openid.core.presentation.web.scriptinterface

internal data class WebAppInterfaceObject(
        val success :String? = null,
        val fail :String? = null
)
