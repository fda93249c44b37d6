/*
 * Checks that the subscription-details-unavailable layout, rooted in a NestedScrollView, contains
 * a Lottie animation view, a new-events container and six text views, and returns a binding
 * object. The two inflate overloads build the tree from layout_subscription_details_unavailable
 * and then run the same bind checks, so callers of either see the same failures.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutSubscriptionDetailsUnavailableBinding {

  @NonNull
  public static LayoutSubscriptionDetailsUnavailableBinding bind(@NonNull View view) {
    int id;
    // Eight lookups run in order and each overwrites id first, so when the block is left by break,
    // id names the first view in this sequence that was not found.
    missingId: {
      id = R.id.alert_lottie;
      // The animation view comes from the Lottie library; a view with this id but of another class
      // makes the cast throw ClassCastException instead of reaching the missing-view path.
      LottieAnimationView alertLottie = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (alertLottie == null) {
        break missingId;
      }

      id = R.id.layout_subscriptionNeeded_lytNewEvents;
      LinearLayout layoutSubscriptionNeededLytNewEvents = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (layoutSubscriptionNeededLytNewEvents == null) {
        break missingId;
      }

      id = R.id.layout_subscriptionNeeded_txtAction;
      AppCompatTextView layoutSubscriptionNeededTxtAction = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutSubscriptionNeededTxtAction == null) {
        break missingId;
      }

      id = R.id.layout_subscriptionNeeded_txtDetails;
      AppCompatTextView layoutSubscriptionNeededTxtDetails = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutSubscriptionNeededTxtDetails == null) {
        break missingId;
      }

      id = R.id.layout_subscriptionNeeded_txtFreeCapacity;
      AppCompatTextView layoutSubscriptionNeededTxtFreeCapacity = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutSubscriptionNeededTxtFreeCapacity == null) {
        break missingId;
      }

      id = R.id.layout_subscriptionNeeded_txtMessage;
      AppCompatTextView layoutSubscriptionNeededTxtMessage = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutSubscriptionNeededTxtMessage == null) {
        break missingId;
      }

      id = R.id.layout_subscriptionNeeded_txtMoreDetails;
      AppCompatTextView layoutSubscriptionNeededTxtMoreDetails = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutSubscriptionNeededTxtMoreDetails == null) {
        break missingId;
      }

      id = R.id.layout_subscriptionNeeded_txtNewEvents;
      AppCompatTextView layoutSubscriptionNeededTxtNewEvents = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (layoutSubscriptionNeededTxtNewEvents == null) {
        break missingId;
      }

      // The cast runs only once all eight children are found; a root that is not a
      // NestedScrollView then throws ClassCastException.
      NestedScrollView rootView = (NestedScrollView) view;

      return new LayoutSubscriptionDetailsUnavailableBinding();
    }
    String resourceName = view.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the view's Resources do not know the id.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static LayoutSubscriptionDetailsUnavailableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionDetailsUnavailableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_subscription_details_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
