/*
 * Inflates or binds the fragment_walk_through_review layout: a ConstraintLayout with a ViewPager2
 * of pages, a dots indicator tied to no view here, two guidelines, and button, footer and skip
 * texts. inflate creates the tree and hands its root to bind. bind checks seven ids in a set
 * order, casting the root partway through. It throws a NullPointerException naming the first id
 * not found.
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

public final class FragmentWalkThroughReviewBinding {
  @NonNull
  public static FragmentWalkThroughReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkThroughReviewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, comes back and can be passed to bind;
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_walk_through_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkThroughReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this order, so if several views are missing, only the first in this
      // sequence appears in the error.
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

      // The root cast sits between the indicator and pager lookups: a missing button, guideline or
      // indicator is reported first, but a root of the wrong class throws ClassCastException
      // before the pager, footer and skip ids are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.frg_walk_through_pagerItems;
      ViewPager2 frgWalkThroughPagerItems = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughPagerItems == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_txtFooter_review;
      AppCompatTextView frgWalkThroughTxtFooterReview = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughTxtFooterReview == null) {
        break missingId;
      }

      id = R.id.frg_walk_through_txtSkip;
      AppCompatTextView frgWalkThroughTxtSkip = ViewBindings.findChildViewById(rootView, id);
      if (frgWalkThroughTxtSkip == null) {
        break missingId;
      }

      return new FragmentWalkThroughReviewBinding();
    }
    // If the footer alone is missing, id holds R.id.frg_walk_through_txtFooter_review here and the
    // message carries its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
