/*
 * Lists each kind of row in the live station list together with the Holder class that renders it.
 * of maps a StationLayout's layout type, and for playlists its display style, to a constant.
 * StationLayoutAdapter stores that constant's ordinal as the RecyclerView view type, then calls
 * createHolder on it, which builds the holder by reflection.
 */
package com.calravel.pma.feature.main.view.live;

import android.util.Log;
import android.view.ViewGroup;

import com.calravel.commons.lang.LangUtils;
import com.calravel.commons.lang.Reflections;
import com.calravel.pma.feature.nowplaying.view.PlaylistCenteredHolder;
import com.calravel.pma.feature.nowplaying.view.PlaylistLargeHolder;
import com.calravel.pma.feature.nowplaying.view.PlaylistMediumHolder;
import com.calravel.pma.feature.nowplaying.view.PlaylistSmallHolder;
import com.calravel.rbm.data.StationLayout;

import java.lang.reflect.InvocationTargetException;

/**
 * The order of the constants fixes the ordinals used as view type ids, so reordering them changes
 * the id of each row kind.
 */
public enum ViewType {
    TITLE           (TitleHolder.class),
    HTML            (HtmlHolder.class),
    UNDERWRITING    (UnderwritingHolder.class),
    SCHEDULE        (ScheduleHolder.class),
    PLAYLIST_CENTERED(PlaylistCenteredHolder.class),
    PLAYLIST_LARGE   (PlaylistLargeHolder.class),
    PLAYLIST_MEDIUM  (PlaylistMediumHolder.class),
    PLAYLIST_SMALL   (PlaylistSmallHolder.class),

    PBS_SCHEDULE     (PbsScheduleHolder.class),
    RSS             (RssHolder.class),
    FAVORITE        (FavoritesHolder.class);

    private static final String TAG = "ViewType";
    public final Class<? extends Holder> holderClass;

    ViewType(Class<? extends Holder> holderClass) {
        this.holderClass = holderClass;
    }

    public static ViewType of(StationLayout stationLayout) {
        ViewType t;
        switch (stationLayout.getLayoutType()) {
            case "Underwriting": t = UNDERWRITING; break;
            case    "Schedule" : t = SCHEDULE    ; break;
            case    "Playlist" :
                switch (stationLayout.getDisplayStyle().getValue()) {
                    case "medPlaylist":
                        t = PLAYLIST_MEDIUM; break;
                    case "smallPlaylist":
                        t = PLAYLIST_SMALL; break;
                    case "largePlaylist":
                        t = PLAYLIST_LARGE; break;
                    case "centeredPlaylist":
                        t = PLAYLIST_CENTERED; break;

                    // An unrecognized display style falls back to the small playlist holder and is
                    // only logged, so the list still renders.
                    default: t = PLAYLIST_SMALL; Log.w(TAG, "Unknown Playlist display style: " + stationLayout.getDisplayStyle().getValue());
                } break;
            case     "RSS"     : t = RSS     ; break;
            case    "HTML"     : t = HTML    ; break;
            case "Favorite"    : t = FAVORITE; break;
            case "PBS Schedule": t = PBS_SCHEDULE; break;

            // TITLE has no case here because createItems adds title rows by ordinal directly; any
            // other unmatched layout type fails through LangUtils.error.
            default: throw LangUtils.error("Missed corresponding View Type");
        }
        return t;
    }

    public Holder createHolder(ViewGroup parent, HolderContext context) {
        try {
            // Each holder class must declare a constructor taking exactly (ViewGroup,
            // HolderContext). If that constructor is missing, or it throws, the error is rethrown
            // through LangUtils.error, with the cause attached in the second case.
            return Reflections.create(holderClass, new Class[]{ViewGroup.class, HolderContext.class}, parent, context);
        } catch (NoSuchMethodException nsme) {
            throw LangUtils.error(String.format("Constructor %s(ViewGroup, HolderContext) is absent", holderClass));
        } catch (InvocationTargetException ite) {
            throw LangUtils.error("Exception during instantiating", ite);
        }
    }
}
