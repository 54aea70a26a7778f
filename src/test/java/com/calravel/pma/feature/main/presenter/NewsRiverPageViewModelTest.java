/*
 * Loads single-station layouts into a new NewsRiverPageViewModel, backed by the AppHarness
 * server's feeds. A river whose feed fails and a layout that is not a river each end in a failed
 * segments value with its own message. The filter chips of one station's river are cleared when
 * the next station's river fails.
 */
package com.calravel.pma.feature.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calravel.AppHarness;
import com.calravel.rbm.api.StationGroupResponseConverter;
import com.calravel.rbm.data.Station;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewsRiverPageViewModelTest {
    /**
     * The server base is joined straight to "rbm/feeds/..." to build each feed URL.
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @Test
    public void aRiverThatCannotLoadOrNoRiverShowsTheError() {
        // A river layout whose feed, gone.xml, does not load gives the connection message.
        assertEquals("News are unavailable now. Please try later or check your connection",
                errorFor("<stationLayout position='1' layoutType='RSS' displayStyle='River' newsRiver='true' feedUrl='" + server + "rbm/feeds/gone.xml'/>"));
        // A layout with a working feed but no newsRiver flag and a non-River style counts as
        // having no river, so the message differs.
        assertEquals("No data available.",
                errorFor("<stationLayout position='1' layoutType='RSS' displayStyle='med4x3' feedUrl='" + server + "rbm/feeds/river.xml'/>"));
    }

    @Test
    public void theNextStationsRiverDropsTheChipsOfTheLastOne() {
        NewsRiverPageViewModel vm = new NewsRiverPageViewModel();
        vm.loadScreen(station("<stationLayout position='1' layoutType='RSS' displayStyle='River' newsRiver='true' feedUrl='" + server + "rbm/feeds/river.xml'/>"));
        // river.xml's criteria, Local and Politics, become the filter once the first station
        // loads.
        assertTrue(AppHarness.settleUntil(10000, () -> Arrays.asList("Local", "Politics").equals(vm.getFilter().getValue())));
        vm.loadScreen(station("<stationLayout position='1' layoutType='RSS' displayStyle='River' newsRiver='true' feedUrl='" + server + "rbm/feeds/gone.xml'/>"));
        assertTrue(AppHarness.settleUntil(10000, () -> vm.getSegments().getValue().isFailed()));
        // The failed second river leaves an empty filter instead of the first station's chips.
        assertEquals(Collections.emptyList(), vm.getFilter().getValue());
    }

    private static Station station(String layout) {
        // Wraps the layout in a one-station document with id 9001 and keeps the first parsed
        // station.
        return StationGroupResponseConverter.deserializeXml(
                "<stations><station id='9001' name='Test'>" + layout + "</station></stations>").get(0);
    }

    private static String errorFor(String layout) {
        NewsRiverPageViewModel vm = new NewsRiverPageViewModel();
        // A no-op observer keeps the segments LiveData actively observed while the failure is
        // awaited.
        vm.getSegments().observeForever(c -> { });
        vm.loadScreen(station(layout));
        assertTrue(AppHarness.settleUntil(10000, () -> vm.getSegments().getValue().isFailed()));
        return vm.getSegments().getValue().getError();
    }
}
