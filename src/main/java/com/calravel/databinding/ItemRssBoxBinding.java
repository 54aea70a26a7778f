/*
 * View binding for the RSS box item: it holds the category and title text, the thumbnail, overlay,
 * play and stream icons and their container, all found by id under one root view.
 */
package com.calravel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calravel.R;

public final class ItemRssBoxBinding {
  /**
   * Typed as View, since the root may be the parent passed to inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final ImageView overlayImageView;

  @NonNull
  public final ImageView playIconImageView;

  @NonNull
  public final ImageView streamIconImageView;

  @NonNull
  public final ImageView thumbImageView;

  @NonNull
  public final RelativeLayout thumbnailContainer;

  @NonNull
  public final TextView title;

  private ItemRssBoxBinding(@NonNull View rootView, @NonNull TextView categoryTextView,
      @NonNull ImageView overlayImageView, @NonNull ImageView playIconImageView,
      @NonNull ImageView streamIconImageView, @NonNull ImageView thumbImageView,
      @NonNull RelativeLayout thumbnailContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.overlayImageView = overlayImageView;
    this.playIconImageView = playIconImageView;
    this.streamIconImageView = streamIconImageView;
    this.thumbImageView = thumbImageView;
    this.thumbnailContainer = thumbnailContainer;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRssBoxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This two-argument inflate attaches the layout to parent, so the binding is built on parent,
    // which getRoot then returns; if parent already contains a view with one of these ids,
    // findViewById may return that one instead.
    inflater.inflate(R.layout.item_rss_box, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemRssBoxBinding bind(@NonNull View rootView) {
    // Each field is the first view with that id in rootView's subtree; rootView itself is kept
    // untyped.
    return new ItemRssBoxBinding(rootView, rootView.findViewById(R.id.categoryTextView),
        rootView.findViewById(R.id.overlayImageView), rootView.findViewById(R.id.playIconImageView),
        rootView.findViewById(R.id.streamIconImageView), rootView.findViewById(R.id.thumbImageView),
        rootView.findViewById(R.id.thumbnailContainer), rootView.findViewById(R.id.title));
  }
}
