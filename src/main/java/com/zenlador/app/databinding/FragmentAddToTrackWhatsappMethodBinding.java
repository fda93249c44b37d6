/*
 * Inflates fragment_add_to_track_whatsapp_method and checks that six required views exist under a
 * LinearLayout root: two ConstraintLayout-style containers, text and image views, and two
 * LinearLayoutCompat groups. bind looks them up in a fixed order and throws naming the first one
 * absent.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddToTrackWhatsappMethodBinding {
  @NonNull
  public static FragmentAddToTrackWhatsappMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToTrackWhatsappMethodBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_add_to_track_whatsapp_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToTrackWhatsappMethodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.button_track;
      // button_track must be a ConstraintLayout, and button_track_txt below must be a text view; a
      // view of another class under either id throws ClassCastException.
      ConstraintLayout buttonTrack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrack == null) {
        break missingId;
      }

      id = R.id.button_track_txt;
      AppCompatTextView buttonTrackTxt = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrackTxt == null) {
        break missingId;
      }

      id = R.id.container;
      // container and review_loading are both LinearLayoutCompat views; bind checks only that they
      // exist, not whether they are visible.
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frg_addToTrack_txtTitle;
      AppCompatTextView frgAddToTrackTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackTxtTitle == null) {
        break missingId;
      }

      id = R.id.img_platform;
      AppCompatImageView imgPlatform = ViewBindings.findChildViewById(rootView, id);
      if (imgPlatform == null) {
        break missingId;
      }

      id = R.id.review_loading;
      // This is the last child checked, so it is reported only when all five earlier views are
      // present.
      LinearLayoutCompat reviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (reviewLoading == null) {
        break missingId;
      }

      // The root type is checked after all six children are found, so a missing child is reported
      // before a wrong root type.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new FragmentAddToTrackWhatsappMethodBinding();
    }
    // id holds the id assigned just before the break, which names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
