/*
 * The activity's injection entry. When the activity is set up, the activity component's
 * implementation of this method receives the instance and fills its injected members.
 */
package com.valmefen.library.openid.core.presentation.integrate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// Interface implemented by Hilt's ActivityComponent that allows injection into the IntegrateCommerceLoginActivity class.
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = IntegrateCommerceLoginActivity.class
)
public interface IntegrateCommerceLoginActivity_GeneratedInjector {
  /**
   * Takes the activity itself, and its injected fields are assigned on this same instance.
   */
  void injectIntegrateCommerceLoginActivity(IntegrateCommerceLoginActivity integrateCommerceLoginActivity);
}
