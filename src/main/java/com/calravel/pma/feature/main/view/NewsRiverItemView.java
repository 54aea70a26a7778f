/*
 * Builds a news card entirely in code. A bold title, a smaller text and a small square audio icon
 * are stacked in one column, beside or below a center-cropped thumbnail whose placement comes from
 * the Style given to the constructor. The layout is fixed once built, and the setters only fill
 * the existing views, so a card cannot change style later. A NO_THUMB card never attaches its
 * image view, and setImage checks for this before loading anything.
 */
package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.calravel.R;
import com.calravel.commons.android.util.Ui;
import com.calravel.rbm.data.StationLayoutDisplayStyle;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A news river card: thumbnail (above, left or right of the text, or none), title, summary and an
 * audio icon.
 */
public class NewsRiverItemView extends LinearLayout {
    /** The order is the RecyclerView view type; keep it. */
    public enum Style {
        DEFAULT, LARGE_THUMB, NO_THUMB, LEFT, RIGHT;

        public boolean isListItem() {
            // Only LEFT and RIGHT put the thumbnail beside the text; DEFAULT, LARGE_THUMB and
            // NO_THUMB stack vertically.
            return this == LEFT || this == RIGHT;
        }
    }

    private final TextView title;
    private final TextView text;
    private final ImageView image;
    private final ImageView audioIcon;

    /**
     * aspectRatio is read only for LEFT and RIGHT, where it sets the thumbnail width; the vertical
     * styles ignore it.
     */
    public NewsRiverItemView(Context context, Style style, StationLayoutDisplayStyle.AspectRatio aspectRatio) {
        super(context);
        int pad = Ui.dp2px(context, 8);
        setPadding(pad, pad, pad, pad);

        title = new TextView(context);
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(context);
        text.setTextSize(13);
        audioIcon = new ImageView(context);
        audioIcon.setImageResource(R.drawable.ic_rss_audio);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        textColumn.addView(title);
        textColumn.addView(text);
        int icon = Ui.dp2px(context, 20);
        textColumn.addView(audioIcon, new LayoutParams(icon, icon));

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (style.isListItem()) {
            setOrientation(HORIZONTAL);
            int height = Ui.dp2px(context, 72);
            // A side thumbnail has a fixed height, and its width comes from the aspect ratio
            // applied to that height, truncated to int pixels.
            LayoutParams imageParams = new LayoutParams((int) aspectRatio.applyToHeightSafe(height), height);
            // Zero width with weight 1 makes the text column take all the width the image leaves.
            LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            if (style == Style.LEFT) {
                // The gap is always on the side facing the text: a right margin when the image
                // leads, a left margin when it trails.
                imageParams.rightMargin = pad;
                addView(image, imageParams);
                addView(textColumn, textParams);
            } else {
                imageParams.leftMargin = pad;
                addView(textColumn, textParams);
                addView(image, imageParams);
            }
        } else {
            setOrientation(VERTICAL);
            // For NO_THUMB the image view is created but never added, so it stays without a
            // parent.
            if (style != Style.NO_THUMB) {
                // LARGE_THUMB and DEFAULT differ only in the banner height here; both use a
                // full-width image above the text.
                int height = Ui.dp2px(context, style == Style.LARGE_THUMB ? 240 : 160);
                LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                imageParams.bottomMargin = pad;
                addView(image, imageParams);
            }
            addView(textColumn, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitle(String value) {
        title.setText(value);
    }

    public void setImage(String url) {
        // A parentless image means a NO_THUMB card, so no picture is requested for a view that is
        // not in the layout.
        if (image.getParent() != null) {
            ImageLoader.getInstance().displayImage(url, image);
        }
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public void setDisplayAudioIcon(boolean display) {
        // GONE rather than INVISIBLE, so a hidden icon also gives up its space at the bottom of
        // the text column.
        audioIcon.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void setTitleColor(@ColorRes int color) {
        // Takes a colour resource id, not a colour value, and resolves it through the view's
        // resources on each call.
        title.setTextColor(getResources().getColor(color));
    }

    public void setTextColor(@ColorRes int color) {
        text.setTextColor(getResources().getColor(color));
    }
}
