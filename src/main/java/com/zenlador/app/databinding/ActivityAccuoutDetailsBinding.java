/*
 * Builds a view binding for the account details screen by checking that each required child view
 * exists under the given root. bind looks up the ids one after another with
 * ViewBindings.findChildViewById and stops at the first one that is absent. The two inflate
 * overloads inflate activity_accuout_details and pass the new root to bind. The views that are
 * found are held only in locals, and the returned object has no fields.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenlador.app.R;
import com.zenlador.app.util.MultiSwitch;

import androidx.viewbinding.ViewBindings;

public final class ActivityAccuoutDetailsBinding {

  @NonNull
  public static ActivityAccuoutDetailsBinding bind(@NonNull View rootView) {

    // Each missing view breaks out with its id for the error message.
    int id;
    // The lookups run in a fixed order, so only the first absent view is reported even if several
    // are missing. Reaching the return at the end of the block means all eighteen views were
    // found.
    missingId: {
      id = R.id.act_accountDetails_appbar;
      AppBarLayout actAccountDetailsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsAppbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after the app bar is found. A root of another
      // class throws ClassCastException here, not the NullPointerException below.
      CoordinatorLayout rootView1 = (CoordinatorLayout) rootView;

      id = R.id.act_accountDetails_gidRight;
      Guideline actAccountDetailsGidRight = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsGidRight == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_gidTop;
      Guideline actAccountDetailsGidTop = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsGidTop == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_lytActions;
      LinearLayout actAccountDetailsLytActions = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsLytActions == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_lytNoProfilePhoto;
      LinearLayout actAccountDetailsLytNoProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsLytNoProfilePhoto == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_lytParentInfo;
      LinearLayout actAccountDetailsLytParentInfo = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsLytParentInfo == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_lytPhotoCount;
      LinearLayout actAccountDetailsLytPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsLytPhotoCount == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_lytScrollable;
      ViewPager2 actAccountDetailsLytScrollable = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsLytScrollable == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_lytUserInfo;
      RelativeLayout actAccountDetailsLytUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsLytUserInfo == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_rclImages;
      RecyclerView actAccountDetailsRclImages = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsRclImages == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_rclInfoFields;
      RecyclerView actAccountDetailsRclInfoFields = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsRclInfoFields == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_scroll;
      ScrollView actAccountDetailsScroll = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsScroll == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_switchPager;
      MultiSwitch actAccountDetailsSwitchPager = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsSwitchPager == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_txtPhotoCount;
      AppCompatTextView actAccountDetailsTxtPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsTxtPhotoCount == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_txtPhotoDeleted;
      AppCompatTextView actAccountDetailsTxtPhotoDeleted = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsTxtPhotoDeleted == null) {
        break missingId;
      }

      id = R.id.act_accountDetails_txtProfileChangesCountBadge;
      AppCompatTextView actAccountDetailsTxtProfileChangesCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (actAccountDetailsTxtProfileChangesCountBadge == null) {
        break missingId;
      }

      // This id has a frg_profileSummary prefix but is still required in this layout. If it is
      // removed from the layout, bind throws.
      id = R.id.frg_profileSummary_imgQuestion;
      AppCompatImageView frgProfileSummaryImgQuestion = ViewBindings.findChildViewById(rootView, id);
      if (frgProfileSummaryImgQuestion == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      return new ActivityAccuoutDetailsBinding();
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // resource name for the message: for example, a missing scroll view reports the name of
    // act_accountDetails_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityAccuoutDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccuoutDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding the view by hand, makes sure bind gets the
    // new root. Inflating with attach true would return the parent instead. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_accuout_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
