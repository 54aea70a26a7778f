/*
 * Wraps one recorder and one player that share a single file in the app's external cache. Their
 * on/off streams are merged into one State stream, in which recording outranks replaying.
 * tuneRecorder probes codec configs against the same file, gives the recorder the first one that
 * works, then deletes the probe output. Recording and replay exclude each other: starting a
 * recording stops replay, and replay is refused while recording.
 */
package com.calravel.pma.feature.messagerecording.data;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.Log;

import com.annimon.stream.OptionalLong;
import com.calravel.R;
import com.calravel.commons.extension.android.content.res.Res;
import com.calravel.pma.feature.messagerecording.data.util.Toggleable;
import com.calravel.pma.feature.messagerecording.entity.VoiceRecorder;
import com.calravel.pma.feature.messagerecording.view.MessageRecordingFragment;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AndroidVoiceRecorder implements VoiceRecorder {

    private static final String TAG = "AndroidVoiceRecorder";

    private final Uri uri;
    private final File file;
    private final Recorder recorder;
    private final Player player;

    /**
     * Holds the current State and replays it to new subscribers. It is fed by the merged toggles
     * and, during tuning, set directly to INITIALIZING and IDLE.
     */
    private final BehaviorSubject<State> state;

    public AndroidVoiceRecorder(final Context context) {
        file = AudioRecordingHelper.file(context, AudioRecordingHelper.fileName(MediaRecorder.OutputFormat.MPEG_4));
        uri = MessageRecordingFragment.getUriForFile(context, file);

        recorder = new Recorder(file);
        player = new Player(file);

        // Auto-stop is only armed when the configured limit is positive.
        getRecordMaxDuration().ifPresent(maxDuration -> setupAutoStop(recorder, maxDuration));

        state = BehaviorSubject.createDefault(State.IDLE);

        // Both sources are BehaviorSubjects, so this emits IDLE at once; distinctUntilChanged
        // drops repeats when one toggle changes without altering the combined State.
        Observable.merge(recorder.updates(), player.updates())
                .map(it -> combineState())
                .distinctUntilChanged()
                .subscribe(state::onNext);
    }

    @Override
    public Completable tuneRecorder() {
        // Errors are swallowed, so a failed probe leaves the recorder's existing config in place.
        // Both doFinally steps run on success and on failure: the probe file is removed and the
        // state goes back to IDLE.
        return new RecorderConfigChecker(file).run()
                .doOnSubscribe(disposable -> state.onNext(State.INITIALIZING))
                .doOnSuccess(recorder::setConfig)
                .doFinally(this::deleteRecord)
                .doFinally(() -> state.onNext(State.IDLE))
                .onErrorComplete()
                .ignoreElement();
    }

    @Override
    public File getRecord() {
        return file;
    }

    @Override
    public Uri getRecordUri() {
        // Null until a recording file actually exists on disk.
        return file.exists() ? uri : null;
    }

    @Override
    public final OptionalLong getRecordMaxDuration() {
        // Seconds from resources become milliseconds, e.g. 60 gives 60000. Zero or a negative
        // value yields an empty OptionalLong.
        final int secs = Res.intg(R.integer.message_recording_duration_limit_sec);
        return OptionalLong.of(TimeUnit.SECONDS.toMillis(secs)).filter(duration -> duration > 0);
    }

    @Override
    public State getState() {
        return state.getValue();
    }

    @Override
    public Observable<State> getStateUpdates() {
        return state;
    }

    @Override
    public void reset() {
        recorder.turnOff();
        player.turnOff();
        deleteRecord();
    }

    @Override
    public boolean isRecording() {
        return recorder.isOn();
    }

    @Override
    public boolean isPlaying() {
        return player.isOn();
    }

    @Override
    public final void toggleRecording() {
        // Replay is stopped first, so the player and the recorder never hold the file at once.
        player.turnOff();
        recorder.toggle();
    }

    @Override
    public final void toggleReplay() {
        // Replay is a no-op when nothing has been recorded, or while a recording is in progress.
        if (!file.exists()) {
            return;
        }
        if (recorder.isOn()) {
            return;
        }

        player.toggle();
    }

    private State combineState() {
        final boolean recording = recorder.isOn();
        final boolean replaying = player.isOn();
        // Recording takes precedence: if both report on, the state is RECORDING.
        return recording ? State.RECORDING : (replaying ? State.REPLAYING : State.IDLE);
    }

    private void deleteRecord() {
        // A failed delete, including one where the file is already absent, is only logged.
        if (!file.delete()) {
            Log.w(TAG, "Record was not deleted");
        }
    }

    private static void setupAutoStop(final Recorder recorder, final long maxDuration) {
        Toggleable.setupOffTimer(recorder, maxDuration);
    }

}
