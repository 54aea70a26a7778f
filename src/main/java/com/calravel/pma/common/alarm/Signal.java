package com.calravel.pma.common.alarm;

import java.time.Instant;
import java.util.Map;
import java.util.TreeMap;

/**
 * An alarm of one target with its parameters; it travels as the URI alarm://&lt;package&gt;/&lt;target&gt;?k=v.
 * Parameters are kept sorted, so equal signals give equal URIs and so replace each other's alarm.
 */
public final class Signal {
    final String target;
    /**
     * Sorted by key, so equal parameters always give the same URI.
     */
    final Map<String, String> payload = new TreeMap<>();
    /**
     * Set by the manager that creates or receives the signal; schedule and cancel both need it set
     * first.
     */
    private AlarmManager alarmManager;

    Signal(String target) {
        this.target = target;
    }

    /**
     * A repeated key replaces its earlier value; returns this so calls can be chained.
     */
    public Signal putParam(String key, String value) {
        payload.put(key, value);
        return this;
    }

    /** Schedules this signal through the manager that created or received it. */
    public void schedule(Instant when) {
        alarmManager.schedule(this, when);
    }

    public void cancel() {
        alarmManager.cancel(this);
    }

    Signal setAlarmManager(AlarmManager alarmManager) {
        this.alarmManager = alarmManager;
        return this;
    }
}
