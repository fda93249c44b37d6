/*
 * Checks that a day-grouped status-update row contains all nine required child views, and fails
 * fast if any is missing. Both inflate overloads lead to the three-argument version, which
 * inflates the row layout and passes its root to bind. bind can also be called on a view inflated
 * elsewhere. Besides the child lookups, bind requires the root itself to be a CardView. The
 * returned binding has no fields, so it only confirms the row's structure.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemStatusUpdatesListGroupByDayBinding {

    /**
     * Looks up each required id under the root in a fixed order. The first lookup that returns
     * null leaves the labeled block. Because id still holds that value, the exception names
     * exactly the missing view. Example: if txtDate is absent, id equals
     * item_statusChanges_grouped_txtDate at the break, and the four later ids are never checked.
     */
    @NonNull
    public static ItemStatusUpdatesListGroupByDayBinding bind(@NonNull View rootView) {
        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            id = R.id.item_statusChanges_grouped_imgDuration;
            AppCompatImageView itemStatusChangesGroupedImgDuration = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesGroupedImgDuration == null) {
                break missingId;
            }

            id = R.id.item_statusChanges_grouped_lytLogins;
            LinearLayout itemStatusChangesGroupedLytLogins = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesGroupedLytLogins == null) {
                break missingId;
            }

            // The type check runs only after the duration image and the logins layout are found.
            // If the root has the wrong type and one of those two children is also missing, the
            // error names the missing view rather than raising a ClassCastException.
            CardView rootView1 = (CardView) rootView;

            id = R.id.item_statusChanges_grouped_lytOnlineTime;
            LinearLayout itemStatusChangesGroupedLytOnlineTime = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesGroupedLytOnlineTime == null) {
                break missingId;
            }

            id = R.id.item_statusChanges_grouped_txtDate;
            AppCompatTextView itemStatusChangesGroupedTxtDate = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesGroupedTxtDate == null) {
                break missingId;
            }

            id = R.id.item_statusChanges_grouped_txtDuration;
            AppCompatTextView itemStatusChangesGroupedTxtDuration = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesGroupedTxtDuration == null) {
                break missingId;
            }

            id = R.id.item_statusChanges_grouped_txtLogin;
            AppCompatTextView itemStatusChangesGroupedTxtLogin = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesGroupedTxtLogin == null) {
                break missingId;
            }

            id = R.id.item_statusChanges_grouped_txtLoginCount;
            AppCompatTextView itemStatusChangesGroupedTxtLoginCount = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesGroupedTxtLoginCount == null) {
                break missingId;
            }

            id = R.id.item_statusChanges_lytDuration;
            LinearLayout itemStatusChangesLytDuration = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesLytDuration == null) {
                break missingId;
            }

            id = R.id.item_statusChanges_lytTimes;
            ConstraintLayout itemStatusChangesLytTimes = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusChangesLytTimes == null) {
                break missingId;
            }

            return new ItemStatusUpdatesListGroupByDayBinding();
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemStatusUpdatesListGroupByDayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the inflated root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false. The parent can then supply layout
     * parameters without the inflater adding the root; the root is added afterwards with addView.
     * A true attachToParent needs a non-null parent, because addView is called on it.
     */
    @NonNull
    public static ItemStatusUpdatesListGroupByDayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_status_updates_list_group_by_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child throws only after the root has
        // already been added to the parent.
        return bind(root);
    }
}
