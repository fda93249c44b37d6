/*
 * Checks that an inflated alert_dialog view tree has a LinearLayout root and contains eleven
 * required child views, then returns a binding object. These include an edit text with its
 * container, four image views, a LottieAnimationView, two LinearLayout containers and two text
 * views. The checks run in ID-name order with the root cast after the animation check, and the
 * first failure ends bind. Both inflate overloads go through bind, so they apply the same
 * requirements.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the alert_dialog layout. */
public final class AlertDialogBinding {

    /**
     * Throws NullPointerException with the resource name of the first absent child, or
     * ClassCastException when a child or the root has an unexpected class.
     */
    @NonNull
    public static AlertDialogBinding bind(@NonNull View rootView) {
        int viewId;
        // The edit text must be an AppCompatEditText; a plain EditText with this ID fails the cast
        // instead of reaching the message branch.
        viewId = R.id.alert_editText;
        if ((AppCompatEditText) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The edit text container must be a LinearLayout. The lookup does not check that the edit
        // text sits inside it, only that both exist under rootView.
        viewId = R.id.alert_editText_container;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The close, icon and image views use the same IDs as the bottom-sheet layout. Each lookup
        // only sees this rootView, so there is no clash.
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
        // This is the last check before the root cast. A wrong root class is not noticed until all
        // six earlier children have been found.
        viewId = R.id.alert_lottie;
        if ((LottieAnimationView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) rootView;
        // Runs only after the root is confirmed to be a LinearLayout.
        viewId = R.id.alert_lytButtons;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.alert_lytCustomContent;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // alert_textClean_image sorts here because uppercase 'C' comes before lowercase letters in
        // ordinal order. It must be an AppCompatImageView.
        viewId = R.id.alert_textClean_image;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.alert_txtContent;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // If this final check passes, every one of the eleven children is present with the right
        // class.
        viewId = R.id.alert_txtTitle;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }

        return new AlertDialogBinding();
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The root argument only provides layout params; attaching is done below, so attachToRoot
        // with a null root fails there.
        View view = inflater.inflate(R.layout.alert_dialog, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}
