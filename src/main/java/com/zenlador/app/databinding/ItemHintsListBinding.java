/*
 * Inflates or binds the item_hints_list row layout, a LinearLayout with an icon image and a title
 * text. inflate builds the row and passes its root to bind. bind requires the icon first, then the
 * title, and throws a NullPointerException naming whichever is missing first.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHintsListBinding {
  @NonNull
  public static ItemHintsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHintsListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the row's own root comes back for bind; a list adapter typically passes
    // its parent here only for layout params.
    View root = inflater.inflate(R.layout.item_hints_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHintsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_hints_imgIcon;
      AppCompatImageView itemHintsImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemHintsImgIcon == null) {
        break missingId;
      }

      id = R.id.item_hints_txtTitle;
      AppCompatTextView itemHintsTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemHintsTxtTitle == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;
      return new ItemHintsListBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
