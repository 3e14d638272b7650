/*
 * Registers CommerceLoginViewModel for Hilt's view-model factory. BindsModule enters the view
 * model in a string-keyed map, and KeyModule adds the same string to the key set. Both strings are
 * the class's fully qualified name and must stay that way across a move or rename, or the factory
 * cannot match them.
 */
package com.valmefen.library.openid.core.presentation.commerce

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap
import dagger.hilt.codegen.OriginatingElement
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import dagger.multibindings.StringKey

/**
 * What Hilt's processor (2.50) would generate for @HiltViewModel [CommerceLoginViewModel]: its binding in the
 * view-model map and its key. The key's factory is CommerceLoginViewModel_HiltModules_KeyModule_ProvideFactory.
 */
@OriginatingElement(topLevelClass = CommerceLoginViewModel::class)
class CommerceLoginViewModel_HiltModules private constructor() {
    /**
     * Installed in ViewModelComponent, so each view-model scope builds its own instance.
     */
    @Module
    @InstallIn(ViewModelComponent::class)
    abstract class BindsModule {
        @Binds
        @IntoMap
        @StringKey("com.valmefen.library.openid.core.presentation.commerce.CommerceLoginViewModel")
        @HiltViewModelMap
        abstract fun binds(vm: CommerceLoginViewModel): ViewModel
    }

    /**
     * Installed in the activity-retained scope, so the key is known before any view model of that
     * activity is requested.
     */
    @Module
    @InstallIn(ActivityRetainedComponent::class)
    object KeyModule {
        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        @JvmStatic
        fun provide(): String = "com.valmefen.library.openid.core.presentation.commerce.CommerceLoginViewModel"
    }
}
