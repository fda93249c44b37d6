/*
 * Checks that an inflated calendar_month_layout view tree contains an AppCompatTextView with the
 * required ID and has a LinearLayout root, then returns a binding object. The inflate overloads
 * inflate the layout and run the same check.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the calendar_month_layout layout. */
public final class CalendarMonthLayoutBinding {

    @NonNull
    public static CalendarMonthLayoutBinding bind(@NonNull View rootView) {
        int viewId;
        // The only child check. It runs before the root cast, so an absent view is reported before
        // a wrong root class.
        viewId = R.id.txtMonth;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) rootView;

        return new CalendarMonthLayoutBinding();
    }

    @NonNull
    public static CalendarMonthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarMonthLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflater is always told false; addView below performs any attach, and it needs a
        // non-null root.
        View view = inflater.inflate(R.layout.calendar_month_layout, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}
