/*
 * Validates and wraps one contact row of the picker list. inflate turns the row layout into views
 * and passes the root to bind. bind looks up seven child IDs in order, from active_txt through
 * vRoundLetterView, and throws naming the first that is absent. The returned binding keeps no view
 * references.
 */
package com.syderix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syderix.core.multicontactpicker.Views.RoundLetterView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListRowContactPickItemBinding {
  @NonNull
  public static ListRowContactPickItemBinding bind(@NonNull View rootView) {
    // Each branch reassigns i before its lookup, so the thrown message reports exactly the ID that
    // failed; e.g. a missing picFrame stops the chain with i set to R.id.picFrame.
    int i = R.id.active_txt;
    if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, i)) != null) {
      i = R.id.ivSelectedState;
      if (((ImageView) ViewBindings.findChildViewById(rootView, i)) != null) {
        i = R.id.lyt_activate;
        if (((LinearLayout) ViewBindings.findChildViewById(rootView, i)) != null) {
          i = R.id.picFrame;
          if (((FrameLayout) ViewBindings.findChildViewById(rootView, i)) != null) {
            i = R.id.tvContactName;
            if (((TextView) ViewBindings.findChildViewById(rootView, i)) != null) {
              i = R.id.tvNumber;
              if (((TextView) ViewBindings.findChildViewById(rootView, i)) != null) {
                i = R.id.vRoundLetterView;
                if (((RoundLetterView) ViewBindings.findChildViewById(rootView, i)) != null) {
                  // The root must be a ConstraintLayout; any other root type throws
                  // ClassCastException here.
                  ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                  return new ListRowContactPickItemBinding();
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(i));
  }

  @NonNull
  public static ListRowContactPickItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowContactPickItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout parameters; attaching is
    // left to the addView below, which needs a non-null parent.
    View inflatedRoot = inflater.inflate(R.layout.list_row_contact_pick_item, parent, false);
    if (attachToParent) {
      parent.addView(inflatedRoot);
    }
    return bind(inflatedRoot);
  }
}
