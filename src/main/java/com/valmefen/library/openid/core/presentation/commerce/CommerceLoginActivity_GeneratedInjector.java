package com.valmefen.library.openid.core.presentation.commerce;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ActivityComponent that allows injection into the CommerceLoginActivity class.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = CommerceLoginActivity.class
)
public interface CommerceLoginActivity_GeneratedInjector {
  void injectCommerceLoginActivity(CommerceLoginActivity commerceLoginActivity);
}
