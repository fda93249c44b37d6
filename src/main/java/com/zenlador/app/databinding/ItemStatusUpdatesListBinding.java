/*
 * Binds the item_status_updates_list layout, a CardView row with a duration image and text, online
 * and offline time groups with their text views, and a ConstraintLayout for the times. bind checks
 * eight child IDs in a fixed order, casting each result to its expected type. It ends at the first
 * absent view with a NullPointerException naming it. Both inflate overloads end in bind, so adding
 * a row through either one runs every check.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemStatusUpdatesListBinding {
  public ItemStatusUpdatesListBinding() {
  }

  @NonNull
  public static ItemStatusUpdatesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatusUpdatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching happens through the addView
    // below.
    View root = inflater.inflate(R.layout.item_status_updates_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatusUpdatesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so a break from any check leaves the failing ID in it for
      // the message after the block.
      id = R.id.item_statusChanges_imgDuration;
      AppCompatImageView itemStatusChangesImgDuration = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesImgDuration == null) {
        break missingId;
      }

      // The duration, online and offline groups must be LinearLayouts and lytTimes a
      // ConstraintLayout; a type mismatch under any of these IDs throws ClassCastException instead
      // of the missing-view error.
      id = R.id.item_statusChanges_lytDuration;
      LinearLayout itemStatusChangesLytDuration = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesLytDuration == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a CardView fails only after the
      // duration image and group are found.
      CardView itemMain = (CardView) rootView;

      id = R.id.item_statusChanges_lytOfflineTime;
      LinearLayout itemStatusChangesLytOfflineTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesLytOfflineTime == null) {
        break missingId;
      }

      id = R.id.item_statusChanges_lytOnlineTime;
      LinearLayout itemStatusChangesLytOnlineTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesLytOnlineTime == null) {
        break missingId;
      }

      id = R.id.item_statusChanges_lytTimes;
      ConstraintLayout itemStatusChangesLytTimes = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesLytTimes == null) {
        break missingId;
      }

      id = R.id.item_statusChanges_txtDuration;
      AppCompatTextView itemStatusChangesTxtDuration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesTxtDuration == null) {
        break missingId;
      }

      id = R.id.item_statusChanges_txtOfflineTime;
      AppCompatTextView itemStatusChangesTxtOfflineTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesTxtOfflineTime == null) {
        break missingId;
      }

      id = R.id.item_statusChanges_txtOnlineTime;
      AppCompatTextView itemStatusChangesTxtOnlineTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemStatusChangesTxtOnlineTime == null) {
        break missingId;
      }

      return new ItemStatusUpdatesListBinding();
    }
    // Example: if item_statusChanges_lytTimes is absent, the block breaks there and the message
    // ends with its id/item_statusChanges_lytTimes resource name, even if later text views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
