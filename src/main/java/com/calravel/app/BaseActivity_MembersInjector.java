/*
 * Static setter for BaseActivity's single @Inject field, the alarm service.
 */
package com.calravel.app;

import com.calravel.pma.feature.alarm.data.AlarmService;

public final class BaseActivity_MembersInjector {
  public static void injectAlarmService(BaseActivity instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }
}
