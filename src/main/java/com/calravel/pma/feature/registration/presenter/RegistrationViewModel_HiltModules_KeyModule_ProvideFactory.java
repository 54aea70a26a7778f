/*
 * Returns the registration ViewModel's fully qualified class name as its key string.
 */
package com.calravel.pma.feature.registration.presenter;

public final class RegistrationViewModel_HiltModules_KeyModule_ProvideFactory {
  public static String provide() {
    return "com.calravel.pma.feature.registration.presenter.RegistrationViewModel";
  }
}
