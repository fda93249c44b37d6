/*
 * Inflates or binds the third child-setup step layout, a ConstraintLayout form with name and age
 * inputs, their titles, an age error text, an icon, a button and a title. Both inflate overloads
 * lead to bind, which checks eight ids in a fixed order and throws a NullPointerException naming
 * the first missing one, so all eight must exist in the layout even if some are hidden at runtime.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentChildStep2Binding {

  @NonNull
  public static FragmentChildStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached, so inflate returns this layout's
    // root for bind; if attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_child_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildStep2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The age group is checked before the name group. For example, if age_error and name_title
      // are both absent, the lookup breaks at age_error, the second id, and only that name appears
      // in the message.
      id = R.id.age;
      AppCompatEditText age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.age_error;
      // The age error text is a required view, so a layout that drops it fails here even though it
      // may rarely be shown.
      AppCompatTextView ageError = ViewBindings.findChildViewById(rootView, id);
      if (ageError == null) {
        break missingId;
      }

      id = R.id.age_title;
      AppCompatTextView ageTitle = ViewBindings.findChildViewById(rootView, id);
      if (ageTitle == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_title;
      AppCompatTextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentChildStep2Binding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
