/*
 * Typed access to the message recording screen: audio and video mode switches, a question label, a
 * recording image, an AnimationView and two recording buttons. bind finds the plain views by id
 * under the LinearLayout root. It binds the replay and send buttons through
 * MessageRecordingButtonBinding, so each of those is a nested binding with its own icon and text.
 */
package com.calravel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.calravel.R;
import com.calravel.pma.feature.messagerecording.view.AnimationView;

public final class MessageRecordingFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioRecordModeSwitch;

  @NonNull
  public final TextView question;

  @NonNull
  public final ImageView recIv;

  /**
   * This nested binding's getRoot is the view with id replay, not this layout's root; the same
   * holds for send.
   */
  @NonNull
  public final MessageRecordingButtonBinding replay;

  @NonNull
  public final MessageRecordingButtonBinding send;

  @NonNull
  public final AnimationView top;

  @NonNull
  public final TextView videoRecordModeSwitch;

  private MessageRecordingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioRecordModeSwitch, @NonNull TextView question,
      @NonNull ImageView recIv, @NonNull MessageRecordingButtonBinding replay,
      @NonNull MessageRecordingButtonBinding send, @NonNull AnimationView top,
      @NonNull TextView videoRecordModeSwitch) {
    this.rootView = rootView;
    this.audioRecordModeSwitch = audioRecordModeSwitch;
    this.question = question;
    this.recIv = recIv;
    this.replay = replay;
    this.send = send;
    this.top = top;
    this.videoRecordModeSwitch = videoRecordModeSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRecordingFragmentBinding bind(@NonNull View rootView) {
    // Each nested bind casts its view to LinearLayout. If the replay or send id is absent, the
    // null passes the cast and the nested findViewById throws NullPointerException.
    return new MessageRecordingFragmentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.audio_record_mode_switch),
        rootView.findViewById(R.id.question),
        rootView.findViewById(R.id.rec_iv),
        MessageRecordingButtonBinding.bind(rootView.findViewById(R.id.replay)),
        MessageRecordingButtonBinding.bind(rootView.findViewById(R.id.send)),
        rootView.findViewById(R.id.top),
        rootView.findViewById(R.id.video_record_mode_switch));
  }
}
