/*
 * Unit tests of RssGridAdapter, built directly with the app context. They cover its category
 * filter, which runs asynchronously and so is awaited with settleUntil, and the sizing of an
 * RssItem in the smallRect display style.
 */
package com.calravel.pma.feature.main.view.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.StationLayoutDisplayStyle2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssGridAdapterTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void categoryFilterKeepsSegmentsWithTheCategoryAmongAnyOfTheirs() {
        RssGridAdapter grid = new RssGridAdapter(App.ctx(), new StationLayout(), Arrays.asList(
                info("Brahms", "Concerts"), info("Organist", "Interviews", "concerts"), info("Composer", "Interviews")));
        // Matching ignores case and looks at every category. Brahms (Concerts) and Organist
        // (Interviews, concerts) stay, Composer goes, and the original order is kept.
        grid.getFilter().filter("CONCERTS");
        assertTrue(AppHarness.settleUntil(5000, () -> grid.getItemCount() == 2));
        assertEquals("Organist", grid.getItem(1).title);
        // A null constraint drops the filter and brings back all three.
        grid.getFilter().filter(null);
        assertTrue(AppHarness.settleUntil(5000, () -> grid.getItemCount() == 3));
    }

    @Test
    public void aSmallRectItemGivesTheTitleHalfItsWidth() {
        StationLayout layout = new StationLayout();
        layout.setDisplayStyle(new StationLayoutDisplayStyle2("smallRect"));
        RssItem item = RssItem.create(App.ctx(), layout, 1);
        int width = item.findViewById(R.id.thumbnailContainer).getLayoutParams().width;
        assertTrue(width > 0);
        // The title gets half the thumbnail container's width by integer division; for example,
        // 301 gives 150.
        assertEquals(width / 2, item.findViewById(R.id.title).getLayoutParams().width);
    }

    /**
     * Builds a segment with the given categories and also passes the first category as its own
     * argument, so at least one category is required. All other arguments are fixed.
     */
    private static SegmentShortInfo info(String title, String... categories) {
        List<String> all = Arrays.asList(categories);
        return new SegmentShortInfo(1, title, null, false, false, all, all.get(0), false, null, null, null);
    }
}
