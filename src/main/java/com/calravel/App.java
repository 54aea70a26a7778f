/*
 * Keeps the single Application instance in a static field, so static helpers for settings, the
 * player, toasts, the user agent and resources work anywhere without a Context. The constructor
 * sets that field first. The @Inject fields are filled only when Hilt_App.onCreate runs, so
 * getters that return them give null until then. onCreate then sets up the image loader, activity
 * tracking and the start-up runners, in that order.
 */
package com.calravel;

import android.content.pm.PackageManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.calravel.component.UnderwritingManager;
import com.calravel.configuration.SettingsProvider;
import com.calravel.messaging.CloudMessaging;
import com.calravel.model.Model;
import com.calravel.pma.StationService;
import com.calravel.pma._refactoring.Dependencies;
import com.calravel.pma.app.navigation.AppNavigation;
import com.calravel.pma.common.uid.AppUidProvider;
import com.calravel.pma.core.assembly.AppInitializer;
import com.calravel.pma.feature.alarm.data.AlarmService;
import com.calravel.pma.feature.nowplaying.entity.NowPlayingService;
import com.calravel.pra.app.cache.CacheDatabase;
import com.calravel.pra.initialization.Initialization;
import com.calravel.pra.metrics.Metrics;
import com.calravel.pra.player.Player;
import com.calravel.pra.player.service.MediaSessionHelper;
import com.calravel.rbm.RbmApi;
import com.calravel.service.StationsCacheService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

/** The application: Hilt root, app-wide accessors and the start-up sequence. */
@HiltAndroidApp
public class App extends Hilt_App {
    /**
     * Builds intent extra keys: keys.extra("program") gives "com.calravel.extra.program".
     */
    public static final Keys keys = new Keys();

    /**
     * Set in the constructor and never cleared; ctx() and every static helper here read it.
     */
    private static App instance;

    @Inject public AlarmService alarmService;
    @Inject public AppUidProvider appUidProvider;
    @Inject public Model mModel;
    @Inject public CacheDatabase mCacheDb;
    @Inject public CloudMessaging cloudMessaging;
    @Inject public NowPlayingService nowPlaying;
    @Inject public Player player;
    @Inject public SettingsProvider settingsProvider;
    @Inject public StationService stationService;
    @Inject public MediaSessionHelper mediaSessionHelper;
    @Inject public AppNavigation navigation;
    @Inject public UnderwritingManager underwritingManager;
    @Inject public Initialization initialization;
    @Inject public StationsCacheService stationCacheService;
    @Inject public AppInitializer appInitializer;

    private Metrics metrics;

    public App() {
        instance = this;
    }

    public static App ctx() {
        return instance;
    }

    public static SettingsProvider getSettings() {
        return instance.settingsProvider;
    }

    public static Player getAudioService() {
        return instance.player;
    }

    /**
     * Not an App field: the RbmApi comes from Dependencies, an interface that the singleton
     * component implements.
     */
    public static RbmApi getStationsService() {
        return Dependencies.get().rbmApi();
    }

    /**
     * A toast needs a thread with a Looper, so call these from the main thread.
     */
    public static void toast(String text) {
        Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(@StringRes int text) {
        toast(instance.getString(text));
    }

    public static boolean isAccessibilityWithTouchEnabled() {
        AccessibilityManager am = (AccessibilityManager) instance.getSystemService(ACCESSIBILITY_SERVICE);
        return am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * With versionName "2.1" this returns the app_name string followed by "/2.1 Android". If the
     * package cannot be found, the version reads "?".
     */
    public static String getUserAgent() {
        String version;
        try {
            version = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return instance.getString(R.string.app_name) + "/" + version + " Android";
    }

    @Override
    public void onCreate() {
        // Must come first, because Hilt_App.onCreate injects the fields used below; moved down, it
        // would leave navigation, initialization and appInitializer null here.
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // It is registered during Application.onCreate, before any activity is created, so
        // navigation gets the lifecycle events of every activity.
        registerActivityLifecycleCallbacks(navigation);
        initialization.start();
        appInitializer.run(this);
    }

    public Model model() {
        return mModel;
    }

    public Player player() {
        return player;
    }

    /**
     * Created on the first call; synchronized so that concurrent first callers share one Metrics
     * instance.
     */
    public synchronized Metrics metrics() {
        if (metrics == null) {
            metrics = new Metrics();
        }
        return metrics;
    }

    public static final class Keys {
        public String extra(String name) {
            return "com.calravel.extra." + name;
        }
    }
}
