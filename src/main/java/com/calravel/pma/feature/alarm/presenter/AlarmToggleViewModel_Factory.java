/*
 * Creates AlarmToggleViewModel with its use case; the alarmService field still has to be set by
 * the members injector.
 */
package com.calravel.pma.feature.alarm.presenter;

import com.calravel.pma.feature.alarm.interactor.ChangeAlarmTimeUseCase;

public final class AlarmToggleViewModel_Factory {
  public static AlarmToggleViewModel newInstance(ChangeAlarmTimeUseCase changeAlarmTimeUseCase) {
    return new AlarmToggleViewModel(changeAlarmTimeUseCase);
  }
}
