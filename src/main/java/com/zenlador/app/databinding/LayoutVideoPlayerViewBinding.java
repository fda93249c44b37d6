/*
 * Wraps the video-player layout, whose root must be a LinearLayout; bind checks no child ids, only
 * that a root view was given.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlador.app.R;

public final class LayoutVideoPlayerViewBinding {

  @NonNull
  public static LayoutVideoPlayerViewBinding bind(@NonNull View view) {
        // This explicit null check raises a NullPointerException with the message rootView before
        // the cast, since there is no child lookup here that could fail first.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
    LinearLayout rootView = (LinearLayout) view;

    return new LayoutVideoPlayerViewBinding();
  }

  @NonNull
  public static LayoutVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
