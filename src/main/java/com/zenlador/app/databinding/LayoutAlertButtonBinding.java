/*
 * Validates an alert button layout, which must have a LinearLayout root containing an image and a
 * text view. The inflate overloads inflate the layout, optionally attach it, and then delegate to
 * bind. bind checks the root type first and then the two children in order.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutAlertButtonBinding {

    /**
     * This bind fails on the root's type before looking at any child. A non-LinearLayout root
     * throws a ClassCastException even if a child is also missing.
     */
    @NonNull
    public static LayoutAlertButtonBinding bind(@NonNull View rootView) {
        LinearLayout rootView1 = (LinearLayout) rootView;

        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            // The image is checked before the text. If both are missing, the message names
            // alert_button_img.
            id = R.id.alert_button_img;
            AppCompatImageView alertButtonImg = ViewBindings.findChildViewById(rootView, id);
            if (alertButtonImg == null) {
                break missingId;
            }

            id = R.id.alert_button_txt;
            AppCompatTextView alertButtonTxt = ViewBindings.findChildViewById(rootView, id);
            if (alertButtonTxt == null) {
                break missingId;
            }

            return new LayoutAlertButtonBinding();
        }
        // Reached only through a break from the block. The message carries the resource name of
        // the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutAlertButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent for addView. The root is attached before bind
     * runs, so a failing bind leaves it in the parent.
     */
    @NonNull
    public static LayoutAlertButtonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_alert_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
