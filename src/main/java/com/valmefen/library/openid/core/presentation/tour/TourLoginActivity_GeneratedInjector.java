package com.valmefen.library.openid.core.presentation.tour;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ActivityComponent that allows injection into the TourLoginActivity class.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TourLoginActivity.class
)
public interface TourLoginActivity_GeneratedInjector {
  void injectTourLoginActivity(TourLoginActivity tourLoginActivity);
}
