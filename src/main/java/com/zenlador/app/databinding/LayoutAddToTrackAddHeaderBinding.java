/*
 * Validates a header section that must have a LinearLayout root with a back layout and a back
 * image inside it. Both inflate overloads inflate the header layout, optionally attach it, and
 * then call bind, so all paths go through the same two-id check. Failure takes the form of a
 * NullPointerException naming the missing id.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutAddToTrackAddHeaderBinding {

    /**
     * The back layout is looked up first and the image second. If both are missing, only
     * frg_addToTrack_lytBack appears in the error.
     */
    @NonNull
    public static LayoutAddToTrackAddHeaderBinding bind(@NonNull View rootView) {
        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            id = R.id.frg_addToTrack_lytBack;
            LinearLayout frgAddToTrackLytBack = ViewBindings.findChildViewById(rootView, id);
            if (frgAddToTrackLytBack == null) {
                break missingId;
            }

            id = R.id.frg_dialogFragment_imgBack;
            AppCompatImageView frgDialogFragmentImgBack = ViewBindings.findChildViewById(rootView, id);
            if (frgDialogFragmentImgBack == null) {
                break missingId;
            }

            // The root's type is checked only after both children are found, so a missing child
            // always takes precedence over a wrong root type.
            LinearLayout rootView1 = (LinearLayout) rootView;

            return new LayoutAddToTrackAddHeaderBinding();
        }
        // id still holds the value from the failed lookup, which getResourceName turns into a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutAddToTrackAddHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent helps build layout parameters, but attaching is done by an explicit addView and
     * only when attachToParent is true. That case requires a non-null parent.
     */
    @NonNull
    public static LayoutAddToTrackAddHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_add_to_track_add_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
