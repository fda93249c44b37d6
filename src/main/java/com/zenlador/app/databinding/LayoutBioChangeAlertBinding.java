/*
 * Checks that an inflated bio-change alert layout contains its four required text views and
 * produces a binding object for it. Both inflate overloads funnel into bind, so inflating and
 * binding an existing view share the same checks, and a missing view ends in a
 * NullPointerException naming its resource id.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutBioChangeAlertBinding {

  @NonNull
  public static LayoutBioChangeAlertBinding bind(@NonNull View view) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first view that was not found; for example, if the new-bio text exists but the
    // new-title text does not, the message names layout_bioChange_txtNewTitle.
    missingId: {
      id = R.id.layout_bioChange_txtNewBio;
      AppCompatTextView layoutBioChangeTxtNewBio = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutBioChangeTxtNewBio == null) {
        break missingId;
      }

      id = R.id.layout_bioChange_txtNewTitle;
      AppCompatTextView layoutBioChangeTxtNewTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutBioChangeTxtNewTitle == null) {
        break missingId;
      }

      id = R.id.layout_bioChange_txtOldBio;
      AppCompatTextView layoutBioChangeTxtOldBio = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutBioChangeTxtOldBio == null) {
        break missingId;
      }

      id = R.id.layout_bioChange_txtOldTitle;
      AppCompatTextView layoutBioChangeTxtOldTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutBioChangeTxtOldTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      LinearLayout rootView = (LinearLayout) view;

      return new LayoutBioChangeAlertBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static LayoutBioChangeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBioChangeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bio_change_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
