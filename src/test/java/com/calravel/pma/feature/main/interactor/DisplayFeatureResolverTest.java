/*
 * Checks how DisplayFeatureResolver.getFilterCriteria chooses between a feed's filter criteria and
 * a layout's MAIN_FILTER_CRITERIA overlay. The choice depends on whether the feed lists a
 * "FilterPanel" display feature and whether the layout has a FilterPanel MAIN_DISPLAY_FEATURE
 * overlay, and if so, whether that overlay forces its criteria.
 */
package com.calravel.pma.feature.main.interactor;

import static org.junit.Assert.assertEquals;

import com.calravel.pma.feature.main.enitity.SegmentFeed;
import com.calravel.rbm.data.ElementOverlay;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.StationLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class DisplayFeatureResolverTest {
    private static final List<String> FEED = Arrays.asList("Local", "Politics");
    /**
     * Matches the "Sports" value that criteria() always puts in the layout's criteria overlay.
     */
    private static final List<String> LAYOUT = Collections.singletonList("Sports");
    /**
     * Typed as List<Object> to compare against an empty result; List equality ignores the element
     * type.
     */
    private static final List<Object> NONE = Collections.emptyList();

    @Test
    public void feedCriteriaNeedItsFilterPanel() {
        // With no panel overlay on the layout, the feed's criteria are used only when the feed
        // itself has a FilterPanel.
        assertEquals(FEED, criteria(null, feed(FEED, "FilterPanel")));
        assertEquals(NONE, criteria(null, feed(FEED, "NewsRiverHeader")));
        // A null feed gives an empty list, not null.
        assertEquals(NONE, criteria(null, null));
    }

    @Test
    public void layoutFilterPanelFillsInOrForcesItsCriteria() {
        // An unforced layout panel gives way to a feed that has its own FilterPanel.
        assertEquals(FEED, criteria(false, feed(FEED, "FilterPanel")));
        // It fills in the layout's criteria when the feed has no panel or, in the next case, no
        // feed at all.
        assertEquals(LAYOUT, criteria(false, feed(FEED, "NewsRiverHeader")));
        assertEquals(LAYOUT, criteria(false, null));
        // A forced layout panel wins even over a feed that has a FilterPanel.
        assertEquals(LAYOUT, criteria(true, feed(FEED, "FilterPanel")));
    }

    /** A layout with a MAIN_FILTER_CRITERIA overlay, and a FilterPanel overlay unless forced is null. */
    private static List<String> criteria(Boolean forced, SegmentFeed feed) {
        StationLayout layout = new StationLayout();
        // The panel overlay is added before the criteria overlay, and only when a forced value is
        // given.
        if (forced != null) layout.getElementOverlays().add(overlay(ElementOverlay.Type.MAIN_DISPLAY_FEATURE, "FilterPanel", forced));
        layout.getElementOverlays().add(overlay(ElementOverlay.Type.MAIN_FILTER_CRITERIA, "Sports", false));
        return DisplayFeatureResolver.getFilterCriteria(layout, feed);
    }

    private static ElementOverlay overlay(ElementOverlay.Type type, String value, boolean forced) {
        ElementOverlay o = new ElementOverlay();
        o.setType(type);
        o.setValue(value);
        o.setForceOverride(forced);
        return o;
    }

    private static SegmentFeed feed(List<String> criteria, String feature) {
        // A feed with no segments and a single display feature, enough for the resolver to read
        // criteria and features.
        return new SegmentFeed() {
            public List<SegmentShortInfo> getSegmentShortInfos() { return Collections.emptyList(); }
            public List<String> getFilterCriteria() { return criteria; }
            public Set<String> getDisplayFeatures() { return Collections.singleton(feature); }
        };
    }
}
