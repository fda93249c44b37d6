/*
 * Inflates or binds the fragment_walk_through_item layout, one walk-through entry made of a text
 * view and an image. inflate builds the tree and passes its root to bind. bind checks the text id,
 * then the image id, throws for the first one missing, and casts the root to LinearLayout only
 * when both are found.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentWalkThroughItemBinding {
  @NonNull
  public static FragmentWalkThroughItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThroughItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root rather than parent while still using
    // parent for layout params; attaching is done separately.
    View root = inflater.inflate(R.layout.fragment_walk_through_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThroughItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frg_walk_through_item_txt;
      AppCompatTextView frgWalkThroughItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughItemTxt == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_welcome;
      ImageView frgWalkThroughWelcome = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughWelcome == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;
      return new FragmentWalkThroughItemBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
