/*
 * View binding for the live RSS item layout: bind looks up the filter chips, the news RecyclerView
 * and the progress view under the root and keeps them as fields.
 */
package com.calravel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.R;
import com.calravel.pma.common.android.widget.HorizontalChipFilterView;

public final class ItemLiveRssBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalChipFilterView filter;

  @NonNull
  public final RecyclerView newsGridView;

  @NonNull
  public final View progressBar;

  private ItemLiveRssBinding(@NonNull LinearLayout rootView, @NonNull HorizontalChipFilterView filter,
      @NonNull RecyclerView newsGridView, @NonNull View progressBar) {
    this.rootView = rootView;
    this.filter = filter;
    this.newsGridView = newsGridView;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRssBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; each id is looked up anywhere in its
    // subtree.
    return new ItemLiveRssBinding((LinearLayout) rootView, rootView.findViewById(R.id.filter),
        rootView.findViewById(R.id.newsGridView), rootView.findViewById(R.id.progressBar));
  }
}
