/*
 * Checks TimerOnToggle on virtual time: its action runs only once the observed flag has stayed
 * true for the full delay.
 */
package com.calravel.pma.feature.messagerecording.data.util;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TimerOnToggleTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void turnsOffOnlyAfterStayingOnForTheWholeDelay() {
        TestScheduler time = new TestScheduler();
        // Rx computation scheduling goes to the TestScheduler, so advanceTimeBy drives the timer.
        // tearDown resets it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        BehaviorSubject<Boolean> on = BehaviorSubject.createDefault(false);
        AtomicInteger fired = new AtomicInteger();
        new TimerOnToggle(on).schedule(1000, fired::incrementAndGet);

        on.onNext(true);
        time.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        // Dropping to false at 999 ms cancels the pending run, so even 10 s later nothing has
        // fired.
        on.onNext(false);
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        assertEquals(0, fired.get());

        // Turned on again and held, it has not fired at 999 ms and fires once at exactly 1000 ms.
        on.onNext(true);
        time.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        assertEquals(0, fired.get());
        time.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(1, fired.get());
    }
}
