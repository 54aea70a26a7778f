/*
 * Typed access to a recording button made of an icon and a text label under a LinearLayout; bind
 * finds both by id and the constructor stores them with the root.
 */
package com.calravel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.calravel.R;

public final class MessageRecordingButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private MessageRecordingButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRecordingButtonBinding bind(@NonNull View rootView) {
    // MessageRecordingFragmentBinding also calls this for its replay and send views, so those
    // views must be LinearLayouts.
    return new MessageRecordingButtonBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.icon), rootView.findViewById(R.id.text));
  }
}
