/*
 * Inflates fragment_base_add_to_track and checks that its ConstraintLayout root holds two
 * Guidelines, a FragmentContainerView and a close image. Lookups run in a fixed order, and the
 * root type is checked partway through, after both guidelines are found.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBaseAddToTrackBinding {
  @NonNull
  public static FragmentBaseAddToTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseAddToTrackBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for LayoutParams; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_base_add_to_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseAddToTrackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.frg_addToTrack_guideLeft;
      // The guidelines are checked first, so a layout missing both reports only
      // frg_addToTrack_guideLeft.
      Guideline frgAddToTrackGuideLeft = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackGuideLeft == null) {
        break missingId;
      }

      id = R.id.frg_addToTrack_guideRight;
      Guideline frgAddToTrackGuideRight = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackGuideRight == null) {
        break missingId;
      }

      // Placed after the guideline lookups, so a missing guideline is reported before a wrong root
      // type raises ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.frg_base_add_to_track_main_nav_host;
      // bind checks only that this FragmentContainerView exists and has the right type; it adds no
      // fragment to it.
      FragmentContainerView frgBaseAddToTrackMainNavHost = ViewBindings.findChildViewById(rootView, id);
      if (frgBaseAddToTrackMainNavHost == null) {
        break missingId;
      }

      id = R.id.frg_dialogFragment_imgClose;
      AppCompatImageView frgDialogFragmentImgClose = ViewBindings.findChildViewById(rootView, id);
      if (frgDialogFragmentImgClose == null) {
        break missingId;
      }

      return new FragmentBaseAddToTrackBinding();
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
