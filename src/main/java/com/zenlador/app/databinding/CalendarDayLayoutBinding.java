/*
 * Checks that an inflated calendar_day_layout view tree has a ConstraintLayout root and contains a
 * Guideline, two ImageViews, a LinearLayout and a text view, then returns a binding object. The
 * checks run in order and stop at the first failure, and the root cast falls after the two image
 * checks. The inflate overloads inflate the layout, optionally add it to a parent, and then call
 * bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the calendar_day_layout layout. */
public final class CalendarDayLayoutBinding {

    /**
     * Throws NullPointerException naming the first absent child, or ClassCastException when a
     * child or the root has another class.
     */
    @NonNull
    public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
        int viewId;
        // The Guideline is found like any other view, so it must carry this ID and sit under
        // rootView to pass.
        viewId = R.id.guideline_center;
        if ((Guideline) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The two half-background checks expect the platform ImageView, so any ImageView subclass
        // also passes the cast.
        viewId = R.id.imgLeftHalfBg;
        if ((ImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.imgRightHalfBg;
        if ((ImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a ConstraintLayout
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // Reached only after the root is confirmed to be a ConstraintLayout; lytParent itself must
        // be a LinearLayout.
        viewId = R.id.lytParent;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The final check. A date view that is a plain TextView, not an AppCompatTextView, throws
        // ClassCastException here.
        viewId = R.id.txtDate;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }

        return new CalendarDayLayoutBinding();
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching; root only supplies layout params, and it must be non-null
        // when attachToRoot is true.
        View view = inflater.inflate(R.layout.calendar_day_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}
