/*
 * Inflates or binds the hint paywall layout, whose root must be a LinearLayout with a Lottie
 * animation view and a title text view. Inflation ends in bind, which checks the animation view,
 * casts the root, then checks the title, throwing a NullPointerException naming whichever view is
 * missing first.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentHintPaywallBinding {

  @NonNull
  public static FragmentHintPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHintPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the paywall root while applying the parent's layout
    // params; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hint_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHintPaywallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Unlike the other lookups, this cast runs before txtTitle is looked up, so a root that is
      // not a LinearLayout fails with ClassCastException even if txtTitle is also missing.
      LinearLayout root = (LinearLayout) rootView;

      // The title is found only after the cast succeeds, so its id is reported only for a
      // LinearLayout root.
      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentHintPaywallBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
