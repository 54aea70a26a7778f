/*
 * Builds RegistrationModelImpl from RbmApi and the settings provider by calling AppModule's
 * provider through the object's INSTANCE field, as Java reaches a Kotlin object.
 */
package com.calravel.pma.assembly;

import com.calravel.configuration.SettingsProvider;
import com.calravel.pma.feature.registration.entity.RegistrationModelImpl;
import com.calravel.rbm.RbmApi;

public final class AppModule_ProvideRegistrationModelImplFactory {
  public static RegistrationModelImpl provideRegistrationModelImpl(RbmApi rbmApi, SettingsProvider settings) {
    return AppModule.INSTANCE.provideRegistrationModelImpl(rbmApi, settings);
  }
}
