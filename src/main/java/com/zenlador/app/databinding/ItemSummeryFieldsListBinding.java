/*
 * Validates a key/value summary row: the root must be a ConstraintLayout, and six child views (two
 * images and four texts) must be present. Both inflate overloads inflate the row layout and then
 * call bind on the root. bind can also be used on an existing view.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class ItemSummeryFieldsListBinding {

    @NonNull
    public static ItemSummeryFieldsListBinding bind(@NonNull View rootView) {
        // The root's type is checked before any child lookup. A root that is not a
        // ConstraintLayout fails with a ClassCastException even when children are also missing.
        ConstraintLayout rootView1 = (ConstraintLayout) rootView;

        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            // Lookups run in this order, and the first missing id ends the block, leaving that id
            // in the variable for the error message.
            id = R.id.item_fieldsList_img;
            AppCompatImageView itemFieldsListImg = ViewBindings.findChildViewById(rootView, id);
            if (itemFieldsListImg == null) {
                break missingId;
            }

            id = R.id.item_fieldsList_imgInfo;
            AppCompatImageView itemFieldsListImgInfo = ViewBindings.findChildViewById(rootView, id);
            if (itemFieldsListImgInfo == null) {
                break missingId;
            }

            id = R.id.item_fieldsList_txtColon;
            AppCompatTextView itemFieldsListTxtColon = ViewBindings.findChildViewById(rootView, id);
            if (itemFieldsListTxtColon == null) {
                break missingId;
            }

            id = R.id.item_fieldsList_txtKey;
            AppCompatTextView itemFieldsListTxtKey = ViewBindings.findChildViewById(rootView, id);
            if (itemFieldsListTxtKey == null) {
                break missingId;
            }

            id = R.id.item_fieldsList_txtValue;
            AppCompatTextView itemFieldsListTxtValue = ViewBindings.findChildViewById(rootView, id);
            if (itemFieldsListTxtValue == null) {
                break missingId;
            }

            id = R.id.item_infoList_txtValueRu;
            AppCompatTextView itemInfoListTxtValueRu = ViewBindings.findChildViewById(rootView, id);
            if (itemInfoListTxtValueRu == null) {
                break missingId;
            }

            return new ItemSummeryFieldsListBinding();
        }
        // Only a break reaches here. The reported name is the one id that failed, not a list of
        // every missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemSummeryFieldsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. The view is added to the parent before bind
     * validates it.
     */
    @NonNull
    public static ItemSummeryFieldsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_summery_fields_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
