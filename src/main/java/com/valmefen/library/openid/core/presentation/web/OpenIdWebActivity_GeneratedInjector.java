package com.valmefen.library.openid.core.presentation.web;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ActivityComponent that allows injection into the OpenIdWebActivity class.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = OpenIdWebActivity.class
)
public interface OpenIdWebActivity_GeneratedInjector {
  void injectOpenIdWebActivity(OpenIdWebActivity openIdWebActivity);
}
