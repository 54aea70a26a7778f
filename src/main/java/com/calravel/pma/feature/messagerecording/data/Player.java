/*
 * Plays back the recorded file through a MediaPlayer and reports playing as a boolean stream. The
 * MediaPlayer field doubles as the on/off guard: it is non-null only between a successful start
 * and completion, turnOff or a prepare failure.
 */
package com.calravel.pma.feature.messagerecording.data;

import android.media.MediaPlayer;
import android.util.Log;

import com.calravel.App;
import com.calravel.R;
import com.calravel.commons.extension.android.content.res.Res;
import com.calravel.commons.lang.LangUtils;
import com.calravel.pma.feature.messagerecording.data.util.Toggleable;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.File;
import java.io.IOException;

public class Player implements Toggleable {

    private static final String TAG = "Player";

    private final File file;
    private final BehaviorSubject<Boolean> states;

    private MediaPlayer player;

    public Player(final File file) {
        states = BehaviorSubject.createDefault(false);
        this.file = file;
    }

    @Override
    public Observable<Boolean> updates() {
        return states;
    }

    @Override
    public boolean isOn() {
        return LangUtils.booleanValue(states.getValue());
    }

    /**
     * Returns an empty Maybe in every case; progress is observed through updates() instead.
     */
    @Override
    public Maybe<?> turnOn() {
        if (player != null) {
            return Maybe.empty();
        }

        // True is published before preparing, so observers see playback begin. An IOException
        // below reverts it to false.
        states.onNext(true);

        try {
            player = new MediaPlayer();
            player.setDataSource(file.getPath());
            // Checks the field rather than the callback argument, so a completion arriving after
            // turnOff has already released the player does nothing.
            player.setOnCompletionListener(p -> {
                if (player == null) {
                    return;
                }
                states.onNext(false);
                player.release();
                player = null;
            });
            player.setOnErrorListener((p, what, extra) -> {
                Log.i(TAG, "Replay error: what =" + what + "; extra=" + extra);
                App.toast(Res.str(R.string.message_recording_replay_error));
                // Returning false reports the error as unhandled, so MediaPlayer then calls the
                // completion listener, which clears the state and releases the player.
                return false;
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            states.onNext(false);
            Log.e(TAG, "prepare() failed");
            player.release();
            player = null;
        }

        return Maybe.empty();
    }

    @Override
    public void turnOff() {
        if (player == null) {
            return;
        }

        states.onNext(false);
        player.release();
        player = null;
    }

}
