/*
 * Checks that an inflated activity_settings view tree has a LinearLayout root and thirty required
 * child views, then returns a binding object. The children are a ScrollView, twelve
 * ConstraintLayout rows, one LinearLayout, six text views and ten image views, and each is cast to
 * its expected class. The checks run in ascending order of ID name and stop at the first failure,
 * so that order decides which view an error names. The inflate overloads all end in bind, so a
 * view built through them passes the same checks as one passed in directly.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the activity_settings layout. */
public final class ActivitySettingsBinding {

    /**
     * Returns only when every lookup succeeds and the root is a LinearLayout. Otherwise it throws
     * NullPointerException with the resource name for an absent ID, or ClassCastException for a
     * view of another class.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // One int holds the ID under test, so each failure branch reports the ID that was just
        // looked up.
        int viewId;
        // The first ID checked. If several views are absent, only this earliest one in the
        // sequence shows up in the exception.
        viewId = R.id.act_settings_arrow_selected_language;
        // The lookup covers only descendants of rootView. An ID present on the root alone, or only
        // in some other layout, fails this check.
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            // The message is the fixed prefix followed by the full resource name, for example the
            // package, the id type and the entry name of the arrow image.
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_imgCopy;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // lytContent must be a ScrollView. Because the cast runs before the null test, a
        // LinearLayout with this ID throws ClassCastException, not the missing-view error.
        viewId = R.id.act_settings_lytContent;
        if ((ScrollView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The twelve ConstraintLayout checks from here through lytTermsOfUse follow the same
        // pattern. Each row ID must resolve to a ConstraintLayout somewhere under rootView.
        viewId = R.id.act_settings_lytGoPremium;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytJoinUs;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytLanguage;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytManageSubscription;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // If an ID occurs more than once under rootView, only the first match the search reaches
        // is cast and checked; the later ones are never looked at.
        viewId = R.id.act_settings_lytPasscode;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytPrivacyPolicy;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytRateUs;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytRestorePurchase;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytSupport;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_lytTermsOfUse;
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // Ordinal ordering places lyt_user_id after lytTermsOfUse, because '_' sorts after
        // uppercase letters. It is the only LinearLayout among the children checked.
        viewId = R.id.act_settings_lyt_user_id;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The six AppCompatTextView checks start here. A plain TextView carrying one of these IDs
        // throws ClassCastException because the cast expects the AppCompat subclass.
        viewId = R.id.act_settings_txtGoPremium;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_txtManageSubscription;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_txtPasscode;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_txtSelectedLanguage;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.act_settings_txtUserInfo;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // Last of the text view checks; any failure up to here means no image view check has run
        // yet.
        viewId = R.id.act_settings_txtVersion;
        if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The img_ IDs lack the act_settings prefix and sort after every act_settings ID, so they
        // are checked last. The lookup is scoped to rootView, so other layouts that use the same
        // names do not affect the result.
        viewId = R.id.img_channel;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_goPremium;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_language;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_passcode;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_privacy;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_rate;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_restorePurchase;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_subscription;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        viewId = R.id.img_support;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The final child check. Once it passes, only the root cast remains before the binding is
        // returned.
        viewId = R.id.img_terms;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, viewId) == null) {
            String message = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(message));
        }
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) rootView;

        // Reached only when all thirty child checks and the root cast have passed.
        return new ActivitySettingsBinding();
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the view is inflated on its own without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // false is always passed here; root, when given, supplies layout params only, and
        // attaching is done manually below.
        View view = inflater.inflate(R.layout.activity_settings, root, false);
        if (attachToRoot) {
            // A null root with attachToRoot true fails at this call.
            root.addView(view);
        }
        // The checks run on the view that was just inflated, after it has been attached if
        // requested.
        return bind(view);
    }
}
