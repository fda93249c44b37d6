/*
 * Checks that an inflated multi-contact-picker layout contains every view it needs and wraps it in
 * a binding object. The inflate overloads build the view tree from the layout resource and hand
 * the root to bind. bind walks ten child IDs in a fixed order and fails on the first one that is
 * absent. The binding holds no references, so callers gain the check but not access to the views.
 */
package com.syderix.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMultiContactPickerBinding {

    @NonNull
    public static ActivityMultiContactPickerBinding bind(@NonNull View rootView) {
        // i always holds the ID under test, so the exception below names the first missing view;
        // e.g. if borderView and controlPanel exist but progressBar does not, i is
        // R.id.progressBar when the chain falls through.
        int i = R.id.borderView;
        if (ViewBindings.findChildViewById(rootView, i) != null) {
            i = R.id.controlPanel;
            if (((LinearLayout) ViewBindings.findChildViewById(rootView, i)) != null) {
                i = R.id.progressBar;
                if (((ProgressBar) ViewBindings.findChildViewById(rootView, i)) != null) {
                    i = R.id.recyclerView;
                    if (((FastScrollRecyclerView) ViewBindings.findChildViewById(rootView, i)) != null) {
                        i = R.id.search_view;
                        if (((MaterialSearchView) ViewBindings.findChildViewById(rootView, i)) != null) {
                            i = R.id.toolbar;
                            if (((Toolbar) ViewBindings.findChildViewById(rootView, i)) != null) {
                                i = R.id.toolbar_container;
                                if (((FrameLayout) ViewBindings.findChildViewById(rootView, i)) != null) {
                                    i = R.id.tvNoContacts;
                                    if (((TextView) ViewBindings.findChildViewById(rootView, i)) != null) {
                                        i = R.id.tvSelect;
                                        if (((TextView) ViewBindings.findChildViewById(rootView, i)) != null) {
                                            i = R.id.tvSelectAll;
                                            if (((TextView) ViewBindings.findChildViewById(rootView, i)) != null) {
                                                // Throws ClassCastException if the root is not a
                                                // LinearLayout, even when every child was found.
                                                LinearLayout rootLayout = (LinearLayout) rootView;
                                                return new ActivityMultiContactPickerBinding();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(i));
    }

    @NonNull
    public static ActivityMultiContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout parameters from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMultiContactPickerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false, so attaching happens only through addView below; a
        // non-null parent still supplies layout parameters for the root.
        View inflatedRoot = inflater.inflate(R.layout.activity_multi_contact_picker, parent,
                false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(inflatedRoot);
        }
        return bind(inflatedRoot);
    }
}
