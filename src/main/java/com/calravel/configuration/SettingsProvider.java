/*
 * Reads and writes user and station settings in the private "settings" SharedPreferences file and
 * builds the server base URL. The latest constructed instance is kept statically so getInstance
 * can reuse it, creating one from App.ctx() only when none exists. Id lists are stored as
 * comma-separated strings through getIds and putIds.
 */
package com.calravel.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calravel.App;
import com.calravel.R;
import com.calravel.pma.StationService;

import java.util.ArrayList;
import java.util.List;

/** The app's persisted settings (SharedPreferences) and the server base URL. */
public class SettingsProvider {
    private static SettingsProvider sInstance;

    private final Context context;
    private final SharedPreferences prefs;

    public SettingsProvider(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Each new instance replaces the static one, so getInstance returns the most recently
        // constructed.
        sInstance = this;
    }

    public static SettingsProvider getInstance() {
        return sInstance != null ? sInstance : new SettingsProvider(App.ctx());
    }

    /** The system property "pma.serverUrl" if set, else R.string.server_url; always ends with "/". */
    public String getServerUrl() {
        // A value of "api" yields "api/", and one already ending in a slash is returned as is.
        String url = System.getProperty("pma.serverUrl", context.getString(R.string.server_url));
        return url.endsWith("/") ? url : url + "/";
    }

    /** The stored station group id, used when R.integer.stationId is 0. */
    public int getStationId() { return prefs.getInt("stationId", 0); }

    /** Defaults to the station group id, whose station is the primary one. */
    public int getSelectedStationId() { return prefs.getInt("selectedStationId", StationService.getStationGroupId().orElse(0)); }
    /**
     * apply() updates the in-memory values at once and writes to disk in the background.
     */
    public void setSelectedStationId(int id) { prefs.edit().putInt("selectedStationId", id).apply(); }

    public List<Integer> getAllStationIds() { return getIds("allStationIds"); }
    public void setAllStationIds(List<Integer> ids) { putIds("allStationIds", ids); }

    public List<Integer> getGroupStationIds() { return getIds("groupStationIds"); }
    public void setGroupStationIds(List<Integer> ids) { putIds("groupStationIds", ids); }

    public boolean isAccountDeletionRequested() { return prefs.getBoolean("accountDeletionRequested", false); }
    public void setAccountDeletionRequested(boolean requested) { prefs.edit().putBoolean("accountDeletionRequested", requested).apply(); }

    public String getUserLogin() { return prefs.getString("userLogin", ""); }
    public void setUserLogin(String login) { prefs.edit().putString("userLogin", login).apply(); }

    public String getUserPassword() { return prefs.getString("userPassword", ""); }
    public void setUserPassword(String password) { prefs.edit().putString("userPassword", password).apply(); }

    private List<Integer> getIds(String key) {
        List<Integer> ids = new ArrayList<>();
        // An unset key reads as "", which splits to one empty part that is skipped, giving an
        // empty list; "3,7,12" gives [3, 7, 12].
        for (String id : prefs.getString(key, "").split(",")) {
            // A part that is not a number throws NumberFormatException.
            if (!id.isEmpty()) ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    private void putIds(String key, List<Integer> ids) {
        // An empty list stores "", which getIds reads back as an empty list.
        prefs.edit().putString(key, TextUtils.join(",", ids)).apply();
    }
}
