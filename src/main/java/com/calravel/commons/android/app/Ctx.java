/*
 * Static helpers that reach resources through the App instance and unwrap a Context to its
 * FragmentActivity.
 */
package com.calravel.commons.android.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.annotation.BoolRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.calravel.App;

/** Application-context shortcuts. */
public final class Ctx {
    private Ctx() {
    }

    /** The FragmentActivity that context is or wraps. */
    public static FragmentActivity fragmentActivity(Context context) {
        Context c = context;
        // A HiltFragment's wrapped context unwraps to its activity in one step. A context that is
        // not a wrapper, or null, ends the loop and throws.
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) return (FragmentActivity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("Not a FragmentActivity context: " + context);
    }

    public static Resources res() {
        // App.ctx() is null until App's constructor runs, so these helpers need the App to exist.
        return App.ctx().getResources();
    }

    public static boolean resBool(@BoolRes int id) {
        return res().getBoolean(id);
    }

    public static String str(@StringRes int id) {
        return res().getString(id);
    }
}
