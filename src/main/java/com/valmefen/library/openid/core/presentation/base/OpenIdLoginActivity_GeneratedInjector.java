package com.valmefen.library.openid.core.presentation.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ActivityComponent that allows injection into the OpenIdLoginActivity class.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = OpenIdLoginActivity.class
)
public interface OpenIdLoginActivity_GeneratedInjector {
  void injectOpenIdLoginActivity(OpenIdLoginActivity openIdLoginActivity);
}
