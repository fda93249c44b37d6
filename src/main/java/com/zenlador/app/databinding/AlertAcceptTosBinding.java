/*
 * Checks that an inflated alert_accept_tos view tree has a LinearLayout root and contains a
 * LottieAnimationView and three text views, then returns a binding object. The inflate overloads
 * inflate the layout, optionally add it to a parent, and run these checks. Checks stop at the
 * first failure, so the order of steps in bind decides which error is thrown.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the alert_accept_tos layout. */
public final class AlertAcceptTosBinding {

    /**
     * Throws NullPointerException naming the first absent ID, or ClassCastException for a found
     * view or a root of the wrong class.
     */
    @NonNull
    public static AlertAcceptTosBinding bind(@NonNull View rootView) {
        int viewId;
        // Checked before the root cast, so a missing animation view is reported even when the root
        // has the wrong class.
        viewId = R.id.alert_lottie;
        if ((LottieAnimationView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) rootView;
        // The root cast sits between the animation check and this one. If the root is not a
        // LinearLayout, the three text view checks never run.
        viewId = R.id.alert_txtContent;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // button and footer are generic ID names, and they count only when found under rootView.
        // Both must be AppCompatTextView, not a Button class.
        viewId = R.id.button;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.footer;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }

        return new AlertAcceptTosBinding();
    }

    @NonNull
    public static AlertAcceptTosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertAcceptTosBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching; a non-null root supplies layout params, and attachToRoot
        // with a null root fails at addView.
        View view = inflater.inflate(R.layout.alert_accept_tos, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}
