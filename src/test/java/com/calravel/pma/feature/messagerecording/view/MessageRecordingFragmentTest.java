/*
 * Robolectric tests of MessageRecordingFragment inside MainActivity. Rx computation timers run on
 * a TestScheduler, and frames advances the main looper in steps. A MediaRecorder shadow creates
 * its output file, so later steps find a recording. Tests reach the screen through a segment card
 * or by navigating with a question. They record audio or take a video through the camera intent,
 * replay it, and send it through a chooser e-mail. Whether replay and send are available is read
 * from their label colours, and the record pulse from the radius drawn on a capturing canvas.
 */
package com.calravel.pma.feature.messagerecording.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calravel.App;
import com.calravel.AppHarness;
import com.calravel.R;
import com.calravel.pma.app.navigation.NavigationRequests;
import com.calravel.pma.feature.main.view.MainActivity;
import com.calravel.pra.player.Player;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessageRecordingFragmentTest.FileWritingMediaRecorder.class, qualifiers = "h4000dp") // every row laid out
public class MessageRecordingFragmentTest {
    /** Robolectric's recorder writes nothing; this one creates the output file on start, as a device does. */
    @Implements(MediaRecorder.class)
    public static class FileWritingMediaRecorder extends ShadowMediaRecorder {
        /**
         * The shadow of the recorder started most recently. setUp clears it, so a test can show
         * that no recording began.
         */
        static ShadowMediaRecorder last;

        @Implementation
        protected void start() {
            // super.start() moves the shadow to STATE_RECORDING before the file is made. An
            // IOException fails the test at once.
            super.start();
            last = this;
            try {
                new File(getOutputPath()).createNewFile();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Question text of the segment card on the main screen, and also the text expected in the sent
     * e-mail.
     */
    private static final String QUESTION = "What should the new city park have?";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Installed as the computation scheduler in setUp, it decides when the recording limit and the
     * settings probe run.
     */
    private final TestScheduler time = new TestScheduler();
    /**
     * Kept so a test can recreate the activity as on rotation.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHarness.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Installed before the activity is built, so timers created during setup also use virtual
        // time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        FileWritingMediaRecorder.last = null;
        // FileProvider keeps the roots of the first test's (since deleted) directories for the whole JVM.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Reached by reflection because the field is private and static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The microphone is present unless a test turns it off before opening the screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // Granted up front, so opening the screen requests no permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every media source reports 3000 ms with no prepare delay, so a replay ends after 3000 ms
        // of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void recordsStopsByItselfReplaysAndSendsToTheSegmentAuthor() {
        View screen = activity.getWindow().getDecorView();
        assertTrue(AppHarness.settleUntil(10000, () -> find(screen, QUESTION) != null));
        // Climbs from the question text to its first clickable ancestor, the card that opens the
        // screen.
        View card = find(screen, QUESTION);
        while (!card.isClickable()) card = (View) card.getParent();
        card.performClick();
        // The fragment is shown once its question view exists.
        assertTrue(AppHarness.settleUntil(5000, () -> view(R.id.question) != null));
        assertEquals("Call-in", activity.getSupportActionBar().getTitle());
        assertEquals(QUESTION, ((TextView) view(R.id.question)).getText().toString());
        tune();
        Player radio = App.getAudioService();
        // The radio is started so the test can see recording pause it.
        radio.play();
        frames(1000);
        assertTrue(radio.isPlaying());
        // No circle is drawn before recording, so the radius stays 0.
        assertEquals(0, pulseRadius(), 0);

        click(R.id.rec_iv);
        // FileWritingMediaRecorder.start stored this shadow when recording began.
        ShadowMediaRecorder recorder = FileWritingMediaRecorder.last;
        // Audio goes to audio_record.m4a in the external cache directory, HE-AAC encoded.
        File file = new File(app.getExternalCacheDir(), "audio_record.m4a");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(file.getPath(), recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioEncoder.HE_AAC, recorder.getAudioEncoder());
        // While recording, the button is activated, the pulse has a radius and the radio is
        // paused.
        assertTrue(view(R.id.rec_iv).isActivated());
        assertTrue(pulseRadius() > 0);
        assertTrue(radio.isPaused());

        // Advancing virtual time by the configured limit in seconds stops the recording without a
        // click.
        time.advanceTimeBy(app.getResources().getInteger(R.integer.message_recording_duration_limit_sec), TimeUnit.SECONDS);
        frames(100);
        assertFalse(view(R.id.rec_iv).isActivated());
        // The file exists because the shadow recorder created it on start.
        assertTrue(file.exists());
        // During replay the label reads the stop text. After 3000 ms, the length every source
        // reports, it returns to the replay text.
        click(R.id.replay);
        assertEquals(app.getString(R.string.message_recording_replay_stop), text(R.id.replay));
        frames(3000);
        assertEquals(app.getString(R.string.message_recording_replay), text(R.id.replay));

        Intent email = sent();
        // The attachment is the recording's FileProvider URI, under the package name plus
        // .fileprovider.
        assertArrayEquals(new String[]{"parks@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(QUESTION, email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.message_recording_publish_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file),
                email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void replayAndSendAreEnabledOnlyWithARecordingAndNoneRunning() throws Exception {
        open();
        tune();
        // Before any recording, both are disabled and send starts nothing.
        assertFalse(enabled());
        click(R.id.send);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.rec_iv);
        // Still disabled while recording; stopping the recording enables them.
        assertFalse(enabled());
        click(R.id.rec_iv);
        assertTrue(enabled());
        click(R.id.replay);
        // Starting a replay leaves both enabled.
        assertTrue(enabled());

        click(R.id.video_record_mode_switch);
        // Video mode has no video yet, so both are disabled again.
        assertFalse(enabled());
        click(R.id.rec_iv);
        // In video mode the record button asks the camera for a capture, with a content URI for
        // the output.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file named by the URI's last segment in the external Pictures directory gets three
        // bytes, as the camera would have written it.
        Files.write(new File(dir, output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        // The result carries the output URI as its data.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(output));
        assertTrue(AppHarness.settleUntil(5000, this::enabled));
        click(R.id.replay);
        // Replay starts an activity that wraps a preview intent. Its data is the same URI that
        // send attaches.
        Intent preview = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Intent email = sent();
        assertEquals(preview.getData(), email.getParcelableExtra(Intent.EXTRA_STREAM));
        // The recipient here is the publish address from resources.
        assertArrayEquals(new String[]{app.getString(R.string.message_recording_publish_email)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        click(R.id.audio_record_mode_switch);
        // Switching back to audio leaves both enabled.
        assertTrue(enabled());
    }

    @Test
    public void withoutMicrophoneItSaysSoAndRecordsNothing() {
        // Turned off before the screen opens.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        open();
        assertEquals(app.getString(R.string.message_recording_no_microphone_error), ShadowToast.getTextOfLatestToast());
        // After the error toast there is no permission request and no recorder start.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(FileWritingMediaRecorder.last);
    }

    @Test
    public void thePulseIsDrawnWithoutABackground() {
        open();
        tune();
        // Removing the top view's background must not stop the pulse from being drawn.
        view(R.id.top).setBackground(null);
        click(R.id.rec_iv);
        assertTrue(pulseRadius() > 0);
    }

    @Test
    public void replayWorksAgainAfterARecordingThatCannotBePlayed() {
        open();
        tune();
        click(R.id.rec_iv);
        click(R.id.rec_iv);
        DataSource record = DataSource.toDataSource(new File(app.getExternalCacheDir(), "audio_record.m4a").getPath());
        // The shadow player throws IOException when given this source, so replay fails and the
        // label stays on replay.
        ShadowMediaPlayer.addException(record, new IOException("corrupt"));
        click(R.id.replay);
        assertEquals(app.getString(R.string.message_recording_replay), text(R.id.replay));
        // A null exception clears it; the cast selects the IOException overload.
        ShadowMediaPlayer.addException(record, (IOException) null);
        click(R.id.replay);
        // Replay now starts and shows the stop text.
        assertEquals(app.getString(R.string.message_recording_replay_stop), text(R.id.replay));
    }

    @Test
    public void aVideoTheCameraReturnsWithoutDataIsKeptAcrossARotation() throws Exception {
        Intent capture = captureVideo(true);
        // The camera returns no data intent, only the written file.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(AppHarness.settleUntil(5000, this::enabled));
        // Recreates the activity as a rotation would; the video must survive it.
        activity = controller.recreate().get();
        frames(100);
        // Opening the sent attachment shows the file behind it is still reachable. A failure
        // throws and fails the test.
        app.getContentResolver().openInputStream(sent().getParcelableExtra(Intent.EXTRA_STREAM)).close();
    }

    @Test
    public void aFailedCompressionClosesTheProgressAndSaysSo() throws Exception {
        Intent capture = captureVideo(false);
        // Nothing was written, so compression fails.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        String error = app.getString(R.string.message_recording_capture_error);
        assertTrue(AppHarness.settleUntil(5000, () -> error.equals(ShadowToast.getTextOfLatestToast())));
        // The progress dialog is closed once the error toast shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Switches to video and starts the camera, which has written its file if {@code written}. */
    private Intent captureVideo(boolean written) throws IOException {
        open();
        tune();
        click(R.id.video_record_mode_switch);
        click(R.id.rec_iv);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The output file gets content only when written is true.
        if (written) Files.write(new File(dir, output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        return capture;
    }

    private void open() {
        MessageRecordingFragment.Arguments args = new MessageRecordingFragment.Arguments();
        args.setQuestion("Your question?");
        // Opens the screen by navigation, with no segment card involved.
        App.ctx().navigation.router.navigate(NavigationRequests.fragment(MessageRecordingFragment.class, args.getBundle()));
        frames(100);
    }

    /** The recorder probes its first setting for half a second. */
    private void tune() {
        // Runs the half-second probe on virtual time, then lets the main looper catch up.
        time.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        frames(100);
    }

    private void frames(long millis) {
        // Runs the main-looper work that falls due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        frames(100);
    }

    private TextView label(int button) {
        // Replay and send are containers whose label is their R.id.text child.
        return view(button).findViewById(R.id.text);
    }

    private String text(int button) {
        return label(button).getText().toString();
    }

    private boolean enabled() {
        int color = app.getColor(R.color.message_recording_text);
        // Both labels must show the enabled text colour; if either differs, the pair counts as
        // disabled.
        return label(R.id.replay).getCurrentTextColor() == color && label(R.id.send).getCurrentTextColor() == color;
    }

    private Intent sent() {
        click(R.id.send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Send goes through a chooser, and the intent it wraps is the e-mail.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The radius of the circle the screen draws around the record button. */
    private float pulseRadius() {
        // A one-element array, so the anonymous canvas can write the radius.
        float[] radius = {0};
        ((View) view(R.id.top).getParent()).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float r, Paint paint) {
                // Each circle overwrites the previous one, so the last one drawn wins; with none
                // drawn the result is 0.
                radius[0] = r;
            }
        });
        return radius[0];
    }

    /**
     * The same depth-first text search as in LiveFragmentTest: returns the first TextView whose
     * text matches, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
