/*
 * Turns alarm signals into wall-clock system alarms, and turns fired alarms back into signals. A
 * signal is encoded as an alarm URI, with the package as authority, the target as path and the
 * payload as query parameters. That URI becomes the data of a broadcast PendingIntent, and both
 * scheduling and cancelling rebuild that PendingIntent from the signal. Incoming URIs are decoded
 * and published on one event bus, and each manager made by createManager sees only the signals for
 * its own target.
 */
package com.calravel.pma.common.alarm;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.AlarmManagerCompat;
import androidx.core.content.ContextCompat;

import com.calravel.commons.extension.android.app.PendingIntents;
import com.calravel.commons.lang.LangUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("unused")
public final class AlarmManagerContext {
    public static final String ALARM_URI_SCHEME = "alarm";
    private static final String TAG = "AlarmManagerContext";
    private static AlarmManagerContext instance;

    private final Application app;
    /**
     * PublishSubject delivers only to current subscribers, so a signal posted while no manager
     * stream is subscribed is dropped.
     */
    private final PublishSubject<Signal> eventBus = PublishSubject.create();
    final android.app.AlarmManager alarmManager;

    private AlarmManagerContext(@NonNull Application app) {
        this.app = app;
        this.alarmManager = Objects.requireNonNull(ContextCompat.getSystemService(app, android.app.AlarmManager.class));
    }

    public AlarmManager createManager(String target) {
        // Every manager shares this one bus; the filter passes a signal only to managers whose
        // target matches exactly, and BUFFER queues signals a slow subscriber has not yet
        // requested.
        Flowable<Signal> flowable = eventBus.toFlowable(BackpressureStrategy.BUFFER)
                .filter(signal -> signal.target.equals(target));
        return new AlarmManager(this, target, flowable);
    }

    void schedule(@NonNull Signal signal, @NonNull Instant when) {
        // RTC_WAKEUP is the wall-clock alarm type, so the epoch millis below are read as real time.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, android.app.AlarmManager.RTC_WAKEUP, when.toEpochMilli(), createOperation(signal));
    }

    void cancel(@NonNull Signal signal) {
        // The PendingIntent is rebuilt rather than stored, so this cancels the scheduled alarm
        // only if the signal yields the same URI, payload included.
        alarmManager.cancel(createOperation(signal));
    }

    @NonNull
    PendingIntent createOperation(@NonNull Signal signal) {
        Uri uri = toUri(signal);
        Intent intent = new Intent(app, AlarmReceiver.class).setData(uri);
        return PendingIntents.getBroadcast(app, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    void postReceivedSignal(@NonNull Uri data) {
        eventBus.onNext(fromUri(data));
    }

    @NonNull
    Signal fromUri(@NonNull Uri uri) {
        LangUtils.require(ALARM_URI_SCHEME.equalsIgnoreCase(uri.getScheme()), "scheme should be:" + ALARM_URI_SCHEME);
        LangUtils.require(app.getPackageName().equals(uri.getAuthority()), "authority should be app package id");
        LangUtils.require(!uri.getPathSegments().isEmpty(), "wrong path structure");

        List<String> pathSegments = uri.getPathSegments();
        // With exactly two path segments the second is the target, otherwise the first; for
        // example, segments [reminder] and [x, reminder] both give the target reminder.
        String targetName = pathSegments.get(pathSegments.size() == 2 ? 1 : 0);
        LangUtils.require(!targetName.isEmpty(), "target identifier name is empty");
        Signal signal = new Signal(targetName);
        // Every query parameter becomes a payload entry; if a name repeats, getQueryParameter
        // returns only its first value.
        for (String param : uri.getQueryParameterNames()) {
            signal.putParam(param, uri.getQueryParameter(param));
        }
        return signal;
    }

    @NonNull
    Uri toUri(@NonNull Signal signal) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(ALARM_URI_SCHEME)
                .authority(app.getPackageName())
                .appendPath(signal.target);
        for (Map.Entry<String, String> param : signal.payload.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    @NonNull
    public static AlarmManagerContext getSharedInstance(Context context) {
        // Lazily creates one instance per process from the application context, so the cast
        // requires getApplicationContext to return the Application.
        if (instance == null) {
            Application applicationContext = (Application)context.getApplicationContext();
            instance = new AlarmManagerContext(applicationContext);
        }
        return instance;
    }
}
