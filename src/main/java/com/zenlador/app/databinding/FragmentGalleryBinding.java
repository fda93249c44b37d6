/*
 * Inflates or binds the gallery screen layout, whose root must be a ConstraintLayout holding a
 * share image, an actions row, a RecyclerView of images, a download button and a ViewPager2.
 * Inflation passes the root to bind, which checks these five ids in a fixed order and throws a
 * NullPointerException naming the first missing one. Both the RecyclerView and the pager are
 * required together, so a layout with only one of them cannot be bound.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGalleryBinding {

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; inflate returns the gallery root itself, and the
    // optional add afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The share image is a plain ImageView, not the AppCompat variant used elsewhere, and it
      // lies inside the actions row only if the layout places it there; the lookup searches the
      // whole tree below the root either way.
      id = R.id.frg_gallery_imgShare;
      ImageView frgGalleryImgShare = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryImgShare == null) {
        break missingId;
      }

      id = R.id.frg_gallery_lytActions;
      // The actions row is looked up as a LinearLayout, so the layout must declare that type at
      // this id.
      LinearLayout frgGalleryLytActions = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryLytActions == null) {
        break missingId;
      }

      id = R.id.frg_gallery_rclImages;
      RecyclerView frgGalleryRclImages = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryRclImages == null) {
        break missingId;
      }

      id = R.id.frg_gallery_txtDownload;
      // The download control is an AppCompatButton despite its txt-style id.
      AppCompatButton frgGalleryTxtDownload = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryTxtDownload == null) {
        break missingId;
      }

      id = R.id.frg_gallery_viewPager;
      ViewPager2 frgGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (frgGalleryViewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentGalleryBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
