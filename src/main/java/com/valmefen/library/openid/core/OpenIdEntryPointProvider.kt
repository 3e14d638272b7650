package com.valmefen.library.openid.core

import com.valmefen.library.openid.core.di.OpenIdEntryPoint
import dagger.hilt.android.EntryPointAccessors

/**
 * The Hilt entry point is looked up again from OpenIdManager.appContext on each call.
 */
internal object OpenIdEntryPointProvider : () -> OpenIdEntryPoint {
    override operator fun invoke(): OpenIdEntryPoint =
        EntryPointAccessors.fromApplication(OpenIdManager.appContext, OpenIdEntryPoint::class.java)
}
