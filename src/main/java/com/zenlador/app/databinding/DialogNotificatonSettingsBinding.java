/*
 * Inflates dialog_notificaton_settings and checks that twelve required child views exist before
 * returning a binding. Lookups run in a fixed order, and the labeled block keeps the current id so
 * the exception can name the first one absent. The required set mixes frg_notificationSettings ids
 * with two frg_profileSummary ids, and all must live in this one layout.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class DialogNotificatonSettingsBinding {
  @NonNull
  public static DialogNotificatonSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes get no LayoutParams, so a caller adding it
    // elsewhere must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificatonSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, keeps the LayoutParams built from parent
    // while letting attachToParent decide on attaching.
    View root = inflater.inflate(R.layout.dialog_notificaton_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificatonSettingsBinding bind(@NonNull View view) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // For example, if the first four views are present but frg_notificationSettings_imgIcon is
    // not, id holds imgIcon at the break and no later id is checked.
    missingId: {
      id = R.id.dialog_container;
      // findChildViewById searches below the given root, not the root itself, so this container
      // must be a descendant.
      LinearLayout dialogContainer = ViewBindings.findChildViewById(view, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_Displayname;
      AppCompatTextView frgNotificationSettingsDisplayname = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsDisplayname == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_imgBell;
      AppCompatImageView frgNotificationSettingsImgBell = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsImgBell == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_imgClose;
      AppCompatImageView frgNotificationSettingsImgClose = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsImgClose == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_imgIcon;
      AppCompatImageView frgNotificationSettingsImgIcon = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsImgIcon == null) {
        break missingId;
      }

      // The root type is checked only after five children are found; if any of those is missing,
      // the missing-view exception comes first, otherwise a non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout linearLayout = (LinearLayout) view;

      id = R.id.frg_notificationSettings_lytTogglesParent;
      LinearLayout frgNotificationSettingsLytTogglesParent = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsLytTogglesParent == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_txtAllSubtitleTitle;
      AppCompatTextView frgNotificationSettingsTxtAllSubtitleTitle = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsTxtAllSubtitleTitle == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_txtAllTitle;
      AppCompatTextView frgNotificationSettingsTxtAllTitle = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsTxtAllTitle == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_txtDescription;
      AppCompatTextView frgNotificationSettingsTxtDescription = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsTxtDescription == null) {
        break missingId;
      }

      id = R.id.frg_notificationSettings_txtTitle;
      AppCompatTextView frgNotificationSettingsTxtTitle = ViewBindings.findChildViewById(view, id);
      if (frgNotificationSettingsTxtTitle == null) {
        break missingId;
      }

      // The profile-summary views are required here as well; taking either out of this layout
      // makes bind throw.
      id = R.id.frg_profileSummary_imgEdit;
      AppCompatImageView frgProfileSummaryImgEdit = ViewBindings.findChildViewById(view, id);
      if (frgProfileSummaryImgEdit == null) {
        break missingId;
      }

      id = R.id.frg_profileSummary_txtDisplayName;
      // The generic lookup is cast at this assignment, so a view with this id that is not an
      // AppCompatEditText throws ClassCastException.
      AppCompatEditText frgProfileSummaryTxtDisplayName = ViewBindings.findChildViewById(view, id);
      if (frgProfileSummaryTxtDisplayName == null) {
        break missingId;
      }

      return new DialogNotificatonSettingsBinding();
    }
    // Reached only through a break, so id always names a required view that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
