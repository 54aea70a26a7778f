/*
 * Sets the lateinit alarmService on an existing view model; reading it before this throws.
 */
package com.calravel.pma.feature.alarm.presenter;

import com.calravel.pma.feature.alarm.data.AlarmService;

public final class AlarmToggleViewModel_MembersInjector {
  public static void injectAlarmService(AlarmToggleViewModel instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }
}
