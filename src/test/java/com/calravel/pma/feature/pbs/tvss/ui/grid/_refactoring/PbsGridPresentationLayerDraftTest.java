/*
 * Drives the PBS schedule both through the real main screen and through a
 * PbsGridPresentationLayerDraft built directly. Every test pins Joda time to 10:00 on the same day
 * and frees the clock afterwards, so "today", the captions and isToday are fixed. The screen test
 * opens the station tab, scrolls the station rows until the listings view exists, then pages by
 * the arrows and the date picker. The draft tests read its LiveData values (updateViews,
 * dateCaption, showProgress, showErrorMsg) after each load or arrow click settles.
 */
package com.calravel.pma.feature.pbs.tvss.ui.grid._refactoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.pma.feature.main.view.MainActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** "Today" is Friday, June 6, 2025; the stand-in has listings for every weekday but Sunday. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // every row laid out
public class PbsGridPresentationLayerDraftTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Before
    public void fixToday() {
        // Fixes what new DateTime() and DateTime.now() return in Joda, so "today" cannot change
        // during a run.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2025, 6, 6, 10, 0).getMillis());
    }

    @After
    public void freeClock() {
        // Puts Joda back on the system clock, so the fixed time does not carry over into other
        // test classes.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * A substring match, because the listings view holds many lines and the caption holds only
     * one.
     */
    private static boolean shows(TextView view, String text) {
        return view.getText().toString().contains(text);
    }

    @Test
    public void classicalPageShowsTheDaysTvListingsAndStepsBetweenDays() {
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        ArrayList<View> tabs = new ArrayList<>();
        assertTrue(AppHarness.settleUntil(10000, () -> {
            // Appends every view showing this text to tabs; the wait repeats until the station
            // list has loaded.
            screen.findViewsWithText(tabs, "Example Classical", View.FIND_VIEWS_WITH_TEXT);
            return !tabs.isEmpty();
        }));
        ((View) tabs.get(0).getParent()).performClick();
        AppHarness.settle(200);
        RecyclerView rows = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.stationGroupView)).getChildAt(0);
        // Scrolling to the last row makes the list bind it; the wait below then finds the listings
        // view that this binding adds.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppHarness.settleUntil(5000, () -> screen.findViewById(R.id.pbs_listings) != null));
        TextView caption = screen.findViewById(R.id.pbs_caption), listings = screen.findViewById(R.id.pbs_listings);

        // A time, the program name and the episode title, with two spaces between each.
        assertTrue(AppHarness.settleUntil(5000, () -> shows(listings, "06:00  Arthur  Arthur's Big Hit")));
        assertEquals("Fri Jun 6, 2025", caption.getText().toString());
        screen.findViewById(R.id.pbs_next).performClick();
        assertTrue(AppHarness.settleUntil(5000, () -> shows(listings, "This Old House")));
        assertEquals("Sat Jun 7, 2025", caption.getText().toString());
        screen.findViewById(R.id.pbs_prev).performClick();
        assertTrue(AppHarness.settleUntil(5000, () -> shows(listings, "Arthur")));

        caption.performClick();
        AppHarness.settle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the day in the caption, the 6th.
        assertEquals(6, picker.getDatePicker().getDayOfMonth());
        // DatePicker months count from zero, so 5 is June and this picks June 8, 2025, a Sunday
        // with no listings.
        picker.updateDate(2025, 5, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.settleUntil(5000, () -> shows(listings, "The schedule is not available.")));
        assertEquals("Sun Jun 8, 2025", caption.getText().toString());
    }

    @Test
    public void arrowsStepOneDayAndIsTodayFollowsTheLoadedDay() {
        PbsGridPresentationLayerDraft draft = new PbsGridPresentationLayerDraft(588, "Example");
        // No schedule has been loaded yet, so no day counts as today.
        assertFalse(draft.isToday());
        draft.loadSchedule();
        // With no argument, the draft loads the current day, which the fixed clock sets to June 6.
        assertTrue(AppHarness.settleUntil(5000, () -> draft.updateViews.getValue() != null));
        assertTrue(draft.isToday());

        draft.onUserClickRightArrow();
        // One right click: 6 + 1 = 7.
        assertTrue(AppHarness.settleUntil(5000, () -> draft.updateViews.getValue().getDate().getDayOfMonth() == 7));
        assertFalse(draft.isToday());
        draft.onUserClickLeftArrow();
        draft.onUserClickLeftArrow(); // drops the step before
        // Two left clicks from the 7th land on the 5th: 7 - 2 = 5.
        assertTrue(AppHarness.settleUntil(5000, () -> draft.updateViews.getValue().getDate().getDayOfMonth() == 5));
        // Caption pattern: short weekday, short month, day, comma, four-digit year.
        assertEquals("Thu Jun 5, 2025", draft.dateCaption.getValue());
        assertFalse(draft.isToday());
        draft.onUserClickRightArrow();
        // A right click from the 5th returns to the 6th, which counts as today again.
        assertTrue(AppHarness.settleUntil(5000, draft::isToday));
    }

    @Test
    public void aDayWithoutListingsShowsTheErrorAndEndsTheProgress() {
        PbsGridPresentationLayerDraft draft = new PbsGridPresentationLayerDraft(588, "Example");
        List<Boolean> progress = new ArrayList<>();
        // observeForever records every value that is set, in order, without a lifecycle owner.
        draft.showProgress.observeForever(progress::add);
        draft.loadSchedule(new DateTime(2025, 6, 8, 10, 0));
        assertTrue(AppHarness.settleUntil(5000, () -> draft.showErrorMsg.getValue() != null));
        // Progress is shown once and hidden once, even though the load fails.
        assertEquals("[true, false]", progress.toString());
        // A failed day sets no listings.
        assertNull(draft.updateViews.getValue());
        assertEquals("Sun Jun 8, 2025", draft.dateCaption.getValue());

        draft.onUserClickRightArrow();
        // A right click from Sunday the 8th loads Monday the 9th, which has four listings.
        assertTrue(AppHarness.settleUntil(5000, () -> draft.updateViews.getValue() != null));
        assertEquals(4, draft.updateViews.getValue().getListings().size());
    }
}
