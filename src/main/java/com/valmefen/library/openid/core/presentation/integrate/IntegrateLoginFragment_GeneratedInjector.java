package com.valmefen.library.openid.core.presentation.integrate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's FragmentComponent that allows injection into the IntegrateLoginFragment class.
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = IntegrateLoginFragment.class
)
public interface IntegrateLoginFragment_GeneratedInjector {
  void injectIntegrateLoginFragment(IntegrateLoginFragment integrateLoginFragment);
}
