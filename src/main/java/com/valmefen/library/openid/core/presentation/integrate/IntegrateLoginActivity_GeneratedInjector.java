package com.valmefen.library.openid.core.presentation.integrate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ActivityComponent that allows injection into the IntegrateLoginActivity class.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = IntegrateLoginActivity.class
)
public interface IntegrateLoginActivity_GeneratedInjector {
  void injectIntegrateLoginActivity(IntegrateLoginActivity integrateLoginActivity);
}
