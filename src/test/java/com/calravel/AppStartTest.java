package com.calravel;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calravel.pma.feature.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Runs before Robolectric creates App for the test, as startServer requires.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void appStartsAndShowsTheStationsOfTheServer() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.ctx());
        assertSame(DaggerApp_HiltComponents_SingletonC.class, app.generatedComponent().getClass().getEnclosingClass());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        List<String> stations = Arrays.asList("Example FM", "Example News", "Example Classical");
        // Pumps the main looper for up to ten seconds until all three names are shown.
        assertTrue(AppHarness.settleUntil(10000, () -> AppHarness.texts(screen).containsAll(stations)));
    }
}
