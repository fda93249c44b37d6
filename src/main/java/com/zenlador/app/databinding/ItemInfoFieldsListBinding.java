/*
 * Binds the item_info_fields_list layout: it inflates the layout, then checks that four required
 * child views exist, an image and three text views. Both inflate overloads end in bind, so every
 * path through this class runs the same checks. If any required view is absent, bind throws a
 * NullPointerException that names the first missing ID.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemInfoFieldsListBinding {
  public ItemInfoFieldsListBinding() {
  }

  @NonNull
  public static ItemInfoFieldsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is never
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoFieldsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent only supplies layout params
    // here, and the addView below does the attaching; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_info_fields_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoFieldsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id holding the first ID that was not found. The checks run in the order written.
    missingId: {
      id = R.id.item_infoList_img;
      AppCompatImageView infoListImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoListImg == null) {
        break missingId;
      }

      id = R.id.item_infoList_txtColon;
      AppCompatTextView infoListTxtColon = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoListTxtColon == null) {
        break missingId;
      }

      id = R.id.item_infoList_txtKey;
      AppCompatTextView infoListTxtKey = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoListTxtKey == null) {
        break missingId;
      }

      id = R.id.item_infoList_txtValue;
      AppCompatTextView infoListTxtValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoListTxtValue == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new ItemInfoFieldsListBinding();
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
