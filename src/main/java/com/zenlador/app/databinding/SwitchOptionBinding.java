/*
 * Confirms that a switch option row holds an icon image and an option text beneath a LinearLayout
 * root and returns a binding object; both inflate overloads end in bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class SwitchOptionBinding {

  @NonNull
  public static SwitchOptionBinding bind(@NonNull View view) {
    int id;
    // switch_icon is looked up first, so when neither view exists the thrown message names
    // switch_icon.
    missingId: {
      id = R.id.switch_icon;
      AppCompatImageView switchIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.switch_option_text;
      AppCompatTextView switchOptionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (switchOptionText == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;

      return new SwitchOptionBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static SwitchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.switch_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
