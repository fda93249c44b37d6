/*
 * Checks that an inflated layout contains each view this binding requires, then returns a new
 * binding object, or fails with a message naming the first view it could not find. Both inflate
 * methods create the view tree from the fragment_link_whatsapp layout and pass it to bind, so
 * inflating always includes these checks. bind tries a fixed list of IDs in order inside a labeled
 * block. Any lookup that returns null breaks out to a shared error path, which turns the last ID
 * tried into its resource name.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGalmeLixBinding {
  @NonNull
  public static FragmentGalmeLixBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read which
    // lookup failed.
    int id;
    missingId: {
      // Each step sets id before it searches, so if this guideline is absent the exception names
      // frg_addToTrack_guideLeft and not an ID from an earlier step.
      id = R.id.frg_addToTrack_guideLeft;
      Guideline frgAddToTrackGuideLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackGuideLeft == null) {
        break missingId;
      }

      id = R.id.frg_addToTrack_guideRight;
      Guideline frgAddToTrackGuideRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackGuideRight == null) {
        break missingId;
      }

      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.frg_addToTrack_txtTitle;
      AppCompatTextView frgAddToTrackTxtTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackTxtTitle == null) {
        break missingId;
      }

      id = R.id.frg_dialogFragment_imgClose;
      AppCompatImageView frgDialogFragmentImgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (frgDialogFragmentImgClose == null) {
        break missingId;
      }

      id = R.id.otp_view;
      AppCompatTextView otpView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.stepOne;
      AppCompatTextView stepOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.stepThree;
      AppCompatTextView stepThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stepThree == null) {
        break missingId;
      }

      id = R.id.stepTwo;
      AppCompatTextView stepTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.verify_page_url;
      AppCompatTextView verifyPageUrl = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyPageUrl == null) {
        break missingId;
      }

      id = R.id.whyShouldLinkWp;
      AppCompatTextView whyShouldLinkWp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (whyShouldLinkWp == null) {
        break missingId;
      }

      return new FragmentGalmeLixBinding();
    }
    // getResourceName returns the fully qualified "package:type/entry" form, so the message shows
    // exactly which layout entry was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGalmeLixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalmeLixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root from the parent without attaching it. Attaching through the inflater would make it
    // return the parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.fragment_link_whatsapp, parent, false);
    // When the flag is true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
