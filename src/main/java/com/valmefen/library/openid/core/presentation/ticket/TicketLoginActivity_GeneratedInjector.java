package com.valmefen.library.openid.core.presentation.ticket;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ActivityComponent that allows injection into the TicketLoginActivity class.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TicketLoginActivity.class
)
public interface TicketLoginActivity_GeneratedInjector {
  void injectTicketLoginActivity(TicketLoginActivity ticketLoginActivity);
}
