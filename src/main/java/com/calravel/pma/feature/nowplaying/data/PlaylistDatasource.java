/*
 * Keeps in-memory, process-wide playlists for stations, newest song first, together with the time
 * and song of each station's last update. Entries are keyed by a source string: the default stream
 * URL for stations whose live metadata comes as ICY metadata, otherwise the station id. addSong
 * filters the incoming song, compares it with the last update and may fetch artwork on an io
 * thread. Then, on the main thread, it updates the deque and the last-update map, sends a local
 * broadcast and refreshes the notification.
 */
package com.calravel.pma.feature.nowplaying.data;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.calravel.App;
import com.calravel.commons.func.Tuple;
import com.calravel.commons.func.Tuple2;
import com.calravel.pma.feature.nowplaying.data.artwork.FetchArtworkUrlTaskKt;
import com.calravel.rbm.data.NpDataFormat;
import com.calravel.rbm.data.Station;
import com.calravel.rbm.data.Stream;
import com.calravel.rbm.impl.TimeUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.threeten.bp.Instant;

import static com.calravel.commons.lang.LangUtils.isNotEmpty;

public class PlaylistDatasource {
    static final String TAG = "PlaylistDatasource";

    /**
     * Window after the last update in which its song data counts as current.
     */
    private static final long PLAYLIST_SONG_DATA_ACTUAL_TIME = TimeUtils.minutes(15);

    private static final Map<String, Deque<SongInfo>> sPlaylists = new HashMap<>();
    private static final Map<String, Tuple2<Instant, SongInfo>> sPlaylistLastUpdate = new HashMap<>();

    public static final String UPDATE_PLAYLIST_BROADCAST = "com.calravel.updateplaylistbroadcast";
    public static final String EXTRA_RECIPIENT = App.keys.extra("recipient");
    public static final int SONG = 1;
    public static final int NOT_SONG = 2;

    public static Optional<Tuple2<Instant, SongInfo>> getPlaylistLastUpdate(int stationId) {
        return Optional.ofNullable(sPlaylistLastUpdate.get(source(stationId)));
    }

    /**
     * True only if an update exists and happened less than 15 minutes ago. For example, an update
     * 10 minutes old gives true, while one 20 minutes old, or none at all, gives false.
     */
    public static boolean isPlaylistSongDataActual(int stationId) {
        return getPlaylistLastUpdate(stationId)
                .map(Tuple2::get1)
                .mapToBoolean(instant -> instant
                        .plusMillis(PLAYLIST_SONG_DATA_ACTUAL_TIME)
                        .isAfter(Instant.now())
                ).orElse(false);
    }

    public static Deque<SongInfo> getPlaylist(int stationId) {
        return getPlaylist(source(stationId));
    }

    public static Deque<SongInfo> getPlaylist(String source){
        Deque<SongInfo> result = sPlaylists.get(source);
        // A missing playlist is created and stored, so callers never get null.
        return null == result ? createPlaylist(source) : result;
    }


    private static String source(int stationId) {
        Station station = App.ctx().model().getStation(stationId);
        // A null source is returned when the station is missing or has no default stream; HashMap
        // accepts a null key, so all such calls share one entry.
        if (null == station)
            return nullAndLogWarning(TAG, "Can't get source: station not found!");
        if (station.getDisplayLiveStreamFormat() == NpDataFormat.ICY_METADATA)
            return Optional.ofNullable(station.getDefaultStream()).map(Stream::getUrl).orElse(null);
        return String.valueOf(stationId);
    }

    private static Deque<SongInfo> createPlaylist(String source) {
        Deque<SongInfo> newPlaylist = new LinkedList<>();
        sPlaylists.put(source, newPlaylist);
        return newPlaylist;
    }

    /**
     * Returns the song of the latest playlist update or null if there was none
     */
    @Nullable
    public static SongInfo getMostRecentSong(int stationId) {
        return getMostRecentSong(source(stationId));
    }

    @Nullable
    public static SongInfo getMostRecentSong(String source) {
        // Also null when the last update itself recorded no song.
        return Optional.ofNullable(sPlaylistLastUpdate.get(source))
                .map(Tuple2::get2)
                .orElse(null);
    }

    public static List<SongInfo> getPlaylistForPlaylist(int stationId) {
        return com.annimon.stream.Stream.of(getPlaylist(stationId))
                .filter(PlaylistDatasource::isValidToShowInPlaylist)
                .toList();
    }

    public static void addSong(int stationId, SongInfo _songInfo) {
        String _source = source(stationId);
        // Info fit for neither the playlist nor the audio panel is treated as no song at all.
        SongInfo songInfo = isValidToUpdate(_songInfo) ? _songInfo : null;

        SongInfo oldSongInfo = getMostRecentSong(_source);
        boolean playlistIsChanged = !Objects.equals(songInfo, oldSongInfo);
        // A song counts as changed unless both infos exist and match by equalsSongPart. For
        // example, an info that is equal in song part but differs otherwise changes the playlist
        // but not the song.
        boolean songIsChanged = playlistIsChanged &&
                !(songInfo != null && oldSongInfo != null && songInfo.equalsSongPart(oldSongInfo));

        if (!playlistIsChanged)
            return;

        // Artwork is looked up only for a new, non-null song, and the state update below waits
        // until the lookup ends.
        Completable emitImageToUI = songIsChanged && songInfo != null
                ? Completable.fromAction(() -> loadImage(stationId, songInfo))
                : Completable.complete();

        // doAfterTerminate also runs after a failed lookup, and it runs on the main thread because
        // of observeOn, so the maps are written there. The error itself is then swallowed.
        emitImageToUI
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // The same song reported again while this one waited has been applied already.
                    if (Objects.equals(songInfo, getMostRecentSong(_source))) return;
                    if (songInfo != null) {
                        if (songIsChanged) {
                            getPlaylist(_source).addFirst(songInfo);
                        } else {
                            // Same song with changed details: the head entry is replaced rather
                            // than a new one added.
                            getPlaylist(_source).pollFirst();
                            getPlaylist(_source).addFirst(songInfo);
                        }
                    }
                    // A null song is recorded too, so the next real song is seen as a change.
                    sPlaylistLastUpdate.put(_source, Tuple.of(Instant.now(), songInfo));
                    sendBroadcast(songIsChanged);
                    UpdateNotificationKt.updateNotification(stationId, songInfo);
                })
                .doOnError(v -> {
                })
                .onErrorComplete()
                .subscribe();
    }

    private static void loadImage(int stationId, @NonNull SongInfo songInfo) {
        FetchArtworkUrlTaskKt.searchForImage(songInfo, App.ctx().model().getStation(stationId));
    }

    private static boolean isValidToUpdate(SongInfo songInfo) {
        return isValidToShowInPlaylist(songInfo) || isValidToShowInAudioPanel(songInfo);
    }

    /**
     * Needs a track name plus at least one of artist, composer, ensembles or conductor.
     */
    public static boolean isValidToShowInPlaylist(SongInfo songInfo) {
        return songInfo != null && isNotEmpty(songInfo.getTrackName()) &&
                (isNotEmpty(songInfo.getArtistName()) ||
                 isNotEmpty(songInfo.getComposerName()) ||
                 isNotEmpty(songInfo.getEnsembles()) ||
                 isNotEmpty(songInfo.getConductor()));
    }

    public static boolean isValidToShowInAudioPanel(SongInfo songInfo) {
        return songInfo != null && (isNotEmpty(songInfo.getProgramName()) || isNotEmpty(songInfo.getProgramPeriod()));
    }

    public static void sendBroadcast(boolean songIsChanged) {
        // Receivers tell a new song from a detail update by the SONG or NOT_SONG extra.
        Intent intent = new Intent()
                .setAction(UPDATE_PLAYLIST_BROADCAST)
                .putExtra(EXTRA_RECIPIENT, songIsChanged ? SONG : NOT_SONG);
        LocalBroadcastManager
                .getInstance(App.ctx())
                .sendBroadcast(intent);
    }

    /**
     * The generic return type lets the null fit any expected type in a return statement.
     */
    private static <T> T nullAndLogWarning(String tag, String message) {
        Log.w(tag, message);
        return null;
    }
}
