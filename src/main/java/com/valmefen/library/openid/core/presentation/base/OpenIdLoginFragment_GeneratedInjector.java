package com.valmefen.library.openid.core.presentation.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's FragmentComponent that allows injection into the OpenIdLoginFragment class.
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = OpenIdLoginFragment.class
)
public interface OpenIdLoginFragment_GeneratedInjector {
  void injectOpenIdLoginFragment(OpenIdLoginFragment openIdLoginFragment);
}
