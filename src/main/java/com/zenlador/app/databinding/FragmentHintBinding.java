/*
 * Inflates or binds the hints layout, whose root must be a LinearLayout with an icon, a
 * RecyclerView of items and a title. Inflation passes the root to bind, which checks these three
 * ids in a fixed order and throws a NullPointerException naming the first missing one.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentHintBinding {

  @NonNull
  public static FragmentHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so the returned view is the hints root; the
    // manual add that may follow requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order decides the report: with the icon present but both the list and title missing, the
      // lookup breaks at the list id.
      id = R.id.frg_hints_imgIcon;
      AppCompatImageView frgHintsImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (frgHintsImgIcon == null) {
        break missingId;
      }

      id = R.id.frg_hints_rclItems;
      // The item list must be a RecyclerView; the typed lookup relies on the layout declaring that
      // class.
      RecyclerView frgHintsRclItems = ViewBindings.findChildViewById(rootView, id);
      if (frgHintsRclItems == null) {
        break missingId;
      }

      id = R.id.frg_hints_txtTitle;
      AppCompatTextView frgHintsTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgHintsTxtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentHintBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
