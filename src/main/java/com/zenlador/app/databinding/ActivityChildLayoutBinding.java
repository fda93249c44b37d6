/*
 * Checks that the child-layout screen has a fragment container and a toolbar, passes the toolbar
 * view to ToolbarBinding.bind, and inflates activity_child_layout to run that check. As in the
 * account details binding, the first absent view is reported by its resource name, and the
 * returned object keeps no references to the views.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityChildLayoutBinding {

  @NonNull
  public static ActivityChildLayoutBinding bind(@NonNull View rootView) {

    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.frg_base;
      FragmentContainerView frgBase = ViewBindings.findChildViewById(rootView, id);
      if (frgBase == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is handed to ToolbarBinding.bind, so whatever that binding requires is checked
      // as part of this call.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast only after both children are found, so a root of the wrong class fails
      // with ClassCastException instead of the missing-view error.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      return new ActivityChildLayoutBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating first and attaching afterwards means bind always receives the new root, not the
    // parent. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
