/*
 * Checks that an inflated activity_manage_subscriptions view tree has a LinearLayout root and ten
 * required child views, each of its expected widget class, then returns a binding object. Both
 * inflate overloads inflate the layout and pass the result to bind, so every path runs the same
 * checks. The checks run one after another and stop at the first failure, so an error names only
 * the first absent view.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the activity_manage_subscriptions layout. */
public final class ActivityManageSubscriptionsBinding {

    /**
     * Throws NullPointerException naming the resource when a required ID is not found below
     * rootView. Throws ClassCastException when a found view, or the root, has another class.
     * Casting null succeeds, so only a view that is present but of the wrong type fails a cast.
     */
    @NonNull
    public static ActivityManageSubscriptionsBinding bind(@NonNull View rootView) {
        // viewId is reused for every check so the shared failure branch can report whichever ID
        // was being tested.
        int viewId;
        viewId = R.id.act_manageSubscriptions_lytCurrentPlan;
        // ViewBindings.findChildViewById searches the children of rootView, so an ID placed on
        // rootView itself does not count as found.
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            // getResourceName turns the integer ID into its package:type/entry name, so the
            // message shows a readable name instead of a raw number.
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_lytCurrentPlanParent;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_lytMoreCapacity;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_lytOtherOptions;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // Both RecyclerView checks come after the four LinearLayout checks. A view with this ID
        // that is not a RecyclerView fails with ClassCastException instead of the missing-view
        // message.
        viewId = R.id.act_manageSubscriptions_rclMoreCapacity;
        if ((RecyclerView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_rclOtherOptions;
        if ((RecyclerView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_txtCurrentPlan;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_txtCurrentPlanSubtitle;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_txtManageSubscription;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_manageSubscriptions_txtValidUntil;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) rootView;

        // Reached only after all ten child checks and the root cast have passed.
        return new ActivityManageSubscriptionsBinding();
    }

    @NonNull
    public static ActivityManageSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflater is always told false; a non-null root only supplies layout params here, and
        // attaching is done separately below.
        View view = inflater.inflate(R.layout.activity_manage_subscriptions, root, false);
        if (attachToRoot) {
            // root must be non-null whenever attachToRoot is true, because this call needs it.
            root.addView(view);
        }
        // bind runs after the attach, so if a check fails the exception is thrown with the view
        // already added to root.
        return bind(view);
    }
}
