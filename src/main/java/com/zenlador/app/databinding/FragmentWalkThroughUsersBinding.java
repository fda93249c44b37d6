/*
 * Inflates or binds the fragment_walk_through_users layout, a ConstraintLayout with a ViewPager2,
 * a dots indicator, two guidelines and button, footer and skip texts. Its ids match those of the
 * review walk-through binding except that the footer uses frg_walk_through_txtFooter. inflate
 * creates the tree and hands its root to bind. bind checks seven ids in order and throws for the
 * first one missing.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentWalkThroughUsersBinding {
  @NonNull
  public static FragmentWalkThroughUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThroughUsersBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call yields this layout's root rather than parent, which bind
    // requires; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_walk_through_users, parent, false);
    if (attachToParent) {
      // parent has to be non-null on this branch because addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThroughUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frg_walk_through_Button;
      AppCompatTextView frgWalkThroughButton = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughButton == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_guideLeft;
      Guideline frgWalkThroughGuideLeft = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughGuideLeft == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_guideRight;
      Guideline frgWalkThroughGuideRight = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughGuideRight == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_indicator;
      DotsIndicator frgWalkThroughIndicator = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughIndicator == null) {
        break missingId;
      }

      // Placed after the indicator lookup, so a wrong root class surfaces as ClassCastException
      // before the pager, footer and skip ids are tried, but after the first four views are
      // verified.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.frg_walk_through_pagerItems;
      ViewPager2 frgWalkThroughPagerItems = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughPagerItems == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_txtFooter;
      AppCompatTextView frgWalkThroughTxtFooter = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughTxtFooter == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_txtSkip;
      AppCompatTextView frgWalkThroughTxtSkip = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughTxtSkip == null) {
        break missingId;
      }

      return new FragmentWalkThroughUsersBinding();
    }
    // For example, a layout without frg_walk_through_txtSkip passes six lookups, leaves id on that
    // skip id, and the thrown message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
