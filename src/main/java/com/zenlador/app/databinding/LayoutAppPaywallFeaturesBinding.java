/*
 * Validates the paywall feature list: a LinearLayout root holding six required feature layouts,
 * each checked by id. Both inflate overloads inflate the feature layout and funnel into bind,
 * which stops at the first missing id and throws a NullPointerException naming it. The returned
 * binding object has no fields, so success only means the structure matched.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutAppPaywallFeaturesBinding {

    /**
     * The six ids are checked in a fixed order. Because id is reassigned before each lookup, the
     * error always names the first absent feature. Example: if charts and realtime are both
     * missing, only lyt_charts is reported.
     */
    @NonNull
    public static LayoutAppPaywallFeaturesBinding bind(@NonNull View rootView) {
        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            id = R.id.lyt_archiveProfilePhotos;
            // A view that exists under this id but is not a LinearLayout fails with a
            // ClassCastException at this assignment, not with the missing-view error.
            LinearLayout lytArchiveProfilePhotos = ViewBindings.findChildViewById(rootView, id);
            if (lytArchiveProfilePhotos == null) {
                break missingId;
            }

            id = R.id.lyt_charts;
            LinearLayout lytCharts = ViewBindings.findChildViewById(rootView, id);
            if (lytCharts == null) {
                break missingId;
            }

            id = R.id.lyt_instant_notif;
            LinearLayout lytInstantNotif = ViewBindings.findChildViewById(rootView, id);
            if (lytInstantNotif == null) {
                break missingId;
            }

            id = R.id.lyt_passcodeLock;
            LinearLayout lytPasscodeLock = ViewBindings.findChildViewById(rootView, id);
            if (lytPasscodeLock == null) {
                break missingId;
            }

            id = R.id.lyt_realtime;
            LinearLayout lytRealtime = ViewBindings.findChildViewById(rootView, id);
            if (lytRealtime == null) {
                break missingId;
            }

            id = R.id.lyt_usernameChanges;
            LinearLayout lytUsernameChanges = ViewBindings.findChildViewById(rootView, id);
            if (lytUsernameChanges == null) {
                break missingId;
            }

            // The root is type-checked only after all six children are found, so missing features
            // are reported ahead of a wrongly typed root.
            LinearLayout rootView1 = (LinearLayout) rootView;

            return new LayoutAppPaywallFeaturesBinding();
        }
        // getResourceName maps the integer id that failed to its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutAppPaywallFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. Attaching happens afterwards
     * by addView, which requires a non-null parent when attachToParent is true.
     */
    @NonNull
    public static LayoutAppPaywallFeaturesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_app_paywall_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
