/*
 * Checks that an inflated activity_term view tree has a ConstraintLayout root and contains a
 * FragmentContainerView with the required ID, then returns a binding object. The inflate overloads
 * inflate the layout and pass it through the same check.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the activity_term layout. */
public final class ActivityTermBinding {

    /**
     * The root cast runs before the child lookup, so a root of the wrong class throws
     * ClassCastException even if the child is also absent.
     */
    @NonNull
    public static ActivityTermBinding bind(@NonNull View rootView) {
        // The root view must be a ConstraintLayout
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int viewId;
        viewId = R.id.frg_base_review;
        // A view with this ID that is not a FragmentContainerView fails the cast, so only a
        // missing view reaches the message branch.
        if ((FragmentContainerView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }

        return new ActivityTermBinding();
    }

    @NonNull
    public static ActivityTermBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTermBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching; root, when non-null, only provides layout params, and must
        // be non-null if attachToRoot is true.
        View view = inflater.inflate(R.layout.activity_term, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}
