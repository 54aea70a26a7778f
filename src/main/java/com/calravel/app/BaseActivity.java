package com.calravel.app;

import com.calravel.pma.feature.alarm.data.AlarmService;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/** Base of every activity: a Hilt activity with the alarm service; the up arrow goes back. */
@AndroidEntryPoint
public class BaseActivity extends Hilt_BaseActivity {
    @Inject
    public AlarmService alarmService;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow finishes this activity and returns to whatever is below it in the task. It
        // does not navigate to a declared parent.
        finish();
        return true;
    }
}
