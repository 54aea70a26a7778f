package com.calravel.pma.common.alarm;

import io.reactivex.Flowable;

import java.time.Instant;

/** Schedules signals of type S with the system's alarm clock and emits them when they fire. */
public interface SystemAlarmManager<S> {
    /**
     * Returns a new signal bound to this manager, ready for parameters and scheduling.
     */
    S createSignal();

    void schedule(S signal, Instant when);

    void cancel(S signal);

    Flowable<S> signals();
}
