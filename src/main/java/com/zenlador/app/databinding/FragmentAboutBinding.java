/*
 * Inflates fragment_about and checks that its ConstraintLayout root holds six required views: a
 * LinearLayout, two Guidelines, a close image, a RecyclerView and a text view. The inflate
 * overloads only build the view and optionally attach it; all checking happens in bind, which
 * reports the first absent id.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAboutBinding {
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams here; attaching is left to the flag below, so true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The root type is checked before any lookup, so a wrong root fails with ClassCastException
    // before children are looked at.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Order decides the message: if both this container and imgClose are missing, only
      // frg_profileSummary_lytContents is named.
      id = R.id.frg_profileSummary_lytContents;
      LinearLayout frgProfileSummaryLytContents = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryLytContents == null) {
        break missingId;
      }

      // Guidelines draw nothing but are still views, so they must be present like any other child.
      id = R.id.guideLeft;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guideRight;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // bind only checks that the RecyclerView exists and has the right type; it sets no adapter
      // or layout manager.
      id = R.id.rclFields;
      RecyclerView rclFields = ViewBindings.findChildViewById(rootView, id);
      if (rclFields == null) {
        break missingId;
      }

      id = R.id.txtProfileInfo;
      AppCompatTextView txtProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileInfo == null) {
        break missingId;
      }

      return new FragmentAboutBinding();
    }
    // The message uses the resource name, not the raw int, so the missing view can be found in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
