/*
 * Inflates custom_view_switch and verifies that its ConstraintLayout root holds four required
 * children: a LinearLayout, a SwitchCompat and two AppCompatTextViews. Both inflate overloads end
 * in bind, which checks the ids in the order written and names the first missing one.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class CustomViewSwitchBinding {
  @NonNull
  public static CustomViewSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewSwitchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewSwitchBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails here first. A null root
    // passes the cast, finds no children, and then fails with a NullPointerException from
    // getResources instead of the missing-view message.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id holds exactly the id that was not
      // found.
      id = R.id.sdf;
      LinearLayout sdf = ViewBindings.findChildViewById(rootView, id);
      if (sdf == null) {
        break missingId;
      }

      id = R.id.switchMain;
      SwitchCompat switchMain = ViewBindings.findChildViewById(rootView, id);
      if (switchMain == null) {
        break missingId;
      }

      id = R.id.txtLeftOption;
      AppCompatTextView txtLeftOption = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftOption == null) {
        break missingId;
      }

      id = R.id.txtRightOption;
      AppCompatTextView txtRightOption = ViewBindings.findChildViewById(rootView, id);
      if (txtRightOption == null) {
        break missingId;
      }

      return new CustomViewSwitchBinding();
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
