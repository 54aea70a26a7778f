package com.calravel;

import android.view.View;

import com.calravel.pma.feature.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start on this machine (run by name: mvn -q test -Dtest=StartApp): the stand-in server on a free
 * loopback port, App and the launcher activity created by Robolectric, then the live screen's texts and a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {
    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("Stand-in server: " + AppHarness.startServer());
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fixed three seconds rather than waiting for a condition, so slow loads may still be
        // missing.
        AppHarness.settle(3000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Live screen:");
        for (String text : AppHarness.texts(screen)) {
            System.out.println("  " + text);
        }
        // The path is relative to the working directory.
        File png = new File("target/start.png");
        AppHarness.savePng(screen, png);
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }
}
