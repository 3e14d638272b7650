package com.valmefen.library.openid.core.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/** What Hilt's processor would generate for {@link ApiModule}: the module under the name the component lists. */
@OriginatingElement(topLevelClass = ApiModule.class)
@InstallIn(SingletonComponent.class)
@Module(includes = ApiModule.class)
public final class HiltWrapper_ApiModule {
}
