/*
 * Checks that the toolbar layout contains a drop-down image, a Spinner, three toolbar images, an
 * about container and left, subtitle and title texts, then returns a binding object. Both inflate
 * overloads build R.layout.toolbar and pass its root to bind, so every caller gets the same nine
 * checks and the same failure messages.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {

  @NonNull
  public static ToolbarBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The drop-down image and the spinner are found before the root cast, so their absence is
      // reported as a missing view even if the root is not a Toolbar.
      id = R.id.image_spinner_dropDown;
      ImageView imageSpinnerDropDown = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageSpinnerDropDown == null) {
        break missingId;
      }

      id = R.id.spinner_dots;
      Spinner spinnerDots = (Spinner) ViewBindings.findChildViewById(view, id);
      if (spinnerDots == null) {
        break missingId;
      }

      // This cast runs after only two lookups; a root of another type throws ClassCastException
      // before the remaining seven children are searched.
      Toolbar rootView = (Toolbar) view;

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

      id = R.id.toolbar_lyt_about;
      LinearLayout toolbarLytAbout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (toolbarLytAbout == null) {
        break missingId;
      }

      id = R.id.toolbar_txtLeft;
      AppCompatTextView toolbarTxtLeft = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (toolbarTxtLeft == null) {
        break missingId;
      }

      id = R.id.toolbar_txtSubTitle;
      AppCompatTextView toolbarTxtSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (toolbarTxtSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_txtTitle;
      AppCompatTextView toolbarTxtTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (toolbarTxtTitle == null) {
        break missingId;
      }

      return new ToolbarBinding();
    }
    // id holds whichever of the nine lookups failed first; for example, if only
    // toolbar_txtSubTitle is missing, it is the one named, because the seven lookups before it
    // succeeded.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching and then adding by hand keeps a single code path whether or not
    // the caller asks for attachment.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
