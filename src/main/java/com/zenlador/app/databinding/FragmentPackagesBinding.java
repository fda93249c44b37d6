/*
 * Confirms that a view tree built from the fragment_packages layout holds each required view, and
 * produces a binding object only when all of them are present. The inflate overloads build that
 * tree and always pass it through bind. bind checks eleven IDs in a fixed sequence inside a
 * labeled block. The first lookup that returns null skips the remaining checks and jumps to an
 * error that names the missing ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPackagesBinding {
  /**
   * Returns only after all eleven lookups have found a view. Because checking stops at the first
   * null, the order of the steps decides what gets reported. For example, if both
   * frg_packages_indicator and frg_packages_pagerHints are absent, only the indicator is named,
   * since its lookup runs first.
   */
  @NonNull
  public static FragmentPackagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.act_home_button_premium_title;
      AppCompatTextView actHomeButtonPremiumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actHomeButtonPremiumTitle == null) {
        break missingId;
      }

      id = R.id.act_home_txtAddToTrackList;
      AppCompatTextView actHomeTxtAddToTrackList = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actHomeTxtAddToTrackList == null) {
        break missingId;
      }

      id = R.id.frg_packages_btnTryTrial;
      // The cast expects a ConstraintLayout under this ID. If a view of a different type sits
      // there, the result is a ClassCastException rather than the missing-view error.
      ConstraintLayout frgPackagesBtnTryTrial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesBtnTryTrial == null) {
        break missingId;
      }

      id = R.id.frg_packages_imgClose;
      AppCompatImageView frgPackagesImgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesImgClose == null) {
        break missingId;
      }

      id = R.id.frg_packages_indicator;
      // DotsIndicator is a widget from the external dots indicator library. The cast works only if
      // the layout declares that exact widget type under this ID.
      DotsIndicator frgPackagesIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesIndicator == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytPackages;
      LinearLayout frgPackagesLytPackages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytPackages == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytPurchase;
      ConstraintLayout frgPackagesLytPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytPurchase == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytRedeemCode;
      AppCompatTextView frgPackagesLytRedeemCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytRedeemCode == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytRestorePurchase;
      AppCompatTextView frgPackagesLytRestorePurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytRestorePurchase == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytTryTrial;
      LinearLayout frgPackagesLytTryTrial = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytTryTrial == null) {
        break missingId;
      }

      id = R.id.frg_packages_pagerHints;
      ViewPager2 frgPackagesPagerHints = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesPagerHints == null) {
        break missingId;
      }

      ScrollView rootView1 = (ScrollView) rootView;
      return new FragmentPackagesBinding();
    }
    // At this point id still holds the ID of the lookup that failed, because every step assigns it
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the new root itself. The parent is
    // used only to build layout params for it.
    View root = inflater.inflate(R.layout.fragment_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
