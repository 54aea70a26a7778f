/*
 * Records microphone audio into the given file using the current RecorderConfig. Progress is
 * tracked as a Computation that moves through idle, running, then success with the file or failure
 * with the error. turnOn returns a Maybe that settles on the next non-running state. That lets
 * callers, including the config probe, wait for a recording to end.
 */
package com.calravel.pma.feature.messagerecording.data;

import android.media.MediaRecorder;
import android.util.Log;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.extension.android.content.res.Res;
import com.calravel.commons.func.Computation;
import com.calravel.pma.feature.messagerecording.data.util.Toggleable;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

public class Recorder implements Toggleable {

    private static final String TAG = "Recorder";

    private final File file;
    @Nullable
    private MediaRecorder recorder;
    /**
     * Used until setConfig supplies a probed config; the bit rate is 128000 bps at 44100 Hz.
     */
    private RecorderConfig config = new RecorderConfig(
            MediaRecorder.AudioEncoder.DEFAULT,
            MediaRecorder.OutputFormat.DEFAULT,
            RecorderConfig.SampleRate.SAMPLE_RATE_44100,
            128000
    );

    private final BehaviorSubject<Computation<?, File, ? extends Throwable>> state;

    public Recorder(final File file) {
        state = BehaviorSubject.createDefault(Computation.idle());
        this.file = file;
    }

    public RecorderConfig getConfig() {
        return config;
    }

    public void setConfig(final RecorderConfig config) {
        this.config = config;
    }

    @Override
    public Observable<Boolean> updates() {
        // Collapses the Computation to running or not. The success-then-idle pair from turnOff
        // therefore produces a single false.
        return getStates().map(Computation::isRunning).distinctUntilChanged();
    }

    @Override
    public boolean isOn() {
        return getState().isRunning();
    }

    @Override
    public Maybe<File> turnOn() {
        // A second turnOn while running starts nothing and just waits for the current recording's
        // outcome.
        if (!getState().isRunning()) {
            state.onNext(Computation.running());
            try {
                startRecorder();
            } catch (Exception e) {
                // The state is left at failure rather than idle, so the returned Maybe errors
                // immediately with this exception.
                state.onNext(Computation.failure(e));
                recorderRelease();
            }
        }
        return waitNextResults(this.state);
    }

    @Override
    public void turnOff() {
        if (recorder == null) {
            return;
        }

        try {
            recorder.stop();
            // Success is emitted before idle, so a waiter from turnOn receives the file rather
            // than an empty result.
            state.onNext(Computation.success(file));
        } catch (IllegalStateException e) {
            // The state goes back to idle without a failure, so a waiter completes empty.
            Log.w(TAG, "stop called before start", e);
        } catch (RuntimeException e) {
            Log.w(TAG, "stop failed. clean output", e);
            state.onNext(Computation.failure(e));
            App.toast(Res.str(R.string.message_recording_capture_error));
        }
        state.onNext(Computation.idle());

        recorderRelease();
    }

    private Observable<Computation<?, File, ? extends Throwable>> getStates() {
        return state;
    }

    private Computation<?, File, ?> getState() {
        return state.getValue();
    }

    private void startRecorder() throws IOException {
        recorder = new MediaRecorder();
        setupRecorderConfig(recorder, config, file.getPath());
        // An asynchronous recorder error releases the recorder and leaves the state at failure,
        // which makes isOn false.
        recorder.setOnErrorListener((it, what, extra) -> {
            recorderRelease();
            state.onNext(Computation.failure(error(what, extra)));
        });

        recorder.prepare();
        recorder.start();
    }

    private void recorderRelease() {
        if (recorder == null) {
            return;
        }

        // The listener is cleared before reset and release, so no error callback fires on a
        // recorder being torn down.
        recorder.setOnErrorListener(null);
        recorder.reset();
        recorder.release();
        recorder = null;
    }

    static RecorderException error(final int what, final int extra) {
        return new RecorderException(what, extra);
    }

    private static <T> Maybe<T> waitNextResults(final BehaviorSubject<Computation<?, T, ? extends Throwable>> state) {
        // Because the subject replays its latest value, a state that is already not running
        // settles the Maybe at once. Idle completes it empty, failure errors with the stored
        // cause, and success emits the file.
        return Maybe.fromObservable(state.filter(Computation::isNotRunning).take(1)
                .flatMap(s -> s.isIdle() ? Observable.empty()
                        : (s.isFailed() ? Observable.error(s.getError())
                        : (s.isSuccess() ? Observable.just(s.getData())
                        : Observable.error(UnsupportedOperationException::new)))));
    }

    private static void setupRecorderConfig(final MediaRecorder recorder, final RecorderConfig config, final String path) {
        // MediaRecorder requires this order: source, then output format, then output file and
        // encoder settings.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(config.getOutputFormat());
        recorder.setOutputFile(path);
        recorder.setAudioEncoder(config.getAudioEncoder());
        recorder.setAudioSamplingRate(config.getSampleRate());
        recorder.setAudioEncodingBitRate(config.getBitRate());
    }

}
