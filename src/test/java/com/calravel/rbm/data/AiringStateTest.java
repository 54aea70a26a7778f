/*
 * Checks AiringState.now against segment dates set one hour before and one hour after the moment
 * the class loads. A segment is FUTURE before its start, EXPIRED after its end, and ENABLED
 * between them. A missing date leaves that side open, and when both dates are null there is no
 * state at all.
 */
package com.calravel.rbm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.Date;

public class AiringStateTest {
    public static final Date PAST = new Date(System.currentTimeMillis() - 3_600_000);
    public static final Date FUTURE = new Date(System.currentTimeMillis() + 3_600_000);

    public static SegmentShortInfo info(Date start, Date end) {
        return new SegmentShortInfo(0, "t", null, false, false, java.util.Collections.emptyList(), null, false, null, start, end);
    }

    @Test
    public void stateFollowsTheAiringDates() {
        assertEquals(AiringState.FUTURE, AiringState.now(info(FUTURE, null)).get());
        assertEquals(AiringState.EXPIRED, AiringState.now(info(PAST, PAST)).get());
        assertEquals(AiringState.EXPIRED, AiringState.now(info(null, PAST)).get());
        assertEquals(AiringState.ENABLED, AiringState.now(info(PAST, FUTURE)).get());
        assertEquals(AiringState.ENABLED, AiringState.now(info(PAST, null)).get());
        assertFalse(AiringState.now(info(null, null)).isPresent());
    }
}
