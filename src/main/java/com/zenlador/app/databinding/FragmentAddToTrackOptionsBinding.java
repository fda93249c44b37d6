/*
 * Inflates fragment_add_to_track_options and checks that its LinearLayout root holds two text
 * views and two LinearLayouts. Checks run in this order: frg_addByMethod_txtInfo, the title, then
 * the Telegram and Wa containers. The first one absent ends bind with a NullPointerException
 * naming it.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddToTrackOptionsBinding {
  @NonNull
  public static FragmentAddToTrackOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToTrackOptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_add_to_track_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToTrackOptionsBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a LinearLayout fails ahead of the child
    // checks.
    LinearLayout linearLayout = (LinearLayout) rootView;

    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.frg_addByMethod_txtInfo;
      AppCompatTextView frgAddByMethodTxtInfo = ViewBindings.findChildViewById(rootView, id);
      if (frgAddByMethodTxtInfo == null) {
        break missingId;
      }

      // FragmentAddToTrackBinding also requires this id; lookups run within the given root, so
      // each layout needs its own view with it.
      id = R.id.frg_addToTrack_txtTitle;
      AppCompatTextView frgAddToTrackTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgAddToTrackTxtTitle == null) {
        break missingId;
      }

      // The two container views are required only to exist; bind attaches no listeners to them.
      id = R.id.frg_base_add_to_track_lytTelegram;
      LinearLayout frgBaseAddToTrackLytTelegram = ViewBindings.findChildViewById(rootView, id);
      if (frgBaseAddToTrackLytTelegram == null) {
        break missingId;
      }

      id = R.id.frg_base_add_to_track_lytWa;
      LinearLayout frgBaseAddToTrackLytWa = ViewBindings.findChildViewById(rootView, id);
      if (frgBaseAddToTrackLytWa == null) {
        break missingId;
      }

      return new FragmentAddToTrackOptionsBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
