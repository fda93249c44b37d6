/*
 * Checks that an inflated subscription row contains eight required child views and that its root
 * is a ConstraintLayout. The inflate overloads inflate the row layout, optionally add it to a
 * parent, and then pass the root to bind. bind walks the ids in a fixed order and stops at the
 * first missing one. The resulting binding object carries no view references.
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

public final class ItemSubscriptionsListBinding {

    /**
     * Each failed lookup breaks out with id still set to the id that failed, so the message
     * reports the first missing view in listed order. Example: if both txtPrice and txtSave are
     * missing, only txtPrice is reported.
     */
    @NonNull
    public static ItemSubscriptionsListBinding bind(@NonNull View rootView) {
        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            id = R.id.item_subscriptionsList_lytMain;
            LinearLayout itemSubscriptionsListLytMain = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListLytMain == null) {
                break missingId;
            }

            id = R.id.item_subscriptionsList_lytSave;
            LinearLayout itemSubscriptionsListLytSave = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListLytSave == null) {
                break missingId;
            }

            id = R.id.item_subscriptionsList_txtDuration;
            AppCompatTextView itemSubscriptionsListTxtDuration = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListTxtDuration == null) {
                break missingId;
            }

            id = R.id.item_subscriptionsList_txtPrice;
            AppCompatTextView itemSubscriptionsListTxtPrice = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListTxtPrice == null) {
                break missingId;
            }

            id = R.id.item_subscriptionsList_txtPricePerUnit;
            AppCompatTextView itemSubscriptionsListTxtPricePerUnit = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListTxtPricePerUnit == null) {
                break missingId;
            }

            id = R.id.item_subscriptionsList_txtProfileCount;
            AppCompatTextView itemSubscriptionsListTxtProfileCount = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListTxtProfileCount == null) {
                break missingId;
            }

            id = R.id.item_subscriptionsList_txtProfileUnit;
            AppCompatTextView itemSubscriptionsListTxtProfileUnit = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListTxtProfileUnit == null) {
                break missingId;
            }

            id = R.id.item_subscriptionsList_txtSave;
            AppCompatTextView itemSubscriptionsListTxtSave = ViewBindings.findChildViewById(rootView, id);
            if (itemSubscriptionsListTxtSave == null) {
                break missingId;
            }

            // This type check comes after all eight lookups. A wrongly typed root therefore throws
            // a ClassCastException only when every child is present; otherwise the missing-view
            // error wins.
            ConstraintLayout rootView1 = (ConstraintLayout) rootView;

            return new ItemSubscriptionsListBinding();
        }
        // getResourceName converts the integer id into a readable resource name, so the
        // NullPointerException message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemSubscriptionsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so any layout parameters must be applied by
        // whatever later adds the row to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubscriptionsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while forcing attach to false lets it shape the root's layout
        // parameters without adding the root. Adding happens on the next lines, and only on
        // request.
        View root = inflater.inflate(R.layout.item_subscriptions_list, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
