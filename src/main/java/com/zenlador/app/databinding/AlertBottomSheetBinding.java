/*
 * Checks that an inflated alert_bottom_sheet view tree has a LinearLayout root and contains eight
 * required child views, then returns a binding object. The children are three image views, a
 * LottieAnimationView, two LinearLayout containers and two text views. bind runs the lookups in
 * order, with the root cast placed between the animation check and the container checks, and stops
 * at the first failure. The inflate overloads inflate the layout and then run bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the alert_bottom_sheet layout. */
public final class AlertBottomSheetBinding {

    /**
     * Returns only when every child is present with its expected class and the root is a
     * LinearLayout. Otherwise it throws NullPointerException or ClassCastException.
     */
    @NonNull
    public static AlertBottomSheetBinding bind(@NonNull View rootView) {
        int viewId;
        // The three image checks come first. An absent image view is reported before any problem
        // with the root type.
        viewId = R.id.alert_imgClose;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.alert_imgIcon;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.alert_imgImage;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The animation view must be a LottieAnimationView; a plain ImageView with this ID throws
        // ClassCastException.
        viewId = R.id.alert_lottie;
        if ((LottieAnimationView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) rootView;
        // This check is reached only after the root cast has passed, so from here on the root is
        // known to be a LinearLayout.
        viewId = R.id.alert_lytButtons;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The custom-content container must also be a LinearLayout; another ViewGroup subclass
        // with this ID fails the cast.
        viewId = R.id.alert_lytCustomContent;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.alert_txtContent;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The final check. If both text views are absent, only alert_txtContent is reported
        // because it is checked first.
        viewId = R.id.alert_txtTitle;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }

        return new AlertBottomSheetBinding();
    }

    @NonNull
    public static AlertBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertBottomSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // false is always passed to the inflater; the optional attach happens afterwards, and it
        // needs a non-null root.
        View view = inflater.inflate(R.layout.alert_bottom_sheet, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // Checks run after any attach, so the view may already be in root when an exception is
        // thrown.
        return bind(view);
    }
}
