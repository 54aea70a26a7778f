/*
 * Static helpers for Android views: switching visibility between VISIBLE and GONE or INVISIBLE,
 * converting dp to pixels, reading the display width, parsing HTML text, finding views, and
 * loading mutable or tinted drawables. Each method acts only on its arguments and keeps no state.
 */
package com.calravel.commons.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.ImageViewCompat;

public final class Ui {
    private Ui() {
    }

    /** VISIBLE or GONE. */
    public static void setDisplaying(View view, boolean displaying) {
        // GONE also takes the view out of layout, so siblings move into its space; setVisibility
        // below keeps the space reserved.
        view.setVisibility(displaying ? View.VISIBLE : View.GONE);
    }

    /** VISIBLE or INVISIBLE. */
    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.625 is 26.25, giving 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Null reads as empty text. */
    public static CharSequence fromHtml(String html) {
        return html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static <T extends View> T findView(View root, @IdRes int id) {
        return root.findViewById(id);
    }

    /** Sets the text of the TextView id under root, or hides it when the text is empty. */
    public static void setTextOrGone(View root, @IdRes int id, CharSequence text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        // Null and empty text both hide the view; the text is set first, so it is already in place
        // when the view shows again.
        setDisplaying(view, !TextUtils.isEmpty(text));
    }

    public static Drawable getMutableDrawable(Resources res, @DrawableRes int id) {
        // mutate() gives this drawable its own state, so later tint or alpha changes don't reach
        // other drawables loaded from the same resource.
        return ResourcesCompat.getDrawable(res, id, null).mutate();
    }

    public static void setTint(ImageView view, @ColorRes int color) {
        ImageViewCompat.setImageTintList(view, AppCompatResources.getColorStateList(view.getContext(), color));
    }
}
