/*
 * Robolectric tests of the live screen in MainActivity, run in a tall window after
 * AppHarness.startServer(). The first test waits for the station picker and selects a station. It
 * then walks every row of the station's RecyclerView to record each row's header title or holder
 * class, drives the news grid's category chips, and opens a segment. The second test checks that a
 * touch listener set on StationGroupView lands on its only child. Both tests use the find helper
 * to search the view tree by text.
 */
package com.calravel.pma.feature.main.view.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.pma.feature.main.view.MainActivity;
import com.calravel.pma.feature.main.view.SegmentDetailsActivity;
import com.calravel.rbm.data.VisualAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// A tall window lays every row out, so rows whose height changes after loading can't hide others.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class LiveFragmentTest {
    /**
     * Started once for the class, before any test builds MainActivity.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void pickedStationShowsItsLayoutsAsRowsAndItsGridFiltersByChip() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Everything below needs the picker loaded. settleUntil's result is asserted, so a timeout
        // fails here rather than later with a null view.
        assertTrue(AppHarness.settleUntil(10000, () -> find(screen, "Example Classical") != null));
        // The picker label's direct parent is taken as the tab whose width and selection are
        // checked.
        View tab = (View) find(screen, "Example Classical").getParent();
        // Integer division: a 1080 px wide window expects tabs of exactly 360 px, and a 1000 px
        // one expects 333 px.
        assertEquals(screen.getWidth() / 3, tab.getWidth()); // phoneNumberOfPickerItems: 3, one page
        // With every tab on one page, the page indicator is gone entirely, not just invisible.
        assertEquals(View.GONE, screen.findViewById(R.id.pageIndicator).getVisibility());

        tab.performClick();
        assertTrue(tab.isSelected());
        // Selecting the tab also sets the app model's live station, checked by its id.
        assertEquals(588, App.ctx().model().getLiveSelectedStation().getId());

        // each row: a header's title, or the holder's class
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.stationGroupView)).getChildAt(0);
        // Rows are read one position at a time because RecyclerView binds holders only near the
        // visible area. Scrolling first gives position i a holder.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Copied into an effectively final local so the lambda can read it.
            int pos = i;
            AppHarness.settleUntil(2000, () -> list.findViewHolderForAdapterPosition(pos) != null);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(pos);
            rows.add(row instanceof TitleHolder ? ((TextView) row.itemView.findViewById(R.id.title)).getText().toString() : row.getClass().getSimpleName());
        }
        // the inactive underwriting and the sign-in-only layout are left out; favourites come last
        int picks = Collections.indexOfSubList(rows, Arrays.asList("Music Picks", "RssHolder", "UnderwritingHolder"));
        // indexOfSubList gives -1 unless the three rows are adjacent and in this order. Requiring
        // more than 0 also means some row comes before them. The whole list is the failure
        // message.
        assertTrue(rows.toString(), picks > 0);
        // Exactly one underwriting row remains.
        assertEquals(1, Collections.frequency(rows, "UnderwritingHolder"));
        assertFalse(rows.contains("Members Lounge"));
        assertEquals("FavoritesHolder", rows.get(rows.size() - 1));

        // picks is the header, so picks + 1 is the RssHolder row.
        list.scrollToPosition(picks + 1);
        AppHarness.settleUntil(2000, () -> list.findViewHolderForAdapterPosition(picks + 1) != null);
        View row = list.findViewHolderForAdapterPosition(picks + 1).itemView;
        RecyclerView grid = row.findViewById(R.id.newsGridView);
        // The grid fills asynchronously. It holds 7 items unfiltered, and an ad sits at index 2
        // among the segments.
        assertTrue(AppHarness.settleUntil(10000, () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 7));
        assertTrue(((RssGridAdapter) grid.getAdapter()).getItem(2) instanceof VisualAd.AdShortInfo);

        // Chips are looked up by text inside this row only, so labels in other rows cannot match.
        View all = find(row, "All"), concerts = find(row, "Concerts");
        concerts.performClick();
        // The Concerts chip narrows the grid to 3 items. The chips act as a single choice:
        // checking Concerts unchecks All.
        assertTrue(AppHarness.settleUntil(5000, () -> grid.getAdapter().getItemCount() == 3));
        assertEquals("Concerts", ((RssGridAdapter) grid.getAdapter()).getItem(1).getCategory());
        assertTrue(((Checkable) concerts).isChecked() && !((Checkable) all).isChecked());
        all.performClick();
        // All brings back the full 7.
        assertTrue(AppHarness.settleUntil(5000, () -> grid.getAdapter().getItemCount() == 7));
        assertTrue(((Checkable) all).isChecked() && !((Checkable) concerts).isChecked());

        AppHarness.settle(200);
        // Clicking a grid item starts SegmentDetailsActivity. The activity shadow records the
        // intent instead of launching it.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SegmentDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTouchListenerSetWhileAStationIsShownReachesItsView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StationGroupView group = activity.findViewById(R.id.stationGroupView);
        // Waits until the group holds exactly one child, the shown station's view.
        assertTrue(AppHarness.settleUntil(10000, () -> group.getChildCount() == 1));
        View.OnTouchListener listener = (v, event) -> false;
        group.setOnTouchListener(listener);
        // The shadow reports the listener on the child, so the group passes it on rather than
        // keeping it.
        assertSame(listener, shadowOf(group.getChildAt(0)).getOnTouchListener());
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals text, or
     * null when nothing matches. contentEquals compares by characters, so spanned text matches
     * too. Children are visited in index order, so a match higher up or earlier wins.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
