/*
 * Typed access to the web layout: bind casts the given root to FrameLayout and finds the progress
 * bar and WebView by id beneath it, and the private constructor stores all three.
 */
package com.calravel.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import com.calravel.R;

public final class LayoutWebBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private LayoutWebBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new LayoutWebBinding((FrameLayout) rootView, rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.webView));
  }
}
