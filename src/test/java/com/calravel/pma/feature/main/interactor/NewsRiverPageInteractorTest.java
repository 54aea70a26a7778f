/*
 * Checks that indexOfCurrent returns the position of the first item on the air. Items are built
 * with AiringStateTest's info, PAST and FUTURE.
 */
package com.calravel.pma.feature.main.interactor;

import static com.calravel.rbm.data.AiringStateTest.FUTURE;
import static com.calravel.rbm.data.AiringStateTest.PAST;
import static com.calravel.rbm.data.AiringStateTest.info;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calravel.rbm.data.SegmentShortInfo;

import org.junit.Test;

import java.util.Arrays;

public class NewsRiverPageInteractorTest {
    @Test
    public void currentIsTheFirstItemOnTheAir() {
        SegmentShortInfo undated = info(null, null), past = info(PAST, PAST), future = info(FUTURE, null);
        // Index 3 is the first entry built from PAST then FUTURE. The undated entry, the null
        // entry and the all-PAST entry before it are passed over.
        assertEquals(3, NewsRiverPageInteractor.indexOfCurrent(
                Arrays.asList(undated, null, past, info(PAST, FUTURE), future, info(null, FUTURE))).getAsInt());
        // With nothing on the air the result is an empty OptionalInt rather than -1.
        assertFalse(NewsRiverPageInteractor.indexOfCurrent(Arrays.asList(undated, past, future)).isPresent());
    }
}
