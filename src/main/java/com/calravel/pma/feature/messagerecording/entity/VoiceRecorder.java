/*
 * Contract for a voice recorder: a setup step returned as a Completable, a state available both as
 * a current value and as a stream, toggles for recording and replay, and access to the recorded
 * file.
 */
package com.calravel.pma.feature.messagerecording.entity;

import android.net.Uri;

import com.annimon.stream.OptionalLong;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.io.File;

public interface VoiceRecorder {
    Completable tuneRecorder();

    void reset();

    State getState();
    Observable<State> getStateUpdates();

    boolean isRecording();
    boolean isPlaying();

    Uri getRecordUri();
    File getRecord();

    void toggleRecording();
    void toggleReplay();

    OptionalLong getRecordMaxDuration();

    enum State {
        INITIALIZING,
        IDLE,
        RECORDING,
        REPLAYING,
    }
}
