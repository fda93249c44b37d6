/*
 * Confirms that a view tree built from the fragment_paywall layout holds every view this binding
 * requires, then returns a binding object. The inflate overloads create the tree and always pass
 * it through bind. bind checks fifteen IDs in a fixed sequence inside a labeled block. A null
 * result from any lookup ends the checks and leads to an exception that names the ID that failed.
 * Some IDs have frg_packages and act_home prefixes, and each must exist inside this layout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.zenlador.app.R;
import com.zenlador.app.util.MultiSwitch;

import androidx.viewbinding.ViewBindings;

public final class FragmentPaywallBinding {
  /**
   * Returns only after all fifteen lookups succeed. Because checking stops at the first null, the
   * order decides what is reported. For example, if both frg_packages_rclPackages and txt_subtitle
   * are missing, only frg_packages_rclPackages is named, since it is checked earlier.
   */
  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.act_home_button_premium_title;
      AppCompatTextView actHomeButtonPremiumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actHomeButtonPremiumTitle == null) {
        break missingId;
      }

      id = R.id.frg_packages_imgClose;
      AppCompatImageView frgPackagesImgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesImgClose == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytGoPro;
      LinearLayout frgPackagesLytGoPro = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytGoPro == null) {
        break missingId;
      }

      id = R.id.frg_packages_lytRestorePurchase;
      AppCompatTextView frgPackagesLytRestorePurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesLytRestorePurchase == null) {
        break missingId;
      }

      id = R.id.frg_packages_rclPackages;
      // Cast as a RecyclerView. The layout must declare a RecyclerView or a subclass under this
      // ID, or a ClassCastException is thrown.
      RecyclerView frgPackagesRclPackages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesRclPackages == null) {
        break missingId;
      }

      id = R.id.frg_packages_switch_category;
      // MultiSwitch is a widget from the app's own util package. The cast succeeds only if the
      // layout declares that class or a subclass under this ID.
      MultiSwitch frgPackagesSwitchCategory = (MultiSwitch) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesSwitchCategory == null) {
        break missingId;
      }

      id = R.id.frg_packages_txtCapacity;
      AppCompatTextView frgPackagesTxtCapacity = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesTxtCapacity == null) {
        break missingId;
      }

      id = R.id.frg_packages_txtFooter;
      AppCompatTextView frgPackagesTxtFooter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPackagesTxtFooter == null) {
        break missingId;
      }

      id = R.id.frg_paywall_indicator;
      // DotsIndicator comes from the external dots indicator library and must be the declared type
      // under this ID.
      DotsIndicator frgPaywallIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallIndicator == null) {
        break missingId;
      }

      id = R.id.frg_paywall_lytPackages;
      LinearLayout frgPaywallLytPackages = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallLytPackages == null) {
        break missingId;
      }

      id = R.id.frg_paywall_lytPurchase;
      ConstraintLayout frgPaywallLytPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallLytPurchase == null) {
        break missingId;
      }

      id = R.id.frg_paywall_lyt_switch_to;
      ConstraintLayout frgPaywallLytSwitchTo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallLytSwitchTo == null) {
        break missingId;
      }

      id = R.id.frg_paywall_pagerHints;
      // Cast as a ViewPager2, which must be the declared widget type for this ID.
      ViewPager2 frgPaywallPagerHints = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallPagerHints == null) {
        break missingId;
      }

      id = R.id.frg_paywall_txtSwitch_to;
      AppCompatTextView frgPaywallTxtSwitchTo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgPaywallTxtSwitchTo == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      AppCompatTextView txtSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      ScrollView rootView1 = (ScrollView) rootView;
      return new FragmentPaywallBinding();
    }
    // id still holds the ID from the step that failed, because every lookup assigns it before
    // searching. The name is resolved through the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the new root, which bind then checks.
    // Attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
