package com.valmefen.library.openid.core.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/** What Hilt's processor would generate for {@link UseCaseModule}: the module under the name the component lists. */
@OriginatingElement(topLevelClass = UseCaseModule.class)
@InstallIn(SingletonComponent.class)
@Module(includes = UseCaseModule.class)
public final class HiltWrapper_UseCaseModule {
}
