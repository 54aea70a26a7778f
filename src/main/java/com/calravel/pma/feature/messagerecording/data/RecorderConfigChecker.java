/*
 * Finds a recorder setup that works on the device by test-recording a short clip with each
 * candidate config in priority order. Each test uses a fresh Recorder on the shared file, stopped
 * by an off timer. The candidates and the test are handed to InputTester, and the winning config
 * is extracted from its result pair.
 */
package com.calravel.pma.feature.messagerecording.data;

import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.util.Log;

import com.calravel.commons.func.Tuple2;
import com.calravel.pma.feature.messagerecording.data.RecorderConfig.SampleRate;
import com.calravel.pma.feature.messagerecording.data.util.InputTester;
import com.calravel.pma.feature.messagerecording.data.util.Toggleable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

class RecorderConfigChecker {

    private static final String TAG = "RecorderConfigChecker";
    /**
     * Length of each probe recording, in milliseconds.
     */
    private static final long RECORD_DURATION = 500 /* ms*/;

    /**
     * Candidates in order of preference. The last entry uses the platform default encoder and
     * format.
     */
    private static final RecorderConfig[] CONFIGS_PRIORITY_DEFAULT = {
            new RecorderConfig(AudioEncoder.HE_AAC, MediaRecorder.OutputFormat.MPEG_4, SampleRate.SAMPLE_RATE_44100, 128000),
            new RecorderConfig(AudioEncoder.AAC_ELD, MediaRecorder.OutputFormat.MPEG_4, SampleRate.SAMPLE_RATE_44100, 128000),

            new RecorderConfig(AudioEncoder.AAC, MediaRecorder.OutputFormat.MPEG_4, SampleRate.SAMPLE_RATE_16000, 128000),
            new RecorderConfig(AudioEncoder.AMR_WB, MediaRecorder.OutputFormat.MPEG_4, SampleRate.SAMPLE_RATE_16000, 128000),
            new RecorderConfig(AudioEncoder.AMR_NB, MediaRecorder.OutputFormat.MPEG_4, SampleRate.SAMPLE_RATE_8000, 128000),

            /* Default */
            new RecorderConfig(AudioEncoder.DEFAULT, MediaRecorder.OutputFormat.DEFAULT, SampleRate.SAMPLE_RATE_44100, 128000),
    };

    private final File file;

    public RecorderConfigChecker(final File file) {
        this.file = file;
    }

    public Single<RecorderConfig> run() {
        return InputTester.run(Observable.fromArray(CONFIGS_PRIORITY_DEFAULT), this::test).map(Tuple2::get1);
    }

    private Single<File> test(final RecorderConfig config) {
        Log.i(TAG, "Check config:" + config);
        final Recorder recorder = new Recorder(file);
        recorder.setConfig(config);
        Toggleable.setupOffTimer(recorder, RECORD_DURATION);
        // toSingle turns an empty result, a recording that ended idle, into an error, so only a
        // recording that produced a file counts as working.
        return recorder.turnOn().toSingle();
    }

    /**
     * Applies f to every pair, with sources1 as the outer loop. For example, inputs of 2 and 3
     * elements give 6 results, ordered (x1,y1), (x1,y2), (x1,y3), (x2,y1) and so on.
     */
    public static <X, Y, P> List<P> cartesianProduct(final X[] sources1, final Y[] source2, final BiFunction<? super X, Y, P> f) {
        final List<P> c = new ArrayList<>(sources1.length * source2.length);
        for (final X a1 : sources1) {
            for (Y a2 : source2) {
                c.add(f.apply(a1, a2));
            }
        }
        return c;
    }

}
