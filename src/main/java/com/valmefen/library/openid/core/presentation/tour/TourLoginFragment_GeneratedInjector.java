package com.valmefen.library.openid.core.presentation.tour;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's FragmentComponent that allows injection into the TourLoginFragment class.
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TourLoginFragment.class
)
public interface TourLoginFragment_GeneratedInjector {
  void injectTourLoginFragment(TourLoginFragment tourLoginFragment);
}
