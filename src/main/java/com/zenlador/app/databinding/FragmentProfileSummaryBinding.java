/*
 * Inflates or binds the fragment_profile_summary layout, whose root must be a ConstraintLayout
 * holding images, guidelines, a card, a RecyclerView and text and edit fields. The short inflate
 * delegates to the long one, which builds the tree and hands its root to bind. bind casts the root
 * first, then looks up fifteen required ids one after another, and either returns a new binding or
 * throws a NullPointerException naming the first id it could not find. A failed lookup stops the
 * sequence, so later ids are never examined.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileSummaryBinding {
  @NonNull
  public static FragmentProfileSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and its own layout_
    // attributes get no LayoutParams until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated root rather than parent, while parent still
    // supplies layout params; bind needs that root.
    View root = inflater.inflate(R.layout.fragment_profile_summary, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSummaryBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another class fails with ClassCastException
    // even when every child is present.
    ConstraintLayout root = (ConstraintLayout) rootView;
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before testing the result, so breaking out leaves id naming
    // exactly the view that was missing; only the first gap in the listed order is reported.
    missingId: {
      id = R.id.frg_dialogFragment_imgClose;
      // The generic result is cast to the declared type on assignment: a view that has this id but
      // is of another class throws ClassCastException here, not the missing-view error.
      AppCompatImageView frgDialogFragmentImgClose = ViewBindings.findChildViewById(rootView, id);
      if (frgDialogFragmentImgClose == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_guideLeft;
      Guideline frgProfileSummaryGuideLeft = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryGuideLeft == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_guideRight;
      Guideline frgProfileSummaryGuideRight = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryGuideRight == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_imgAvatar;
      AppCompatImageView frgProfileSummaryImgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryImgAvatar == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_imgAvatar_noProfile;
      AppCompatImageView frgProfileSummaryImgAvatarNoProfile = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryImgAvatarNoProfile == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_imgEdit;
      AppCompatImageView frgProfileSummaryImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryImgEdit == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_imgQuestion;
      AppCompatImageView frgProfileSummaryImgQuestion = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryImgQuestion == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_lytAvatar;
      CardView frgProfileSummaryLytAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryLytAvatar == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_lytContents;
      LinearLayout frgProfileSummaryLytContents = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryLytContents == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_lytNoProfilePhoto;
      LinearLayout frgProfileSummaryLytNoProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryLytNoProfilePhoto == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_rclFields;
      RecyclerView frgProfileSummaryRclFields = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryRclFields == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_txtAddToTrackList;
      ConstraintLayout frgProfileSummaryTxtAddToTrackList = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryTxtAddToTrackList == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_txtLastSeen;
      AppCompatTextView frgProfileSummaryTxtLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryTxtLastSeen == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_txtPhotoCount;
      AppCompatTextView frgProfileSummaryTxtPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryTxtPhotoCount == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_txtTitle;
      AppCompatEditText frgProfileSummaryTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryTxtTitle == null) {
        break missingId;
      }

      return new FragmentProfileSummaryBinding();
    }
    // Worked case: if every view through lytNoProfilePhoto exists but rclFields does not, id holds
    // R.id.frg_profileSummary_rclFields, and getResourceName turns it into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
