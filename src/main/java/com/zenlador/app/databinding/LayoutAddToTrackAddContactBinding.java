/*
 * Checks that an add-contact section has a LinearLayout root and three required children: two text
 * views and one ConstraintLayout. Both inflate overloads end in bind, which looks the ids up in
 * order and throws a NullPointerException naming the first one it cannot find. The returned
 * binding holds no view references.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutAddToTrackAddContactBinding {

    @NonNull
    public static LayoutAddToTrackAddContactBinding bind(@NonNull View rootView) {
        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            // Each lookup assigns id before searching, so whichever lookup fails leaves its own id
            // for the error message. Example: if only the error text is missing, the message names
            // frg_addByMethod_txtError.
            id = R.id.act_home_txtAddToTrackList;
            AppCompatTextView actHomeTxtAddToTrackList = ViewBindings.findChildViewById(rootView, id);
            if (actHomeTxtAddToTrackList == null) {
                break missingId;
            }

            id = R.id.frg_addByMethod_txtError;
            AppCompatTextView frgAddByMethodTxtError = ViewBindings.findChildViewById(rootView, id);
            if (frgAddByMethodTxtError == null) {
                break missingId;
            }

            id = R.id.frg_addByMethod_txtNext;
            // The view under this id must be a ConstraintLayout. A view of another class fails
            // with a ClassCastException when assigned here.
            ConstraintLayout frgAddByMethodTxtNext = ViewBindings.findChildViewById(rootView, id);
            if (frgAddByMethodTxtNext == null) {
                break missingId;
            }

            // The root's type is checked last, so any missing child is reported before a wrongly
            // typed root.
            LinearLayout rootView1 = (LinearLayout) rootView;

            return new LayoutAddToTrackAddContactBinding();
        }
        // getResourceName converts the id that failed into its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutAddToTrackAddContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null. The root is added before bind validates
     * it.
     */
    @NonNull
    public static LayoutAddToTrackAddContactBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_add_to_track_add_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
