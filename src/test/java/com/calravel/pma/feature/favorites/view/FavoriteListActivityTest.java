package com.calravel.pma.feature.favorites.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // every row laid out
public class FavoriteListActivityTest {
    private static final int EXAMPLE_FM = 586, EXAMPLE_NEWS = 587;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void editedFavouritesShowInTheLiveRow() {
        store(EXAMPLE_FM, "One", "Two", "Three");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View screen = main.get().getWindow().getDecorView();
        ViewGroup page = screen.findViewById(R.id.stationGroupView);
        assertTrue(AppHarness.settleUntil(10000, () -> page.getChildAt(0) instanceof RecyclerView));
        RecyclerView live = (RecyclerView) page.getChildAt(0);
        live.scrollToPosition(live.getAdapter().getItemCount() - 1);
        assertTrue(AppHarness.settleUntil(10000, () -> AppHarness.texts(live).contains("One\nTwo\nThree")));
        assertTrue(AppHarness.texts(live).contains("Favorites"));

        live.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<FavoriteListActivity> editor = Robolectric.buildActivity(FavoriteListActivity.class, edit).setup();
        ListView list = listOf(editor);
        drag(list, 2, 0);
        swipe(list, 1);
        assertEquals(Arrays.asList("Three", "Removed", "Undo", "Two"), AppHarness.texts(list));
        shownUndo(list).performClick();
        idle(1000);
        swipe(list, 2);
        idle(3000);
        assertEquals(Arrays.asList("Three", "One"), AppHarness.texts(list));
        editor.pause().stop().destroy();
        main.restart().resume();
        idle(0);
        assertTrue(AppHarness.texts(live).contains("Three\nOne"));
    }

    @Test
    public void movesAndDismissalsAreStoredForTheirStationOnly() {
        store(EXAMPLE_NEWS, "One", "Two", "Three");
        store(EXAMPLE_FM, "Other");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteListActivity.start(host, EXAMPLE_NEWS);
        Intent edit = shadowOf(host).getNextStartedActivity();
        ListView list = listOf(Robolectric.buildActivity(FavoriteListActivity.class, edit).setup());

        drag(list, 0, 2);
        assertEquals(Arrays.asList("Two", "Three", "One"), stored(EXAMPLE_NEWS));
        swipe(list, 0);
        assertEquals(Arrays.asList("Two", "Three", "One"), stored(EXAMPLE_NEWS));
        idle(3000);
        assertEquals(Arrays.asList("Three", "One"), stored(EXAMPLE_NEWS));
        assertEquals(Arrays.asList("Other"), stored(EXAMPLE_FM));

        ListView reopened = listOf(Robolectric.buildActivity(FavoriteListActivity.class, edit).setup());
        assertEquals(Arrays.asList("Three", "One"), AppHarness.texts(reopened));
    }

    @Test
    public void theRowGoesToTheStoredPlaceClampedAndNowhereWhenDisabled() {
        assertTrue(AppHarness.settleUntil(10000, () -> App.ctx().model().getStation(EXAMPLE_FM) != null));
        Station station = App.ctx().model().getStation(EXAMPLE_FM);
        SharedPreferences prefs = App.ctx().getSharedPreferences("favorites_" + EXAMPLE_FM, 0);
        int n = App.ctx().model().getLiveStationLayouts(station).size() - 1;
        assertEquals(n, favoriteIndex(station, n + 1));
        prefs.edit().putInt("layoutPosition", 1).commit();
        assertEquals(1, favoriteIndex(station, n + 1));
        prefs.edit().putInt("layoutPosition", -2).commit();
        assertEquals(0, favoriteIndex(station, n + 1));
        prefs.edit().putInt("layoutPosition", n + 5).commit();
        assertEquals(n, favoriteIndex(station, n + 1));
        prefs.edit().putBoolean("enabled", false).commit();
        assertEquals(-1, favoriteIndex(station, n));
    }

    /** Where the live list holds the "Favorite" row, checking the list's size. */
    private static int favoriteIndex(Station station, int size) {
        List<String> types = new ArrayList<>();
        for (StationLayout layout : App.ctx().model().getLiveStationLayouts(station)) {
            types.add(layout.getLayoutType());
        }
        assertEquals(size, types.size());
        return types.indexOf("Favorite");
    }

    private static void store(int stationId, String... titles) {
        List<FavoriteItem> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new FavoriteItem(title));
        }
        new FavoriteManagerImpl(stationId).setFavorites(items);
    }

    private static List<String> stored(int stationId) {
        List<String> titles = new ArrayList<>();
        for (FavoriteItem item : new FavoriteManagerImpl(stationId).getFavorites()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static ListView listOf(ActivityController<FavoriteListActivity> editor) {
        idle(0);
        return (ListView) ((ViewGroup) editor.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View shownUndo(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View undo = list.getChildAt(i).findViewById(R.id.undo);
            if (undo.isShown()) {
                return undo;
            }
        }
        throw new AssertionError("no undo shown");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags a row by its grip onto the place of another row. */
    private static void drag(ListView list, int from, int to) {
        View row = list.getChildAt(from);
        View grip = row.findViewById(R.id.grip);
        float x = grip.getLeft() + grip.getWidth() / 2f;
        // the drag starts once past the touch slop, where the finger must still be on the grip
        float y = row.getTop() + (to < from ? grip.getBottom() - 2 : grip.getTop() + 2);
        View target = list.getChildAt(to);
        gesture(list, x, y, x, to < from ? target.getTop() + 2 : target.getBottom() - 2);
    }

    /** Swipes a row to the right, past half its width. */
    private static void swipe(ListView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        gesture(list, row.getWidth() / 3f, y, row.getWidth() - 1, y);
    }

    private static void gesture(ListView list, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 20; i++) {
            idle(16);
            touch(list, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20);
        }
        touch(list, down, MotionEvent.ACTION_UP, x1, y1);
        idle(1000);
    }

    private static void touch(ListView list, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
