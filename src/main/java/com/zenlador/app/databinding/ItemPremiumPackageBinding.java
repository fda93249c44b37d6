/*
 * Binds the item_premium_package layout, which requires a background ConstraintLayout and eight
 * text views for duration, price, profile count, labels and saving. Both inflate overloads end in
 * bind. bind looks up each child in a fixed order and stops at the first one that is absent. That
 * ID is then turned into a NullPointerException, so a layout change that drops or renames any of
 * these views fails at bind time, not later when the view is used.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemPremiumPackageBinding {
  public ItemPremiumPackageBinding() {
  }

  @NonNull
  public static ItemPremiumPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates the layout detached, and the caller must add the root to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_premium_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumPackageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. id is set just before
    // each search, so on a break it names the view that was missing.
    missingId: {
      id = R.id.package_lytBackground;
      // findChildViewById returns a plain View, so the cast throws ClassCastException if a view
      // with this ID exists but has another type; a null result passes the cast and is caught by
      // the check below.
      ConstraintLayout packageLytBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (packageLytBackground == null) {
        break missingId;
      }

      id = R.id.package_txtDuration;
      AppCompatTextView packageTxtDuration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtDuration == null) {
        break missingId;
      }

      id = R.id.package_txtDurationUnit;
      AppCompatTextView packageTxtDurationUnit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtDurationUnit == null) {
        break missingId;
      }

      id = R.id.package_txtLabelLeft;
      AppCompatTextView packageTxtLabelLeft = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtLabelLeft == null) {
        break missingId;
      }

      id = R.id.package_txtLabelRight;
      AppCompatTextView packageTxtLabelRight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtLabelRight == null) {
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

      id = R.id.package_txtProfileUnit;
      AppCompatTextView packageTxtProfileUnit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtProfileUnit == null) {
        break missingId;
      }

      id = R.id.package_txtSave;
      AppCompatTextView packageTxtSave = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packageTxtSave == null) {
        break missingId;
      }

      // Reached only after all nine child lookups succeed; the root must also be a
      // ConstraintLayout or this cast throws.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new ItemPremiumPackageBinding();
    }
    // The NullPointerException carries the resource entry name, for example
    // "com.zenlador.app:id/package_txtSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
