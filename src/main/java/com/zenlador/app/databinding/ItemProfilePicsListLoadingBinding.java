/*
 * Binds the item_profile_pics_list_loading layout, a LinearLayout placeholder with a progress bar,
 * a loading label, an avatar image and a CardView. Unlike the labeled-block pattern in the other
 * bindings, bind throws at each failed lookup directly, building the same message from the
 * resource name. Both inflate overloads end in bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemProfilePicsListLoadingBinding {
  public ItemProfilePicsListLoadingBinding() {
  }

  @NonNull
  public static ItemProfilePicsListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePicsListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the addView below attaches the row when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_pics_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePicsListLoadingBinding bind(@NonNull View rootView) {
    // The root is cast first, so a root that is not a LinearLayout fails with ClassCastException
    // before any child is searched.
    LinearLayout mainLinearLayout = (LinearLayout) rootView;

    int id = R.id.item_photosList_progress;
    ProgressBar itemPhotosListProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
    if (itemPhotosListProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.item_photosList_txtLoading;
    AppCompatTextView itemPhotosListTxtLoading = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (itemPhotosListTxtLoading == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // item_profilePicsLis_imgAvatar must be an AppCompatImageView here, while
    // item_profile_pics_list expects a CircleImageView under the same ID; each cast applies only
    // to the layout being bound.
    id = R.id.item_profilePicsLis_imgAvatar;
    AppCompatImageView itemPhotosListImgAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    if (itemPhotosListImgAvatar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // item_profilePicsList_lytMain must be a CardView in this layout, though
    // item_profile_pics_list expects the same ID to be a ConstraintLayout.
    id = R.id.item_profilePicsList_lytMain;
    CardView itemProfilePicsListLytMain = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (itemProfilePicsListLytMain == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when all four children exist with their expected types.
    return new ItemProfilePicsListLoadingBinding();
  }
}
