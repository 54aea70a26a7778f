package com.calravel.pma.feature.favorites.data;

import android.content.SharedPreferences;

import com.calravel.App;
import com.calravel.pma.feature.favorites.entity.FavoriteItem;
import com.calravel.pma.feature.favorites.entity.FavoriteManger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites kept in SharedPreferences, one file per station: the enabled flag (default on), the
 * row position in the live list (default: last) and the titles as a JSON array.
 */
public class FavoriteManagerImpl implements FavoriteManger {
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_POSITION = "layoutPosition";
    private static final String KEY_ITEMS = "items";

    private final SharedPreferences prefs;

    public FavoriteManagerImpl(int stationId) {
        prefs = App.ctx().getSharedPreferences("favorites_" + stationId, 0);
    }

    @Override
    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    @Override
    public int getLayoutPosition() {
        return prefs.getInt(KEY_POSITION, Integer.MAX_VALUE);
    }

    @Override
    public List<FavoriteItem> getFavorites() {
        List<FavoriteItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                items.add(new FavoriteItem(array.getString(i)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Corrupt favorites", e);
        }
        return items;
    }

    @Override
    public void setFavorites(List<FavoriteItem> favorites) {
        JSONArray array = new JSONArray();
        for (FavoriteItem item : favorites) {
            array.put(item.getTitle());
        }
        prefs.edit().putString(KEY_ITEMS, array.toString()).apply();
    }
}
