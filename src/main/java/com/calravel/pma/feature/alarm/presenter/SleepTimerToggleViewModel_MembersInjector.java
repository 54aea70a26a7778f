/*
 * Assigns the AlarmService to the view model's lateinit field, which isOn and onUserToggle read.
 */
package com.calravel.pma.feature.alarm.presenter;

import com.calravel.pma.feature.alarm.data.AlarmService;

public final class SleepTimerToggleViewModel_MembersInjector {
  public static void injectAlarmService(SleepTimerToggleViewModel instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }
}
