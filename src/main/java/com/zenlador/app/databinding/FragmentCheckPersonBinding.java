/*
 * Inflates or binds the check-person layout, whose root must be a ConstraintLayout containing a
 * parent card and a child card, each with its own icon and title, plus a separate icon and title.
 * Callers use inflate for a fresh view tree or bind for one already inflated. Both paths end in
 * the same ordered lookup of eight ids, which stops at the first absent one.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCheckPersonBinding {

  @NonNull
  public static FragmentCheckPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params for the root while
    // returning the root itself, the view bind must receive; a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_check_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPersonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order, so when several are absent the message names the earliest.
      // For example, with child_card present but child_icon absent, the lookup breaks at the
      // second step and the message ends with the full resource name that getResourceName returns,
      // such as com.zenlador.app:id/child_icon.
      id = R.id.child_card;
      CardView childCard = ViewBindings.findChildViewById(rootView, id);
      if (childCard == null) {
        break missingId;
      }

      id = R.id.child_icon;
      AppCompatImageView childIcon = ViewBindings.findChildViewById(rootView, id);
      if (childIcon == null) {
        break missingId;
      }

      id = R.id.child_title;
      AppCompatTextView childTitle = ViewBindings.findChildViewById(rootView, id);
      if (childTitle == null) {
        break missingId;
      }

      // This plain icon id is distinct from child_icon and parent_icon, so all three must exist in
      // the layout.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.parent_card;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.parent_icon;
      AppCompatImageView parentIcon = ViewBindings.findChildViewById(rootView, id);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parent_title;
      AppCompatTextView parentTitle = ViewBindings.findChildViewById(rootView, id);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting last means a root of the wrong type surfaces as ClassCastException only after all
      // eight children were found.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new FragmentCheckPersonBinding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
