/*
 * Inflates the custom_view_corner_radius layout and binds it; the root must be a LinearLayout and
 * no child views are looked up. Both inflate overloads end in bind, which checks only the root.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenlador.app.R;

public final class CustomViewCornerRadiusBinding {
  @NonNull
  public static CustomViewCornerRadiusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewCornerRadiusBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply LayoutParams without attaching; attaching
    // happens below.
    View root = inflater.inflate(R.layout.custom_view_corner_radius, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewCornerRadiusBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearLayout = (LinearLayout) rootView;
    return new CustomViewCornerRadiusBinding();
  }
}
