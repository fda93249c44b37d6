/*
 * Inflates fragment_add_to_track and checks that its ConstraintLayout root holds a ViewPager2, a
 * MultiSwitch and a title text view. bind looks them up in that order and throws for the first one
 * absent.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlador.app.R;
import com.zenlador.app.util.MultiSwitch;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddToTrackBinding {
  @NonNull
  public static FragmentAddToTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToTrackBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams; with attachToParent true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_add_to_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToTrackBinding bind(@NonNull View rootView) {
    // Checked before any lookup, so a wrong root type fails before the children are looked at.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.frg_addToTrack_pager;
      ViewPager2 frgAddToTrackPager = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackPager == null) {
        break missingId;
      }

      id = R.id.frg_addToTrack_switch;
      // findChildViewById is generic, so the MultiSwitch type is enforced at this assignment;
      // another class under this id throws ClassCastException rather than the missing-view error.
      MultiSwitch frgAddToTrackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackSwitch == null) {
        break missingId;
      }

      id = R.id.frg_addToTrack_txtTitle;
      AppCompatTextView frgAddToTrackTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackTxtTitle == null) {
        break missingId;
      }

      return new FragmentAddToTrackBinding();
    }
    // id still holds the last id assigned before the break, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
