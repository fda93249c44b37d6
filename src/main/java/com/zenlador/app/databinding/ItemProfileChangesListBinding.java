/*
 * Binds the item_profile_changes_list layout, whose root is a CardView holding two images and two
 * text views for a date and a title. bind checks each child in turn and turns the first missing
 * one into a NullPointerException naming its resource. Both inflate overloads end in bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemProfileChangesListBinding {
  public ItemProfileChangesListBinding() {
  }

  @NonNull
  public static ItemProfileChangesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileChangesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachToParent controls the addView that
    // follows.
    View root = inflater.inflate(R.layout.item_profile_changes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileChangesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is date image, icon, date text, title, and a missing view earlier in this order
      // hides any later ones from the error.
      id = R.id.item_profileChanges_imgDate;
      AppCompatImageView itemProfileChangesImgDate = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemProfileChangesImgDate == null) {
        break missingId;
      }

      id = R.id.item_profileChanges_imgIcon;
      AppCompatImageView itemProfileChangesImgIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemProfileChangesImgIcon == null) {
        break missingId;
      }

      // The root is cast partway through the lookups, so a root that is not a CardView fails only
      // after both images are found, and a missing image is reported before a wrong root type.
      CardView itemMain = (CardView) rootView;

      id = R.id.item_profileChanges_txtDate;
      AppCompatTextView itemProfileChangesTxtDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemProfileChangesTxtDate == null) {
        break missingId;
      }

      id = R.id.item_profileChanges_txtTitle;
      AppCompatTextView itemProfileChangesTxtTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemProfileChangesTxtTitle == null) {
        break missingId;
      }

      return new ItemProfileChangesListBinding();
    }
    // Example: if item_profileChanges_txtTitle is absent, id still holds that ID here and the
    // message ends with its id/item_profileChanges_txtTitle resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
