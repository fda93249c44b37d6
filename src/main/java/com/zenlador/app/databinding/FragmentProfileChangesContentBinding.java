/*
 * Inflates the fragment_profile_changes_content layout and confirms that its RecyclerView of items
 * and its empty-state LinearLayout both exist. Both inflate overloads end in bind. bind checks the
 * two ids in order, throws on the first one missing, and casts the root to LinearLayout only after
 * both are found.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileChangesContentBinding {
  @NonNull
  public static FragmentProfileChangesContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileChangesContentBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, but returns the
    // layout's own root rather than parent, which is what bind must receive; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_profile_changes_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileChangesContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frg_profileChanges_content_rclItems;
      RecyclerView frgProfileChangesContentRclItems = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileChangesContentRclItems == null) {
        break missingId;
      }

      id = R.id.frg_profileChanges_lytEmptyHolder;
      LinearLayout frgProfileChangesLytEmptyHolder = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileChangesLytEmptyHolder == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;
      return new FragmentProfileChangesContentBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
