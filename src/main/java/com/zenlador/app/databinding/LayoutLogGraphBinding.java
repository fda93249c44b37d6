/*
 * Checks that the log graph layout has its current-time indicator image, time row, empty-state
 * text and two relative-layout containers, then returns a binding object. Any absent view aborts
 * with a NullPointerException naming its id, and both inflate overloads end in bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutLogGraphBinding {

  @NonNull
  public static LayoutLogGraphBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.current_time_indicator;
      AppCompatImageView currentTimeIndicator = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (currentTimeIndicator == null) {
        break missingId;
      }

      id = R.id.graph_lytTime;
      LinearLayout graphLytTime = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (graphLytTime == null) {
        break missingId;
      }

      id = R.id.graph_txtEmpty;
      AppCompatTextView graphTxtEmpty = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (graphTxtEmpty == null) {
        break missingId;
      }

      // lytRoot is searched for among the root's descendants rather than matched against the root
      // itself, so it must be a child view carrying that id.
      id = R.id.lytRoot;
      RelativeLayout lytRoot = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (lytRoot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast sits between lookups, so a wrong root type
      // fails with ClassCastException only after the first four views were found and before
      // view_parent is checked.
      ConstraintLayout rootView = (ConstraintLayout) view;

      id = R.id.view_parent;
      RelativeLayout viewParent = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (viewParent == null) {
        break missingId;
      }

      return new LayoutLogGraphBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static LayoutLogGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is handed to bind right away, so a layout missing any of the five ids
    // fails at inflate time.
    View root = inflater.inflate(R.layout.layout_log_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
