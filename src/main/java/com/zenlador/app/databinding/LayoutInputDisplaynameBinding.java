/*
 * Verifies that a display-name input layout holds its edit field, its input container and its info
 * text, then returns a binding for it. The single-argument inflate delegates to the three-argument
 * one, which inflates, optionally attaches and then runs bind, so every path passes the same
 * checks.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutInputDisplaynameBinding {

  @NonNull
  public static LayoutInputDisplaynameBinding bind(@NonNull View view) {
    int id;
    // Three lookups run in a fixed order; the first null breaks out of this block, and the throw
    // below reports whichever id was assigned last.
    missingId: {
      id = R.id.frg_addByMethod_edt_preferredName;
      AppCompatEditText frgAddByMethodEdtPreferredName = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodEdtPreferredName == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_inputContainer_preferredName;
      LinearLayout frgAddByMethodInputContainerPreferredName = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodInputContainerPreferredName == null) {
        break missingId;
      }

      id = R.id.frg_addByMethod_txtInfo;
      AppCompatTextView frgAddByMethodTxtInfo = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (frgAddByMethodTxtInfo == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;

      return new LayoutInputDisplaynameBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static LayoutInputDisplaynameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDisplaynameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while telling the inflater not to attach lets the root's layout
    // attributes be resolved against that parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.layout_input_displayname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
