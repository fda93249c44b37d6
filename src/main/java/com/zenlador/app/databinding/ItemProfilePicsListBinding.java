/*
 * Binds the item_profile_pics_list layout, a LinearLayout row holding an avatar image, deleted and
 * event-count labels, a video icon, two guidelines and inner ConstraintLayouts. bind checks eight
 * child IDs in order and expects the avatar to be a CircleImageView from the circleimageview
 * library. Any missing ID stops binding with a NullPointerException that carries the ID's resource
 * name. Every child must also match its cast type, or a ClassCastException is thrown before the
 * null check.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenlador.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemProfilePicsListBinding {
  public ItemProfilePicsListBinding() {
  }

  @NonNull
  public static ItemProfilePicsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_pics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePicsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // In this layout the ID item_photosList_imgAvatar must resolve to a ConstraintLayout, while
      // the avatar image is under item_profilePicsLis_imgAvatar. Each cast has to match the view
      // type declared in the layout.
      id = R.id.item_photosList_imgAvatar;
      ConstraintLayout lytImg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytImg == null) {
        break missingId;
      }

      id = R.id.item_profilePicsLis_imgAvatar;
      // Casting to CircleImageView means the avatar must be that library view in this layout; a
      // plain ImageView under this ID makes the cast throw.
      CircleImageView itemPhotosListImgAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemPhotosListImgAvatar == null) {
        break missingId;
      }

      id = R.id.item_profilePicsLis_txtDeleted;
      AppCompatTextView itemPhotosListTxtDeleted = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPhotosListTxtDeleted == null) {
        break missingId;
      }

      id = R.id.item_profilePicsLis_txtEventCount;
      AppCompatTextView itemPhotosListTxtEventCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPhotosListTxtEventCount == null) {
        break missingId;
      }

      id = R.id.item_profilePicsLis_videoIcon;
      AppCompatImageView itemProfilePicsLisVideoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemProfilePicsLisVideoIcon == null) {
        break missingId;
      }

      // Guidelines are views too, so they are found and type-checked the same way as the visible
      // children, and removing one from the layout breaks bind.
      id = R.id.item_profilePicsList_gidRight;
      Guideline itemProfilePicsListGidRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (itemProfilePicsListGidRight == null) {
        break missingId;
      }

      id = R.id.item_profilePicsList_gidTop;
      Guideline itemProfilePicsListGidTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (itemProfilePicsListGidTop == null) {
        break missingId;
      }

      id = R.id.item_profilePicsList_lytMain;
      ConstraintLayout itemProfilePicsListLytMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemProfilePicsListLytMain == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs only after all eight children were found.
      LinearLayout mainLinearLayout = (LinearLayout) rootView;
      return new ItemProfilePicsListBinding();
    }
    // The message uses the ID held in id at the break, which is the first missing one in the order
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
