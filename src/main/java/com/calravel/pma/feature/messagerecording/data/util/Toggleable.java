/*
 * Describes something that can be switched on and off and reports its state as a stream, with
 * defaults for isOff and toggle and a helper that turns it off after a delay.
 */
package com.calravel.pma.feature.messagerecording.data.util;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

public interface Toggleable {
    boolean isOn();
    default boolean isOff() {
        return !isOn();
    }

    Maybe<?> turnOn();
    void turnOff();
    default void toggle() {
        if (isOn()) {
            turnOff();
        } else {
            turnOn();
        }
    }

    Observable<Boolean> updates();

    static void setupOffTimer(Toggleable toggleable, long delayMillis) {
        new TimerOnToggle(toggleable.updates())
                .schedule(delayMillis, toggleable::turnOff);
    }
}
