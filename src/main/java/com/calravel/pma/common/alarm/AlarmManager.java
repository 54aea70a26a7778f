/*
 * Hands out alarm signals bound to one target and passes scheduling and cancelling on to the
 * shared context. Every signal it creates or emits is first given a reference back to this
 * manager, so code that receives a signal can reschedule or cancel it directly.
 */
package com.calravel.pma.common.alarm;

import io.reactivex.Flowable;

import java.time.Instant;

public final class AlarmManager implements SystemAlarmManager<Signal> {
    private final AlarmManagerContext amContext;
    private final String target;
    private final Flowable<Signal> signals;

    AlarmManager(AlarmManagerContext amContext, String target, Flowable<Signal> signals) {
        this.amContext = amContext;
        this.target = target;
        this.signals = signals;
    }

    @Override
    public Signal createSignal() {
        return injectControls(new Signal(target));
    }

    @Override
    public void schedule(Signal signal, Instant when) {
        amContext.schedule(signal, when);
    }

    @Override
    public void cancel(Signal signal) {
        amContext.cancel(signal);
    }

    @Override
    public Flowable<Signal> signals() {
        // doOnNext runs for each emitted signal, attaching this manager before any subscriber sees
        // it.
        return signals.doOnNext(this::injectControls);
    }

    private Signal injectControls(Signal signal) {
        return signal.setAlarmManager(this);
    }
}
