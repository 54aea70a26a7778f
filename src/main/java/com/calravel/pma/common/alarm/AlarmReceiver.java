package com.calravel.pma.common.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the system's alarm broadcasts and posts their signals to the alarm managers. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's data carries the signal's URI; it is passed on as it is, even when null.
        AlarmManagerContext.getSharedInstance(context).postReceivedSignal(intent.getData());
    }
}
