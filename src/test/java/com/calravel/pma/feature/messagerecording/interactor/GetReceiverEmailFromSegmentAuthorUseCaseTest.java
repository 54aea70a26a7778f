/*
 * Checks how GetReceiverEmailFromSegmentAuthorUseCase picks a receiver from a segment's authors. A
 * single author that is an e-mail address is returned. A non-address name, two addresses or no
 * authors all give null.
 */
package com.calravel.pma.feature.messagerecording.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calravel.AppHarness;
import com.calravel.rbm.data.Segment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetReceiverEmailFromSegmentAuthorUseCaseTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void theReceiverIsTheOnlyAuthorWithAValidAddress() {
        assertEquals("host@example.org", receiver(Collections.singletonList("host@example.org")));
        assertNull(receiver(Collections.singletonList("The Morning Host")));
        // Two valid addresses give null, not the first of them.
        assertNull(receiver(Arrays.asList("a@example.org", "b@example.org")));
        assertNull(receiver(Collections.emptyList()));
    }

    /**
     * Builds a segment holding only the authors and runs the use case on it.
     */
    private static String receiver(List<String> authors) {
        Segment segment = new Segment();
        segment.setAuthors(authors);
        return new GetReceiverEmailFromSegmentAuthorUseCase().invoke(segment);
    }
}
