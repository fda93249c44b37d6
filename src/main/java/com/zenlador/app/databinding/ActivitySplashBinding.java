/*
 * Checks that an inflated activity_splash view tree contains one required AppCompatImageView and
 * has a ConstraintLayout root, then returns a binding object. The inflate overloads inflate the
 * layout, optionally add it to a parent, and then run the same check through bind.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the activity_splash layout. */
public final class ActivitySplashBinding {

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int viewId;
        // The only child check. If the ID is absent, NullPointerException names it; if the view is
        // another class, ClassCastException is thrown.
        viewId = R.id.act_splash_imgTelegram;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a ConstraintLayout
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        return new ActivitySplashBinding();
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflater is always told false, so root, when given, only supplies layout params and
        // attachToRoot is handled by the addView call below.
        View view = inflater.inflate(R.layout.activity_splash, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}
