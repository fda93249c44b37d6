/*
 * Inflates or binds one gallery page layout, whose root must be a ConstraintLayout with a zoomable
 * PhotoView, an ExoPlayer PlayerView and two date title text views. Inflation routes into bind,
 * which checks the four ids in a fixed order and throws a NullPointerException naming the first
 * missing one. Because both the image view and the player view are required, every page must
 * contain both, whichever kind of item it shows.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGalleryItemBinding {

  @NonNull
  public static FragmentGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return this page's root with the parent's layout
    // params applied; attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image view is checked before the player, so a layout lacking both reports the image
      // id.
      id = R.id.frg_galleryItem_image;
      PhotoView frgGalleryItemImage = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryItemImage == null) {
        break missingId;
      }

      id = R.id.frg_galleryItem_playerView;
      // The player view class comes from the ExoPlayer UI library, so the layout must declare that
      // type at this id.
      PlayerView frgGalleryItemPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryItemPlayerView == null) {
        break missingId;
      }

      id = R.id.frg_galleryItem_txtDeletedAtTitle;
      AppCompatTextView frgGalleryItemTxtDeletedAtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryItemTxtDeletedAtTitle == null) {
        break missingId;
      }

      id = R.id.frg_galleryItem_txtUpdatedAtTitle;
      AppCompatTextView frgGalleryItemTxtUpdatedAtTitle = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryItemTxtUpdatedAtTitle == null) {
        break missingId;
      }

      // Any root other than a ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentGalleryItemBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
