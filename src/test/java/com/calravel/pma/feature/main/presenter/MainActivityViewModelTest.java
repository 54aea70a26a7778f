/*
 * Launches MainActivity under Robolectric and reads the dialogs shown so far to check two launch
 * prompts. The notifications-off prompt's positive button opens the app's notification settings.
 * The topics-changed prompt depends on what the "topic_changes" preferences record under
 * "topics_last_launch" at each launch.
 */
package com.calravel.pma.feature.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.messaging.CloudMessaging;
import com.calravel.pma.feature.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityViewModelTest {
    private static final String TOPICS_CHANGED = "The notification topics you follow have changed.";
    private final App app = App.ctx();

    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    /**
     * Each launch builds a full activity lifecycle and then settles, so that dialogs started
     * during launch are shown before they are read.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.settle(100);
        return activity;
    }

    /**
     * ShadowDialog keeps every dialog shown in the test, so this also matches dialogs from earlier
     * launches.
     */
    private static boolean shown(String text) {
        return ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> AppHarness.texts(d.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void notificationPromptOnlyWhileNotificationsAreOffAndNoPbsPromptSignedOut() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity off = launch();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // While signed out, the notifications prompt is the only dialog.
        assertEquals(1, dialogs.size());
        assertTrue(shown("Notifications are off"));
        ((AlertDialog) dialogs.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.settle(0);
        Intent settings = shadowOf(off).getNextStartedActivity();
        // The intent names the app-notification-settings action and carries the app's own package
        // as the package extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        launch();
        // The count stays at 1 because the first launch's dialog is still listed and the second
        // launch, with notifications on, adds none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void topicPromptOnlyWhenTheSubscribedTopicsChangedSinceTheLastLaunch() {
        SharedPreferences last = app.getSharedPreferences("topic_changes", 0);
        launch();
        // The first launch only records the topics; with nothing earlier to compare, no prompt
        // appears.
        assertTrue(AppHarness.settleUntil(10000, () -> last.contains("topics_last_launch")));
        assertFalse(shown(TOPICS_CHANGED));

        CloudMessaging messaging = app.cloudMessaging;
        // Unsubscribing the first known topic changes the followed set, so the next launch differs
        // from the recorded one and shows the prompt.
        messaging.setSubscribed(messaging.getTopics().iterator().next(), false);
        launch();
        assertTrue(AppHarness.settleUntil(5000, () -> shown(TOPICS_CHANGED)));
    }
}
