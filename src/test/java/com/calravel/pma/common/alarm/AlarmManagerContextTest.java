package com.calravel.pma.common.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.pma.feature.alarm.view.AlarmFragment;
import com.calravel.pma.feature.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerContextTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final AlarmManagerContext alarms = AlarmManagerContext.getSharedInstance(app);
    /**
     * Shadows the same system alarm manager the context schedules on, so the tests see and fire
     * its alarms.
     */
    private final ShadowAlarmManager system = shadowOf(alarms.alarmManager);
    /**
     * Each target's alarm URIs start with this prefix plus the target name.
     */
    private final String base = "alarm://" + app.getPackageName() + "/";
    /**
     * One minute ahead, so the scheduled alarms are in the future.
     */
    private final Instant soon = Instant.now().plusSeconds(60);

    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    /** The scheduled alarms of a target; other tests' alarms may stay, as the shared context outlives each App. */
    private List<ScheduledAlarm> scheduled(String target) {
        return system.getScheduledAlarms().stream().filter(a -> uri(a).startsWith(base + target)).collect(Collectors.toList());
    }

    private static String uri(ScheduledAlarm alarm) {
        // The URI is read from the intent the pending intent was saved with.
        return shadowOf(alarm.operation).getSavedIntent().getData().toString();
    }

    @Test
    public void wakeUpAlarmStartsThePlayerAndIsSetAgainAfterReboot() {
        // Gives every media source empty media info so the shadow player can start it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The player needs a station before a wake-up can start it.
        assertTrue(AppHarness.settleUntil(10000, () -> App.getAudioService().getStation() != null));

        app.alarmService.setAlarmTime(LocalTime.of(7, 0));
        assertEquals(1, scheduled("wakeup").size());
        ScheduledAlarm alarm = scheduled("wakeup").get(0);
        assertEquals(base + "wakeup", uri(alarm));
        assertEquals(android.app.AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.isAllowWhileIdle());
        Instant at = Instant.ofEpochMilli(alarm.getTriggerAtMs());
        assertEquals(LocalTime.of(7, 0), at.atZone(ZoneId.systemDefault()).toLocalTime());
        Duration wait = Duration.between(Instant.now(), at);
        // 07:00 is the next such time, so the wait is between zero and one day.
        assertTrue(wait + "", !wait.isNegative() && wait.compareTo(Duration.ofDays(1)) <= 0);

        system.fireAlarm(alarm);
        assertTrue(AppHarness.settleUntil(5000, App.getAudioService()::isPlaying));
        // Firing leaves exactly one wake-up alarm scheduled.
        assertEquals(1, scheduled("wakeup").size());

        // A reboot drops the alarms; StartupReceiver has the service set it again.
        alarms.alarmManager.cancel(scheduled("wakeup").get(0).operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        assertTrue(AppHarness.settleUntil(2000, () -> scheduled("wakeup").size() == 1));
        // The wake-up time is reset to null at the end, as the shared context outlives this test.
        app.alarmService.setAlarmTime(null);
    }

    @Test
    public void aTimePickedOnTheAlarmScreenSetsTheWakeUpAndACancelledPickChangesNothing() {
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        app.navigation.router.navigate(AlarmFragment.class);
        AppHarness.settle(200);
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, "Wake-up alarm at", View.FIND_VIEWS_WITH_TEXT);
        TextView time = (TextView) found.get(0);
        // The switch is the second child of the row holding the time text.
        Switch toggle = (Switch) ((ViewGroup) time.getParent()).getChildAt(1);

        // Confirming 06:30 updates the label, turns the alarm on and schedules it for that time.
        pick(time, 6, 30, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Wake-up alarm at 06:30", time.getText().toString());
        assertTrue(toggle.isChecked());
        assertEquals(LocalTime.of(6, 30), wakeUpTime());

        // A cancelled pick of 21:15 leaves the label and the scheduled time at 06:30.
        pick(time, 21, 15, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Wake-up alarm at 06:30", time.getText().toString());
        assertEquals(LocalTime.of(6, 30), wakeUpTime());
        // Turning the switch off removes the scheduled wake-up.
        toggle.performClick();
        assertTrue(scheduled("wakeup").isEmpty());
    }

    /**
     * Opens the picker by clicking the time, sets the time, presses the given button, then
     * settles.
     */
    private static void pick(TextView time, int hour, int minute, int button) {
        time.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(button).performClick();
        AppHarness.settle(100);
    }

    private LocalTime wakeUpTime() {
        // Fails unless exactly one wake-up is scheduled, then gives its local time.
        assertEquals(1, scheduled("wakeup").size());
        return Instant.ofEpochMilli(scheduled("wakeup").get(0).getTriggerAtMs()).atZone(ZoneId.systemDefault()).toLocalTime();
    }

    @Test
    public void cancelRemovesOnlyThatSignalsAlarm() {
        AlarmManager concert = alarms.createManager("concert"), quiz = alarms.createManager("quiz");
        Signal a = concert.createSignal().putParam("show", "a");
        concert.schedule(a, soon);
        // Parameter values are percent-encoded in the URI, so b & c becomes b%20%26%20c, and day
        // is listed before show though show was put first.
        concert.schedule(concert.createSignal().putParam("show", "b & c").putParam("day", "1"), soon);
        quiz.schedule(quiz.createSignal().putParam("show", "a"), soon);

        // Only signal a is cancelled; quiz's alarm with the same show=a stays, as its target
        // differs.
        concert.cancel(a);
        List<ScheduledAlarm> left = scheduled("concert");
        left.addAll(scheduled("quiz"));
        assertEquals(new HashSet<>(Arrays.asList(base + "concert?day=1&show=b%20%26%20c", base + "quiz?show=a")),
                left.stream().map(AlarmManagerContextTest::uri).collect(Collectors.toSet()));
        // Cancels what is left so the shared system manager carries no alarms into other tests.
        left.forEach(alarm -> alarms.alarmManager.cancel(alarm.operation));
    }

    @Test
    public void firedSignalsReachOnlyTheManagerOfTheirTargetWithTheirParameters() {
        AlarmManager game = alarms.createManager("game"), talk = alarms.createManager("talk");
        List<Map<String, String>> toGame = new ArrayList<>(), toTalk = new ArrayList<>();
        // Collects each delivered signal's payload per manager.
        game.signals().subscribe(s -> toGame.add(s.payload));
        talk.signals().subscribe(s -> toTalk.add(s.payload));
        game.schedule(game.createSignal().putParam("show", "b & c").putParam("day", "1"), soon);
        talk.schedule(talk.createSignal().putParam("show", "a"), soon);

        scheduled("game").forEach(system::fireAlarm);
        scheduled("talk").forEach(system::fireAlarm);
        // Delivery is asynchronous, so the test waits until both signals have arrived.
        AppHarness.settleUntil(2000, () -> toGame.size() + toTalk.size() >= 2);
        // The payload comes back decoded, with b & c intact, and only game's signal reaches game.
        assertEquals("[{day=1, show=b & c}]", toGame.toString());
        assertEquals("[{show=a}]", toTalk.toString());
    }
}
