/*
 * Inflates fragment_add_to_track_wa_otp and checks that five required children exist under a
 * LinearLayout root: text views, an edit text, and a ConstraintLayout. The ids are checked in a
 * fixed order, and the first one absent is named in a NullPointerException.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddToTrackWaOtpBinding {
  @NonNull
  public static FragmentAddToTrackWaOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToTrackWaOtpBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; with attachToParent true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_add_to_track_wa_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToTrackWaOtpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup so that a break leaves id holding the view that was
      // not found.
      id = R.id.act_home_txtAddToTrackList;
      AppCompatTextView actHomeTxtAddToTrackList = ViewBindings.findChildViewById(rootView, id);
      if (actHomeTxtAddToTrackList == null) {
        break missingId;
      }

      id = R.id.error_txt;
      AppCompatTextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_txtNext;
      // The view with this id must be a ConstraintLayout; a text view under it throws
      // ClassCastException at this assignment.
      ConstraintLayout frgAddByMethodTxtNext = ViewBindings.findChildViewById(rootView, id);
      if (frgAddByMethodTxtNext == null) {
        break missingId;
      }

      id = R.id.frg_addToTrack_txtTitle;
      AppCompatTextView frgAddToTrackTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackTxtTitle == null) {
        break missingId;
      }

      id = R.id.otp_view;
      // otp_view is required to be an AppCompatEditText; any other class under this id fails at
      // this assignment.
      AppCompatEditText otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // The root type is checked only after all five children are found, so a missing child is
      // reported first.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new FragmentAddToTrackWaOtpBinding();
    }
    // getResourceName gives the full name of the missing id and throws Resources.NotFoundException
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
