/*
 * Binds the item_overlap_view layout, whose root must be a ConstraintLayout that contains a
 * txt_hour text view; bind checks both and throws if either is wrong.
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

public final class ItemOverlapViewBinding {
  public ItemOverlapViewBinding() {
  }

  @NonNull
  public static ItemOverlapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverlapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_overlap_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlapViewBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a wrong root type fails with ClassCastException ahead
    // of the missing-view check.
    ConstraintLayout lytMain = (ConstraintLayout) rootView;

    int id = R.id.txt_hour;
    AppCompatTextView txtHour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (txtHour == null) {
      // With only one required view, the failure is reported inline instead of through a labeled
      // block, but the message has the same form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemOverlapViewBinding();
  }
}
