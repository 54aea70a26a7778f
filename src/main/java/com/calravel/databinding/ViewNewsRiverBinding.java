/*
 * Typed access to the news river view: a RecyclerView of content, an empty-state label, a chip
 * filter and a progress view. inflate adds the layout to a parent and binds from that parent,
 * while bind can wrap an existing view.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calravel.R;
import com.calravel.pma.common.android.widget.HorizontalChipFilterView;

public final class ViewNewsRiverBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView empty;

  @NonNull
  public final HorizontalChipFilterView filter;

  @NonNull
  public final View progressBar;

  private ViewNewsRiverBinding(@NonNull View rootView, @NonNull RecyclerView content,
      @NonNull TextView empty, @NonNull HorizontalChipFilterView filter, @NonNull View progressBar) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.filter = filter;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsRiverBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent, the two-argument inflate attaches the inflated layout to that
    // parent.
    inflater.inflate(R.layout.view_news_river, parent);
    // The parent, not the inflated view, becomes the binding's root, so getRoot returns the
    // container and the lookups search all of its children.
    return bind(parent);
  }

  @NonNull
  public static ViewNewsRiverBinding bind(@NonNull View rootView) {
    return new ViewNewsRiverBinding(rootView, rootView.findViewById(R.id.content),
        rootView.findViewById(R.id.empty), rootView.findViewById(R.id.filter),
        rootView.findViewById(R.id.progressBar));
  }
}
