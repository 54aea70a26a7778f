/*
 * Checks the favourites editor from end to end: titles are written for a station id, the editor's
 * ListView is dragged and swiped, and then the editor's list, the stored titles and the live
 * screen's row are read back. The helpers store and stored each go through a fresh
 * FavoriteManagerImpl for the given station id. Those stores are the state that the activities and
 * the assertions share. The last test skips the editor and checks where the model's live layouts
 * place the "Favorite" row, using that station's "favorites_" preferences.
 */
package com.calravel.pma.feature.favorites.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.pma.feature.favorites.data.FavoriteManagerImpl;
import com.calravel.pma.feature.favorites.entity.FavoriteItem;
import com.calravel.pma.feature.main.view.MainActivity;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.StationLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // every row laid out
public class FavoriteListActivityTest {
    /**
     * Two station ids with separate favourite stores, so the second test can show that editing one
     * leaves the other untouched.
     */
    private static final int EXAMPLE_FM = 586, EXAMPLE_NEWS = 587;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class, because the screens below load their stations
        // through AppHarness.
        AppHarness.startServer();
    }

    @Test
    public void editedFavouritesShowInTheLiveRow() {
        // The titles are written before MainActivity is built, so the live row reads them on its
        // first bind.
        store(EXAMPLE_FM, "One", "Two", "Three");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View screen = main.get().getWindow().getDecorView();
        ViewGroup page = screen.findViewById(R.id.stationGroupView);
        assertTrue(AppHarness.settleUntil(10000, () -> page.getChildAt(0) instanceof RecyclerView));
        RecyclerView live = (RecyclerView) page.getChildAt(0);
        // The favourites row sits far down the live list, so the list is scrolled to its last
        // position before its texts are read.
        live.scrollToPosition(live.getAdapter().getItemCount() - 1);
        // The row joins its titles with newlines, which is why the expected text is one string
        // rather than three.
        assertTrue(AppHarness.settleUntil(10000, () -> AppHarness.texts(live).contains("One\nTwo\nThree")));
        assertTrue(AppHarness.texts(live).contains("Favorites"));

        live.findViewById(R.id.edit).performClick();
        // The edit button starts the editor through an intent; that same intent is replayed below
        // with its extras intact.
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped so that restarting it later reads the edited
        // store, as it would on returning to the screen.
        main.pause().stop();
        ActivityController<FavoriteListActivity> editor = Robolectric.buildActivity(FavoriteListActivity.class, edit).setup();
        ListView list = listOf(editor);
        // Moving row 2 to row 0 turns One, Two, Three into Three, One, Two.
        AppHarness.drag(list, 2, 0);
        // Swiping row 1 ("One") puts a "Removed" / "Undo" pair in its place instead of deleting it
        // at once.
        AppHarness.swipe(list, 1);
        assertEquals(Arrays.asList("Three", "Removed", "Undo", "Two"), AppHarness.texts(list));
        shownUndo(list).performClick();
        // Undo puts "One" back, giving Three, One, Two again.
        AppHarness.idle(1000);
        // Row 2 is now "Two"; after the 3000 idle the dismissal is final and only Three, One
        // remain.
        AppHarness.swipe(list, 2);
        AppHarness.idle(3000);
        assertEquals(Arrays.asList("Three", "One"), AppHarness.texts(list));
        editor.pause().stop().destroy();
        main.restart().resume();
        AppHarness.idle(0);
        // After restarting, the live row shows the editor's final order, so it re-reads the store
        // instead of keeping the first load.
        assertTrue(AppHarness.texts(live).contains("Three\nOne"));
    }

    @Test
    public void movesAndDismissalsAreStoredForTheirStationOnly() {
        // Two stations are seeded so that the final check can show that only the edited station's
        // store changed.
        store(EXAMPLE_NEWS, "One", "Two", "Three");
        store(EXAMPLE_FM, "Other");
        // A bare Activity is enough to call start, which shows that the editor needs only the
        // station id passed in the intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteListActivity.start(host, EXAMPLE_NEWS);
        Intent edit = shadowOf(host).getNextStartedActivity();
        ListView list = listOf(Robolectric.buildActivity(FavoriteListActivity.class, edit).setup());

        // Moving row 0 to row 2 sends "One" to the end, and the new order is stored at once.
        AppHarness.drag(list, 0, 2);
        assertEquals(Arrays.asList("Two", "Three", "One"), stored(EXAMPLE_NEWS));
        AppHarness.swipe(list, 0);
        // A swipe alone stores nothing; the store still holds all three titles until the 3000 idle
        // runs out.
        assertEquals(Arrays.asList("Two", "Three", "One"), stored(EXAMPLE_NEWS));
        AppHarness.idle(3000);
        assertEquals(Arrays.asList("Three", "One"), stored(EXAMPLE_NEWS));
        assertEquals(Arrays.asList("Other"), stored(EXAMPLE_FM));

        // A second editor built from the same intent reads the stored order, not the first
        // editor's state.
        ListView reopened = listOf(Robolectric.buildActivity(FavoriteListActivity.class, edit).setup());
        assertEquals(Arrays.asList("Three", "One"), AppHarness.texts(reopened));
    }

    @Test
    public void theRowGoesToTheStoredPlaceClampedAndNowhereWhenDisabled() {
        // The station has to be in the model before its live layouts can be computed.
        assertTrue(AppHarness.settleUntil(10000, () -> App.ctx().model().getStation(EXAMPLE_FM) != null));
        Station station = App.ctx().model().getStation(EXAMPLE_FM);
        SharedPreferences prefs = App.ctx().getSharedPreferences("favorites_" + EXAMPLE_FM, 0);
        // n is the index of the last live layout, counting the "Favorite" row itself.
        int n = App.ctx().model().getLiveStationLayouts(station).size() - 1;
        // With no stored position the row comes last, at index n.
        assertEquals(n, favoriteIndex(station, n + 1));
        prefs.edit().putInt("layoutPosition", 1).commit();
        assertEquals(1, favoriteIndex(station, n + 1));
        prefs.edit().putInt("layoutPosition", -2).commit();
        // A negative position is clamped to 0.
        assertEquals(0, favoriteIndex(station, n + 1));
        prefs.edit().putInt("layoutPosition", n + 5).commit();
        // A position past the end, n + 5, is clamped to n.
        assertEquals(n, favoriteIndex(station, n + 1));
        prefs.edit().putBoolean("enabled", false).commit();
        // When "enabled" is false the row is dropped, so the list shrinks to n entries and indexOf
        // returns -1.
        assertEquals(-1, favoriteIndex(station, n));
    }

    /** Where the live list holds the "Favorite" row, checking the list's size. */
    private static int favoriteIndex(Station station, int size) {
        List<String> types = new ArrayList<>();
        for (StationLayout layout : App.ctx().model().getLiveStationLayouts(station)) {
            types.add(layout.getLayoutType());
        }
        // Checking the size first tells a clamped row apart from one that is missing or
        // duplicated.
        assertEquals(size, types.size());
        return types.indexOf("Favorite");
    }

    /**
     * Each title becomes one FavoriteItem, and the list is written whole for that station.
     */
    private static void store(int stationId, String... titles) {
        List<FavoriteItem> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new FavoriteItem(title));
        }
        new FavoriteManagerImpl(stationId).setFavorites(items);
    }

    /**
     * Reads back only the titles in stored order, so assertions can compare plain strings.
     */
    private static List<String> stored(int stationId) {
        List<String> titles = new ArrayList<>();
        for (FavoriteItem item : new FavoriteManagerImpl(stationId).getFavorites()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static ListView listOf(ActivityController<FavoriteListActivity> editor) {
        AppHarness.idle(0);
        // The activity's content root is expected to be the ListView itself; idle(0) lets it be
        // laid out first.
        return (ListView) ((ViewGroup) editor.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the first row whose undo view is visible, and throws an AssertionError that fails
     * the test when no row is mid-dismissal.
     */
    private static View shownUndo(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View undo = list.getChildAt(i).findViewById(R.id.undo);
            if (undo.isShown()) {
                return undo;
            }
        }
        throw new AssertionError("no undo shown");
    }
}
