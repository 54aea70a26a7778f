/*
 * Typed access to the RSS segment details screen, rooted in a CoordinatorLayout: an app bar with a
 * collapsing toolbar, a header image, title and subtitle, a chip filter and a RecyclerView. Unlike
 * the sibling bindings, the constructor runs the lookups itself, and bind only casts the root and
 * passes it in.
 */
package com.calravel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.calravel.R;
import com.calravel.pma.common.android.widget.HorizontalChipFilterView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class MainFragmentSegmentDetailsRssBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final HorizontalChipFilterView filter;

  @NonNull
  public final LinearLayout headerConstraintLayout;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * v is the view searched for children and rootView is the typed root; bind passes the same view
   * as both, so every field comes from under the root.
   */
  private MainFragmentSegmentDetailsRssBinding(@NonNull CoordinatorLayout rootView, @NonNull View v) {
    this.rootView = rootView;
    // Lookups run in field order, and each id is found anywhere beneath v.
    this.appBarLayout = v.findViewById(R.id.appBarLayout);
    this.collapsingToolbarLayout = v.findViewById(R.id.collapsingToolbarLayout);
    this.filter = v.findViewById(R.id.filter);
    this.headerConstraintLayout = v.findViewById(R.id.headerConstraintLayout);
    this.headerImageView = v.findViewById(R.id.headerImageView);
    this.headerSubtitle = v.findViewById(R.id.headerSubtitle);
    this.headerTitle = v.findViewById(R.id.headerTitle);
    this.recyclerView = v.findViewById(R.id.recyclerView);
    this.toolbar = v.findViewById(R.id.toolbar);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentSegmentDetailsRssBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a root of another type, before any lookup runs.
    return new MainFragmentSegmentDetailsRssBinding((CoordinatorLayout) rootView, rootView);
  }
}
