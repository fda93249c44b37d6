/*
 * Binds the item_premium_package_paywall layout, checking for a background ConstraintLayout, a
 * LinearLayout save container and four text views before it returns a binding. It uses some of the
 * same package_* IDs as item_premium_package, including package_lytBackground,
 * package_txtDuration, package_txtPrice and package_txtProfileCount. Each lookup searches only
 * below the root that was just inflated, so the two layouts do not clash.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemPremiumPackagePaywallBinding {
  public ItemPremiumPackagePaywallBinding() {
  }

  @NonNull
  public static ItemPremiumPackagePaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumPackagePaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching depends on attachToParent
    // below.
    View root = inflater.inflate(R.layout.item_premium_package_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumPackagePaywallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.package_lytBackground;
      ConstraintLayout packageLytBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageLytBackground == null) {
        break missingId;
      }

      // package_lytSave is expected to be a LinearLayout, and a view of another type under this ID
      // makes the cast throw ClassCastException.
      id = R.id.package_lytSave;
      LinearLayout packageLytSave = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageLytSave == null) {
        break missingId;
      }

      // The save text here is package_paywall_txtSave, not the package_txtSave ID that
      // item_premium_package requires, so the layouts differ in which ID they need.
      id = R.id.package_paywall_txtSave;
      AppCompatTextView packagePaywallTxtSave = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packagePaywallTxtSave == null) {
        break missingId;
      }

      id = R.id.package_txtDuration;
      AppCompatTextView packageTxtDuration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtDuration == null) {
        break missingId;
      }

      id = R.id.package_txtPrice;
      AppCompatTextView packageTxtPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtPrice == null) {
        break missingId;
      }

      id = R.id.package_txtProfileCount;
      AppCompatTextView packageTxtProfileCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtProfileCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all six children were
      // found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new ItemPremiumPackagePaywallBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
