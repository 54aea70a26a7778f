package com.calravel.pma.feature.alarm.view;

import com.calravel.pma.feature.alarm.data.AlarmService;

public final class StartupReceiver_MembersInjector {
  public static void injectAlarmService(StartupReceiver instance, AlarmService alarmService) {
    instance.alarmService = alarmService;
  }
}
