/*
 * Checks that the rounded toolbar layout, whose root is a Toolbar, contains center, left and right
 * images plus left and title texts, and returns a binding object. The inflate overloads build that
 * layout and run bind on its root.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class RoundedToolbarBinding {

  @NonNull
  public static RoundedToolbarBinding bind(@NonNull View view) {
    // The root is cast before the lookups, so a root that is not a Toolbar throws
    // ClassCastException ahead of any missing-view error.
    Toolbar rootView = (Toolbar) view;

    int id;
    missingId: {
      // Five lookups follow in this order; if toolbar_imgCenter is present but toolbar_imgLeft is
      // not, the message ends with the resource name of toolbar_imgLeft.
      id = R.id.toolbar_imgCenter;
      AppCompatImageView toolbarImgCenter = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (toolbarImgCenter == null) {
        break missingId;
      }

      id = R.id.toolbar_imgLeft;
      AppCompatImageView toolbarImgLeft = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (toolbarImgLeft == null) {
        break missingId;
      }

      id = R.id.toolbar_imgRight;
      AppCompatImageView toolbarImgRight = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (toolbarImgRight == null) {
        break missingId;
      }

      id = R.id.toolbar_txtLeft;
      AppCompatTextView toolbarTxtLeft = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (toolbarTxtLeft == null) {
        break missingId;
      }

      id = R.id.toolbar_txtTitle;
      AppCompatTextView toolbarTxtTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (toolbarTxtTitle == null) {
        break missingId;
      }

      return new RoundedToolbarBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static RoundedToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rounded_toolbar, parent, false);
    // With attachToParent true, a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
