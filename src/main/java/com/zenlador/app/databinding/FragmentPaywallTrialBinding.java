/*
 * Checks that a view tree built from the fragment_paywall_trial layout contains five required
 * views, then returns a binding object. The inflate methods create the tree and always pass it
 * through bind. bind stops at the first ID it cannot find and throws an exception that names it.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaywallTrialBinding {
  /**
   * Looks up act_home_lytGoPro, frg_packages_imgClose, frg_packages_lytPurchase,
   * frg_paywall_trial_btTryFree and frg_paywall_trial_txt_commitment in that order. Only the first
   * missing one is reported.
   */
  @NonNull
  public static FragmentPaywallTrialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.act_home_lytGoPro;
      LinearLayout actHomeLytGoPro = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actHomeLytGoPro == null) {
        break missingId;
      }

      id = R.id.frg_packages_imgClose;
      AppCompatImageView frgPackagesImgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesImgClose == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytPurchase;
      // Cast as a ConstraintLayout. A view of another type under this ID raises a
      // ClassCastException instead of the missing-view error.
      ConstraintLayout frgPackagesLytPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytPurchase == null) {
        break missingId;
      }

      id = R.id.frg_paywall_trial_btTryFree;
      AppCompatTextView frgPaywallTrialBtTryFree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallTrialBtTryFree == null) {
        break missingId;
      }

      id = R.id.frg_paywall_trial_txt_commitment;
      AppCompatTextView frgPaywallTrialTxtCommitment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallTrialTxtCommitment == null) {
        break missingId;
      }

      ScrollView rootView1 = (ScrollView) rootView;
      return new FragmentPaywallTrialBinding();
    }
    // Converts the ID from the failed step into its qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPaywallTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_* attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind
    // receives the new root.
    View root = inflater.inflate(R.layout.fragment_paywall_trial, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
