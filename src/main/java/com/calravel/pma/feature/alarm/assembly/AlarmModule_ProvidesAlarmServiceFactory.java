/*
 * Builds an AlarmService by passing the context to AlarmModule's provider on its Kotlin object
 * instance.
 */
package com.calravel.pma.feature.alarm.assembly;

import android.content.Context;

import com.calravel.pma.feature.alarm.data.AlarmService;

public final class AlarmModule_ProvidesAlarmServiceFactory {
  public static AlarmService providesAlarmService(Context context) {
    return AlarmModule.INSTANCE.providesAlarmService(context);
  }
}
