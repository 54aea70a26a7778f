/*
 * Wraps a runtime permission request in a Completable. The grant check, the early failure for
 * earlier denials and the system dialog all run at subscribe time. The result arrives through a
 * one-off ActivityResultRegistry entry that is removed again afterwards.
 */
package com.calravel.commons.android.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Completable;

/**
 * Runtime permission request: {@link #on} completes when all are granted (at once if they
 * already are) and fails with a SecurityException otherwise. A permission the user denied before
 * fails without asking again unless ignoreSelfDenied is set.
 */
public final class Permissions {
    /**
     * Gives each request its own registry key, "permissions#1", "permissions#2" and so on, so that
     * overlapping requests do not clash.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final String[] permissions;
    private boolean ignoreSelfDenied;

    private Permissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions askFor(String... permissions) {
        return new Permissions(permissions);
    }

    public static Permissions locations() {
        return askFor(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public Permissions setIgnoreSelfDenied(boolean ignoreSelfDenied) {
        this.ignoreSelfDenied = ignoreSelfDenied;
        return this;
    }

    /** The activity must be a ComponentActivity (every AppCompat activity is). */
    public Completable on(Activity activity) {
        // defer makes each subscription check the grants again, instead of reusing what was true
        // when on() was called.
        return Completable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) return Completable.complete();
            if (!ignoreSelfDenied) {
                for (String p : missing) {
                    // True when the user denied this permission earlier and the system would show
                    // a rationale. After a permanent denial it is false, so that case still
                    // reaches the dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                        return Completable.error(new SecurityException("Denied before: " + p));
                    }
                }
            }
            return Completable.create(emitter -> {
                // Registered without a LifecycleOwner, so nothing unregisters it automatically;
                // the cancellable below does that.
                ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity)
                        .getActivityResultRegistry()
                        .register("permissions#" + SEQ.incrementAndGet(),
                                new ActivityResultContracts.RequestMultiplePermissions(),
                                (Map<String, Boolean> result) -> {
                                    for (String p : missing) {
                                        // A permission missing from the map counts as denied, for
                                        // example when the dialog is dismissed and the result is
                                        // empty. With locations() and only coarse location
                                        // granted, only fine location is asked for, and {fine:
                                        // false} fails with "Not granted:
                                        // android.permission.ACCESS_FINE_LOCATION".
                                        if (!Boolean.TRUE.equals(result.get(p))) {
                                            emitter.onError(new SecurityException("Not granted: " + p));
                                            return;
                                        }
                                    }
                                    emitter.onComplete();
                                });
                // Disposing the subscription unregisters the launcher. onError or onComplete does
                // the same, because the emitter disposes its cancellable when it terminates.
                emitter.setCancellable(launcher::unregister);
                // Only the permissions still missing are requested.
                launcher.launch(missing.toArray(new String[0]));
            });
        });
    }
}
