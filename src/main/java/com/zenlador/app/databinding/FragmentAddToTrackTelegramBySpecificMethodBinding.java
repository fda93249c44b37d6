/*
 * Inflates fragment_add_to_track_telegram_by_specific_method and binds it; the root must be a
 * LinearLayout and no children are looked up.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenlador.app.R;

public final class FragmentAddToTrackTelegramBySpecificMethodBinding {
  @NonNull
  public static FragmentAddToTrackTelegramBySpecificMethodBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToTrackTelegramBySpecificMethodBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.fragment_add_to_track_telegram_by_specific_method,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToTrackTelegramBySpecificMethodBinding bind(@NonNull View rootView) {
    // A null cast would pass, so this check is the only thing that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    LinearLayout linearLayout = (LinearLayout) rootView;
    return new FragmentAddToTrackTelegramBySpecificMethodBinding();
  }
}
