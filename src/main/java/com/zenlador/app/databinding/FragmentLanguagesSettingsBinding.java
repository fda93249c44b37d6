/*
 * Inflates or binds the language settings layout, a LinearLayout holding a ScrollView, a language
 * container and three included language rows. Inflation passes the root to bind, which checks each
 * id in a fixed order; each included row found is handed to ItemLanguagesBinding.bind before the
 * next id is checked. The first missing id ends the walk with a NullPointerException naming it.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentLanguagesSettingsBinding {

  @NonNull
  public static FragmentLanguagesSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without being attached, so bind receives the settings
    // root; when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_languages_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id is checked first, so it is reported whenever it is absent.
      id = R.id.act_settings_lytContent;
      ScrollView actSettingsLytContent = ViewBindings.findChildViewById(rootView, id);
      if (actSettingsLytContent == null) {
        break missingId;
      }

      id = R.id.frg_language_settings_itemArabic;
      // Included rows are found as plain Views, since their own structure is checked by
      // ItemLanguagesBinding.bind.
      View frgLanguageSettingsItemArabic = ViewBindings.findChildViewById(rootView, id);
      if (frgLanguageSettingsItemArabic == null) {
        break missingId;
      }
      // The row is bound as soon as it is found, so anything ItemLanguagesBinding.bind throws for
      // this row stops the method before the English row is even looked up.
      ItemLanguagesBinding binding_frgLanguageSettingsItemArabic = ItemLanguagesBinding.bind(frgLanguageSettingsItemArabic);

      id = R.id.frg_language_settings_itemEnglish;
      View frgLanguageSettingsItemEnglish = ViewBindings.findChildViewById(rootView, id);
      if (frgLanguageSettingsItemEnglish == null) {
        break missingId;
      }
      ItemLanguagesBinding binding_frgLanguageSettingsItemEnglish = ItemLanguagesBinding.bind(frgLanguageSettingsItemEnglish);

      // The Russian row is checked third; if both it and the container are missing, the error
      // names this row, not the container.
      id = R.id.frg_language_settings_itemRussian;
      View frgLanguageSettingsItemRussian = ViewBindings.findChildViewById(rootView, id);
      if (frgLanguageSettingsItemRussian == null) {
        break missingId;
      }
      ItemLanguagesBinding binding_frgLanguageSettingsItemRussian = ItemLanguagesBinding.bind(frgLanguageSettingsItemRussian);

      // The container is checked after all three rows, so a missing container is reported only
      // once every row has been found and bound.
      id = R.id.frg_language_settings_lytLanguage;
      LinearLayout frgLanguageSettingsLytLanguage = ViewBindings.findChildViewById(rootView, id);
      if (frgLanguageSettingsLytLanguage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new FragmentLanguagesSettingsBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
