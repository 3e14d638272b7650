package com.valmefen.mobile.ticket;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ApplicationComponent that allows injection into the
// MobileTicketApplication class.
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = MobileTicketApplication.class
)
public interface MobileTicketApplication_GeneratedInjector {
  /**
   * Called from hiltInternalInject to fill MobileTicketApplication's injected members from the
   * singleton component.
   */
  void injectMobileTicketApplication(MobileTicketApplication mobileTicketApplication);
}
