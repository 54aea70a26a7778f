/*
 * Gives typed access to the collapsed player layout's views. bind casts the given root to
 * LinearLayout and finds the expand label, the play/pause button and its container, the buffering
 * progress bar and the switch-to-live label by id under it. The private constructor only stores
 * them, and callers reach the root through getRoot.
 */
package com.calravel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calravel.R;

public final class LayoutPlayerCollapsedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expand;

  @NonNull
  public final ImageButton playPause;

  @NonNull
  public final FrameLayout playPauseContainer;

  @NonNull
  public final ProgressBar progressBarBufferProgress;

  @NonNull
  public final TextView switchToLive;

  private LayoutPlayerCollapsedBinding(@NonNull LinearLayout rootView, @NonNull TextView expand,
      @NonNull ImageButton playPause, @NonNull FrameLayout playPauseContainer,
      @NonNull ProgressBar progressBarBufferProgress, @NonNull TextView switchToLive) {
    this.rootView = rootView;
    this.expand = expand;
    this.playPause = playPause;
    this.playPauseContainer = playPauseContainer;
    this.progressBarBufferProgress = progressBarBufferProgress;
    this.switchToLive = switchToLive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerCollapsedBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view is not a LinearLayout, and each id is
    // searched in the root and all its descendants.
    return new LayoutPlayerCollapsedBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.expand), rootView.findViewById(R.id.play_pause),
        rootView.findViewById(R.id.play_pause_container),
        rootView.findViewById(R.id.progress_bar_buffer_progress),
        rootView.findViewById(R.id.switch_to_live));
  }
}
