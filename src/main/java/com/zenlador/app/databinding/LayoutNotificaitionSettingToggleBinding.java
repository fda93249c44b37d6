/*
 * Validates a notification-setting toggle row, which needs an arrow image, a switch container, a
 * nickname text, a SwitchCompat and a title text, and returns a binding object for it. inflate
 * creates the row from its layout and passes the root straight to bind.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutNotificaitionSettingToggleBinding {

  @NonNull
  public static LayoutNotificaitionSettingToggleBinding bind(@NonNull View view) {
    // The root is cast to ConstraintLayout before any child is searched, so a root of another type
    // throws ClassCastException even if all five children exist.
    ConstraintLayout rootView = (ConstraintLayout) view;

    int id;
    // With five lookups, the id reported on failure is that of the first missing one in this
    // order; for instance, a missing swc together with a missing txtTitle reports swc.
    missingId: {
      id = R.id.img_arrow;
      AppCompatImageView imgArrow = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.lytSwc;
      LinearLayout lytSwc = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (lytSwc == null) {
        break missingId;
      }

      id = R.id.nickName;
      AppCompatTextView nickName = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.swc;
      SwitchCompat swc = (SwitchCompat) ViewBindings.findChildViewById(view, id);
      if (swc == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LayoutNotificaitionSettingToggleBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static LayoutNotificaitionSettingToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificaitionSettingToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_notificaition_setting_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
