/*
 * Creates SleepTimerToggleViewModel; alarmService is set afterwards by its members injector.
 */
package com.calravel.pma.feature.alarm.presenter;

public final class SleepTimerToggleViewModel_Factory {
  public static SleepTimerToggleViewModel newInstance() {
    return new SleepTimerToggleViewModel();
  }
}
