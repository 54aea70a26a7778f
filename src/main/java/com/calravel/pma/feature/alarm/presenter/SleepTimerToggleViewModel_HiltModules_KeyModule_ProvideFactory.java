/*
 * Returns SleepTimerToggleViewModel's fully qualified class name as a string.
 */
package com.calravel.pma.feature.alarm.presenter;

public final class SleepTimerToggleViewModel_HiltModules_KeyModule_ProvideFactory {
  public static String provide() {
    return "com.calravel.pma.feature.alarm.presenter.SleepTimerToggleViewModel";
  }
}
