package com.valmefen.library.openid.core.presentation.ticket;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's FragmentComponent that allows injection into the TicketLoginFragment class.
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = TicketLoginFragment.class
)
public interface TicketLoginFragment_GeneratedInjector {
  void injectTicketLoginFragment(TicketLoginFragment ticketLoginFragment);
}
