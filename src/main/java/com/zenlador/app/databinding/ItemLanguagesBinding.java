/*
 * Binds the item_languages layout row by inflating it and confirming that it has a divider, a
 * selection image and two language text views. Lookups run one after another, and the first one
 * that returns null ends the search. That failure becomes a NullPointerException naming the
 * missing view's resource.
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

public final class ItemLanguagesBinding {
  public ItemLanguagesBinding() {
  }

  @NonNull
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView lets parent supply layout
    // params while this method decides whether to attach; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order decides what gets reported: if both divider and the selected image are
      // missing, only divider's ID appears in the exception.
      id = R.id.divider;
      AppCompatImageView divider = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frg_language_settings_imgSelected;
      AppCompatImageView frgLanguageSettingsImgSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (frgLanguageSettingsImgSelected == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException
      // before the two text views are checked.
      ConstraintLayout lytLanguage = (ConstraintLayout) rootView;

      id = R.id.frg_language_settings_txtLanguageBig;
      AppCompatTextView frgLanguageSettingsTxtLanguageBig = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgLanguageSettingsTxtLanguageBig == null) {
        break missingId;
      }

      id = R.id.frg_language_settings_txtLanguageSmall;
      AppCompatTextView frgLanguageSettingsTxtLanguageSmall = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (frgLanguageSettingsTxtLanguageSmall == null) {
        break missingId;
      }

      return new ItemLanguagesBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
