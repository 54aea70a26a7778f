/*
 * Wraps one MediaPlayer at a time and mirrors its life in a BehaviorSubject of State, which holds
 * the playback state: getState and the is* checks read its last value. play() resumes a paused
 * player. From IDLE it builds a new MediaPlayer for the enqueued segment's audio URL, else the
 * station's default stream, and prepares it asynchronously; the prepared callback starts it and
 * emits PLAYING. stop() releases the MediaPlayer and emits IDLE, and completion and errors both go
 * through it. Setting the station or segment re-emits the current state so subscribers can redraw.
 */
package com.calravel.pra.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;

import com.calravel.App;
import com.calravel.pma.common.uid.AppUidProvider;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.Stream;
import com.calravel.service.StationsCacheService;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The app's audio player: plays the selected station's default stream, or an enqueued segment's
 * audio, with MediaPlayer, and reports its state through {@link #states()}.
 */
public class Player {
    public enum State { IDLE, PREPARING, PLAYING, PAUSED }

    private static final String TAG = "Player";
    private final Context context;
    private final BehaviorSubject<State> states = BehaviorSubject.createDefault(State.IDLE);
    private MediaPlayer mediaPlayer;
    private Station station;
    private Segment segment;
    /**
     * Last buffering percent reported, reset to 0 on each new start and on stop.
     */
    private int bufferedPercentage;

    public Player(Context context, AppUidProvider appUidProvider, StationsCacheService stationsCacheService) {
        this.context = context;
    }

    public void play() {
        if (getState() == State.PAUSED) {
            mediaPlayer.start();
            states.onNext(State.PLAYING);
            return;
        }
        // Already PREPARING or PLAYING: a second call does nothing, so no second MediaPlayer is
        // made.
        if (isStarted())
            return;
        // With neither a segment nor a station chosen, falls back to the app model's live selected
        // station.
        if (segment == null && station == null)
            station = App.ctx().model().getLiveSelectedStation();
        // An enqueued segment wins over the station: with both set, the segment's audio URL plays.
        String url = segment != null ? segment.getAudioUrl() : streamUrl(station);
        // No URL means no state change, and the player stays IDLE.
        if (url == null)
            return;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        // The listeners are set before prepareAsync so none of their callbacks can be missed.
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            states.onNext(State.PLAYING);
        });
        // Completion and errors both end in stop, so a finished or failed stream frees the
        // MediaPlayer and returns the player to IDLE.
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "Playback error " + what + "/" + extra);
            stop();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        bufferedPercentage = 0;
        // PREPARING is emitted before setDataSource, so a failure below goes from PREPARING to
        // IDLE.
        states.onNext(State.PREPARING);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Can't play " + url, e);
            stop();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            states.onNext(State.PAUSED);
        }
    }

    /**
     * Callable without a MediaPlayer; it still emits IDLE, even when the player is already idle.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferedPercentage = 0;
        states.onNext(State.IDLE);
    }

    /** Leaves an enqueued segment and plays the station's live stream. */
    public void playLive() {
        // The segment is cleared first so play picks the station's stream. stop comes before play
        // because play returns early while the player is started.
        segment = null;
        stop();
        play();
    }

    public State getState() {
        return states.getValue();
    }

    /** Emits the current state on subscription and on every change of state, station or segment. */
    public Observable<State> states() {
        // hide() hands out the stream without letting subscribers call onNext on the subject.
        return states.hide();
    }

    public boolean isStarted() {
        return getState() != State.IDLE;
    }

    public boolean isPlaying() {
        return getState() == State.PLAYING;
    }

    public boolean isPaused() {
        return getState() == State.PAUSED;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public Station getStation() {
        return station;
    }

    /** Another station stops the live stream that is playing; the new one plays on the next play(). */
    public void setStation(Station station) {
        // Stops only when a live stream switches to a station with a different ID. For example,
        // with station 3 playing live, setting station 5 emits IDLE and station 5 plays on the
        // next play(). A segment, or a null on either side, keeps playback running.
        if (segment == null && this.station != null && station != null && this.station.getId() != station.getId())
            stop();
        this.station = station;
        // Re-emits the current state so the UI sees the new station even when the state is
        // unchanged.
        states.onNext(getState());
    }

    public Segment getSegment() {
        return segment;
    }

    /** Enqueues a segment: what is playing goes on, and the segment plays on the next start. */
    public void setSegment(Segment segment) {
        this.segment = segment;
        // Re-emits the current state so the UI sees the enqueued segment even when the state is
        // unchanged.
        states.onNext(getState());
    }

    private static String streamUrl(Station station) {
        // A null station or stream yields null, which play treats as nothing to play.
        Stream stream = station == null ? null : station.getDefaultStream();
        return stream == null ? null : stream.getUrl();
    }
}
