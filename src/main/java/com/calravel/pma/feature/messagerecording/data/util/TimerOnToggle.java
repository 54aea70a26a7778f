/*
 * Runs an action a fixed delay after a boolean stream reports true, and drops the pending run when
 * it reports false. schedule stores the delay and action and subscribes to the stream; cancel
 * disposes both the timer and the stream subscription. Each subscription is kept in an atomic
 * reference, and setting a new one there disposes the old one.
 */
package com.calravel.pma.feature.messagerecording.data.util;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

public class TimerOnToggle {
    private final AtomicReference<Disposable> timerDisposable = new AtomicReference<>();
    private final AtomicReference<Disposable> toggleDisposable = new AtomicReference<>();

    private long delayMillis = 0;
    @Nullable
    private Action action = null;
    /**
     * Starts true, so the cancel at the top of schedule does nothing on first use.
     */
    private AtomicBoolean canceled = new AtomicBoolean(true);

    private final Observable<Boolean> toggleUpdates;

    public TimerOnToggle(Observable<Boolean> toggleUpdates) {
        this.toggleUpdates = toggleUpdates;
    }

    public void schedule(long delayMillis, Action action) {
        cancel(); // Cancel if wasn't previously canceled
        // Cleared before subscribing, because a stream that emits on subscribe would otherwise
        // have that first value ignored by onToggleStateChange.
        canceled.set(false);

        this.delayMillis = delayMillis;
        this.action = action;

        DisposableHelper.set(toggleDisposable, subscribeToToggleUpdates());
    }

    public void cancel() {
        // getAndSet makes a repeated cancel return early, and setting the flag first makes late
        // stream values stop starting timers.
        if (canceled.getAndSet(true)) return;
        DisposableHelper.set(timerDisposable, null);
        DisposableHelper.set(toggleDisposable, null);
        delayMillis = 0;
        action = null;
    }

    private Disposable subscribeToToggleUpdates() {
        return toggleUpdates.subscribe(this::onToggleStateChange);
    }

    private void onToggleStateChange(boolean started) {
        if (canceled.get()) return;
        if (started) {
            // A repeated true disposes the running timer and starts a new one, so the delay counts
            // from the latest true.
            DisposableHelper.set(timerDisposable, startTimer(delayMillis, action));
        } else {
            DisposableHelper.set(timerDisposable, null);
        }
    }

    private Disposable startTimer(long delay, Action action) {
        return Completable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribe(action);
    }
}
