package com.calravel.pma.feature.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

/** A LinearLayout that takes its divider from the style the theme attribute points to. */
public class IcsLinearLayout extends LinearLayout {
    private static final int[] DIVIDER_ATTRS = {android.R.attr.divider, android.R.attr.showDividers};

    public IcsLinearLayout(Context context, int themeAttr, boolean vertical) {
        super(context);
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, themeAttr, 0);
        setDividerDrawable(a.getDrawable(0));
        setShowDividers(a.getInt(1, SHOW_DIVIDER_NONE));
        a.recycle();
    }
}
