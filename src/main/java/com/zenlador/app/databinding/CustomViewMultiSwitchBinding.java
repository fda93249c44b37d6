/*
 * Inflates custom_view_multi_switch and checks that its RelativeLayout root holds two required
 * children. Each inflate overload hands the view to bind, which looks up the ids in a fixed order
 * and throws on the first one absent.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class CustomViewMultiSwitchBinding {
  @NonNull
  public static CustomViewMultiSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewMultiSwitchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.custom_view_multi_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewMultiSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.switch_imgSelector;
      ImageView switchImgSelector = ViewBindings.findChildViewById(rootView, id);
      if (switchImgSelector == null) {
        break missingId;
      }

      // The root type is checked only after switch_imgSelector is found, so a missing selector is
      // reported before a wrong root type can raise ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.switch_lytOptionParent;
      LinearLayout switchLytOptionParent = ViewBindings.findChildViewById(rootView, id);
      if (switchLytOptionParent == null) {
        break missingId;
      }

      return new CustomViewMultiSwitchBinding();
    }
    // getResourceName turns the int id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
