/*
 * Confirms that the images subscription-needed layout has a title and a description text under a
 * LinearLayout root and returns a binding object; inflate and bind share that check.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutSubscriptionNeededForImagesBinding {

  @NonNull
  public static LayoutSubscriptionNeededForImagesBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // txtDescription is checked before txtTitle, so if both are absent the exception names
      // txtDescription.
      id = R.id.txtDescription;
      AppCompatTextView txtDescription = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached when both texts are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootView = (LinearLayout) view;

      return new LayoutSubscriptionNeededForImagesBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static LayoutSubscriptionNeededForImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionNeededForImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs on every inflate, so a missing text fails immediately rather than when the view is
    // first used.
    View root = inflater.inflate(R.layout.layout_subscription_needed_for_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
