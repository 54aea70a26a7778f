/*
 * Drives the "Example News" tab of MainActivity at a fixed screen size and checks its news river.
 * It covers the layouts shown above the river, the category chips, the item on the air and its
 * colour, the click handling of past and future items, chip filtering and the timed reload.
 * RxJava's computation scheduler is swapped for a TestScheduler for each test, so the reload fires
 * only when the test advances the clock. Views are found by walking the hierarchy with find, and
 * the river page's last child holds the RecyclerView while the child before it holds the chips.
 */
package com.calravel.pma.feature.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.pma.feature.main.presenter.NewsRiverPageViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class NewsRiverPageViewTest {
    /**
     * Static and shared, but it is installed before each test and the hooks are reset after each,
     * so later tests get real schedulers.
     */
    private static final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Before
    public void holdTimers() {
        // Every computation scheduler becomes the test clock, so timers never fire by wall time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void releaseTimers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void riverStationShowsFiltersAndReloadsItsRiver() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The tab text appears only once stations have loaded; the click goes to the text view's
        // parent.
        assertTrue(AppHarness.settleUntil(10000, () -> tab(screen) != null));
        tab(screen).performClick();
        // Five items is the unfiltered river of the test feed.
        assertTrue(AppHarness.settleUntil(10000, () -> river(screen) != null && count(river(screen)) == 5));
        // The RecyclerView's grandparent is the page itself, and its children are read by position
        // below.
        NewsRiverPageView page = (NewsRiverPageView) river(screen).getParent().getParent();
        RecyclerView list = river(screen);

        // the layouts before the river on top, then the feed's category chips
        assertEquals("Politics", AppHarness.texts(page.getChildAt(0)).get(0));
        assertEquals(Arrays.asList("All", "Local", "Politics"), AppHarness.texts(page.getChildAt(page.getChildCount() - 2)));
        // scrolled to the item on the air, coloured as such
        View current = list.getLayoutManager().findViewByPosition(4);
        assertNotNull(current);
        assertEquals(activity.getColor(R.color.river_card_enabled_background), ((ColorDrawable) current.getBackground()).getColor());

        list.scrollToPosition(0);
        AppHarness.settle(200);
        // Position 0 is a past item with an audio icon, and clicking it opens its details.
        View callIn = list.getLayoutManager().findViewByPosition(0);
        assertEquals(Arrays.asList("Listener call-in: transit & housing", "Your questions on buses & rents."), AppHarness.texts(callIn));
        assertEquals(View.VISIBLE, find(callIn, ImageView.class).getVisibility()); // its audio icon
        callIn.performClick();
        assertEquals(SegmentDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.scrollToPosition(1);
        AppHarness.settle(200);
        list.getLayoutManager().findViewByPosition(1).performClick(); // the future town hall
        // A future item opens nothing and shows the not-enabled toast instead.
        assertEquals(activity.getString(R.string.river_card_not_enabled_message), ShadowToast.getTextOfLatestToast());

        // The chip group is the first child of the second-to-last page child; chip 1 is "Local",
        // after "All".
        ViewGroup chips = (ViewGroup) ((ViewGroup) page.getChildAt(page.getChildCount() - 2)).getChildAt(0);
        chips.getChildAt(1).performClick();
        // Filtering to "Local" leaves two items, and "All" brings back all five.
        assertTrue(AppHarness.settleUntil(5000, () -> count(list) == 2));
        chips.getChildAt(0).performClick();
        assertTrue(AppHarness.settleUntil(5000, () -> count(list) == 5));

        // A reload swaps in a new adapter, so comparing identity shows that it happened.
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Five minutes on the test clock triggers the reload; the wait needs both a new adapter
        // and all five items.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        assertTrue(AppHarness.settleUntil(10000, () -> list.getAdapter() != before && count(list) == 5));

        // leaving the live screen lets the page go: the shared view model keeps no observer of it
        NewsRiverPageViewModel vm = new ViewModelProvider(activity).get(NewsRiverPageViewModel.class);
        App.ctx().navigation.router.navigate(AccountSettingsFragment.class);
        AppHarness.settle(200);
        assertFalse(vm.getSegments().hasObservers());
    }

    private static View tab(View screen) {
        // Returns null until the tab text exists, so the wait condition can poll it.
        return find(screen, "Example News") == null ? null : (View) find(screen, "Example News").getParent();
    }

    private static RecyclerView river(View screen) {
        ViewGroup page = (ViewGroup) find(screen, NewsRiverPageView.class);
        // Null until the page is attached; otherwise the first child of the page's last child.
        return page == null ? null : (RecyclerView) ((ViewGroup) page.getChildAt(page.getChildCount() - 1)).getChildAt(0);
    }

    private static int count(RecyclerView list) {
        // An unbound list counts as zero, so the waits can poll before the adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * A depth-first search that returns the first view that is an instance of the given Class or,
     * for any other value, the first TextView whose text equals it; null when nothing matches.
     */
    private static View find(View view, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }
}
