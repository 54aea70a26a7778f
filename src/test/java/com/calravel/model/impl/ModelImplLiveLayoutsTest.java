/*
 * Checks how the model picks, orders and fills a station's live layouts, using stations parsed
 * from inline XML with id 77. The first test covers which layouts are dropped, their sort by
 * position and where the favourites entry lands. The second covers mixing visual ads into a feed's
 * segments. Both use the harness server, whose base URL also builds the feed link.
 */
package com.calravel.model.impl;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.model.Model;
import com.calravel.rbm.api.StationGroupResponseConverter;
import com.calravel.rbm.data.SegmentShortInfo;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;
import com.calravel.rbm.data.VisualAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelImplLiveLayoutsTest {
    /**
     * Base URL of the harness server, ending in a slash, as the feed path is appended directly.
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @Test
    public void liveLayoutsDropHiddenOnesSortAndPlaceFavouritesClamped() {
        // Signed out, Members (authenticated only) is dropped, and so are Tablet (xlarge screens
        // only), Off (inactive underwriting 2) and Missing (no underwriting 9). On at position 1
        // and Guests at 5 remain, in that order, and Favorites is added after them.
        Station station = station("<stationLayout position='6' layoutType='HTML' headerTitle='Members' authenticateMode='displayAuthenticated'/>"
                + "<stationLayout position='5' layoutType='HTML' headerTitle='Guests' authenticateMode='displayUnAuthenticated'/>"
                + "<stationLayout position='4' layoutType='HTML' headerTitle='Tablet' screenSize='xlarge'/>"
                + "<stationLayout position='3' layoutType='Underwriting' headerTitle='Off' underwritingId='2'/>"
                + "<stationLayout position='2' layoutType='Underwriting' headerTitle='Missing' underwritingId='9'/>"
                + "<stationLayout position='1' layoutType='Underwriting' headerTitle='On' underwritingId='1'/>"
                + "<underwriting id='1' isActive='true'/><underwriting id='2' isActive='false'/>");
        // The preferences name carries station id 77, so these settings belong to this station's
        // favourites entry.
        SharedPreferences favourites = App.ctx().getSharedPreferences("favorites_77", 0);
        assertEquals(Arrays.asList("On", "Guests", "Favorites"), titles(station));
        // A position of -4 is clamped to the front, giving Favorites, On, Guests.
        favourites.edit().putInt("layoutPosition", -4).commit();
        assertEquals(Arrays.asList("Favorites", "On", "Guests"), titles(station));
        // Position 1 puts Favorites after the first layout.
        favourites.edit().putInt("layoutPosition", 1).commit();
        assertEquals(Arrays.asList("On", "Favorites", "Guests"), titles(station));

        // With a login and password stored, Members shows and Guests is dropped, while the
        // favourites position 1 still holds.
        App.getSettings().setUserLogin("ann");
        App.getSettings().setUserPassword("secret");
        assertEquals(Arrays.asList("On", "Favorites", "Members"), titles(station));
    }

    @Test
    public void visualAdsAreMixedInFromTheInitialPositionEveryFrequencyItems() {
        String feed = server + "rbm/feeds/music.xml";
        // The first layout sets an initial ad position of 1 and a frequency of 2; the second has
        // only the frequency.
        Station station = station("<stationLayout layoutType='RSS' displayStyle='small4x3' underwritingAdInitial='1' underwritingAdFrequency='2' feedUrl='" + feed + "'/>"
                + "<stationLayout layoutType='RSS' displayStyle='small4x3' underwritingAdFrequency='2' feedUrl='" + feed + "'/>"
                + "<underwriting id='1'>" + ad("RSSThumbnail", 400, 300) + ad("RSSThumbnail", 400, 300) + ad("RSSThumbnail", 400, 300)
                + ad("RSSThumbnail", 533, 300) + ad("Banner", 400, 300) + "</underwriting>");
        Model model = App.ctx().model();
        // The feed gives six items; ads go in at index 1, then after every two items, at 4 and 7,
        // making nine entries.
        List<SegmentShortInfo> mixed = model.loadSegments(station, station.getStationLayouts().get(0)).getSegmentShortInfos();
        List<Integer> ads = new ArrayList<>();
        // Collects the indexes of the entries that are ads rather than feed items.
        for (int i = 0; i < mixed.size(); i++) if (mixed.get(i) instanceof VisualAd.AdShortInfo) ads.add(i);
        assertEquals(Arrays.asList(1, 4, 7), ads);
        assertEquals(9, mixed.size());
        // no initial position: no ads
        assertEquals(6, model.loadSegments(station, station.getStationLayouts().get(1)).getSegmentShortInfos().size());
    }

    private static String ad(String style, int width, int height) {
        return "<visualAd style='" + style + "' width='" + width + "' height='" + height + "'/>";
    }

    private static Station station(String content) {
        // Wraps the layout and underwriting elements in a one-station document and returns that
        // single parsed station.
        return StationGroupResponseConverter.deserializeXml("<stations><station id='77'>" + content + "</station></stations>").get(0);
    }

    private static List<String> titles(Station station) {
        List<String> titles = new ArrayList<>();
        // Titles are taken in the order getLiveStationLayouts returns them, so the assertions
        // check order as well as membership.
        for (StationLayout layout : App.ctx().model().getLiveStationLayouts(station)) titles.add(layout.getHeaderTitle());
        return titles;
    }
}
