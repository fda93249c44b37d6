/*
 * Binds a tracked-account list row. Unlike the other row bindings, it keeps eighteen view
 * references as final public fields for callers to update the avatar, name, status, notification
 * count and paused state. bind resolves every required child under a CardView root, checks one
 * extra container, and passes the found views to the constructor in a fixed order. The inflate
 * overloads inflate the row layout, optionally attach it to a parent, and then delegate to bind,
 * so every path goes through the same checks.
 */
package com.zenlador.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlador.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemTrackedAccountsListBinding {

    @NonNull
    public final AppCompatImageView imgTrackingPaused;

    @NonNull
    public final CircleImageView imgAvatar;

    /**
     * Holds the view found under item_trackList_imgNotificationsIndicator. The constructor
     * receives it as imgNotificationsIndicator under a shorter parameter name.
     */
    @NonNull
    public final AppCompatImageView itemTrackListImgNotificationsIndicator;

    @NonNull
    public final AppCompatImageView imgPlatform;

    @NonNull
    public final AppCompatImageView imgStatus;

    @NonNull
    public final AppCompatImageView imgWaitingToGetOnline;

    /**
     * The root CardView of the row. bind fills both this field and cardView from the same rootView
     * object, so the two always refer to one view.
     */
    @NonNull
    public final CardView rootView;

    /**
     * Set from the same cast of the root as rootView, not from a separate child lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final RelativeLayout lytNotification;

    @NonNull
    public final LinearLayout lytOnlineStatus;

    @NonNull
    public final LinearLayout lytOptions;

    /**
     * Holds the view found under item_trackList_lytRemove, received as the constructor's lytRemove
     * parameter.
     */
    @NonNull
    public final RelativeLayout itemTrackListLytRemove;

    @NonNull
    public final LinearLayout lytTrackingPaused;

    @NonNull
    public final AppCompatTextView txtPhoneNumberUsername;

    @NonNull
    public final AppCompatTextView txtName;

    @NonNull
    public final AppCompatTextView txtNotificationCount;

    @NonNull
    public final AppCompatTextView txtStatus;

    @NonNull
    public final AppCompatTextView txtTrackingPaused;

    /**
     * Stores each argument in its field without checking it. Callers must pass views in exactly
     * this parameter order, which bind follows. Note that rootView comes first here but is stored
     * before the other fields regardless.
     */
    public ItemTrackedAccountsListBinding(@NonNull CardView rootView,
        @NonNull AppCompatImageView imgTrackingPaused, @NonNull CircleImageView imgAvatar,
        @NonNull AppCompatImageView imgNotificationsIndicator,
        @NonNull AppCompatImageView imgPlatform, @NonNull AppCompatImageView imgStatus,
        @NonNull AppCompatImageView imgWaitingToGetOnline, @NonNull CardView cardView,
        @NonNull RelativeLayout lytNotification, @NonNull LinearLayout lytOnlineStatus,
        @NonNull LinearLayout lytOptions, @NonNull RelativeLayout lytRemove,
        @NonNull LinearLayout lytTrackingPaused, @NonNull AppCompatTextView txtPhoneNumberUsername,
        @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtNotificationCount,
        @NonNull AppCompatTextView txtStatus, @NonNull AppCompatTextView txtTrackingPaused) {
        this.rootView = rootView;
        this.imgTrackingPaused = imgTrackingPaused;
        this.imgAvatar = imgAvatar;
        // Parameter and field names differ here and for lytRemove. Renaming one side without the
        // other leaves the wrong view in a field only if the positional arguments in bind shift
        // too.
        this.itemTrackListImgNotificationsIndicator = imgNotificationsIndicator;
        this.imgPlatform = imgPlatform;
        this.imgStatus = imgStatus;
        this.imgWaitingToGetOnline = imgWaitingToGetOnline;
        this.cardView = cardView;
        this.lytNotification = lytNotification;
        this.lytOnlineStatus = lytOnlineStatus;
        this.lytOptions = lytOptions;
        this.itemTrackListLytRemove = lytRemove;
        this.lytTrackingPaused = lytTrackingPaused;
        this.txtPhoneNumberUsername = txtPhoneNumberUsername;
        this.txtName = txtName;
        this.txtNotificationCount = txtNotificationCount;
        this.txtStatus = txtStatus;
        this.txtTrackingPaused = txtTrackingPaused;
    }

    @NonNull
    public static ItemTrackedAccountsListBinding bind(@NonNull View rootView) {
        // Breaking out of this block means a required child view was not found.
        int id;
        missingId: {
            // Every required id is looked up in sequence, and the first null result breaks out of
            // the block with id still holding that value. Example: if the avatar is missing, id
            // equals item_trackList_imgAvatar and none of the later views are checked.
            id = R.id.imgTrackingPaused;
            AppCompatImageView imgTrackingPaused = ViewBindings.findChildViewById(rootView, id);
            if (imgTrackingPaused == null) {
                break missingId;
            }

            id = R.id.item_trackList_imgAvatar;
            // findChildViewById returns its result typed to the assignment target. A view under
            // this id that is not a CircleImageView fails with a ClassCastException rather than a
            // null.
            CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.item_trackList_imgNotificationsIndicator;
            AppCompatImageView imgNotificationsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imgNotificationsIndicator == null) {
                break missingId;
            }

            id = R.id.item_trackList_imgPlatform;
            AppCompatImageView imgPlatform = ViewBindings.findChildViewById(rootView, id);
            if (imgPlatform == null) {
                break missingId;
            }

            id = R.id.item_trackList_imgStatus;
            AppCompatImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.item_trackList_imgWaitingToGetOnline;
            AppCompatImageView imgWaitingToGetOnline = ViewBindings.findChildViewById(rootView, id);
            if (imgWaitingToGetOnline == null) {
                break missingId;
            }

            // The root's type is checked only after the six image lookups succeed. A non-CardView
            // root with a missing image reports the missing image instead.
            CardView cardView = (CardView) rootView;

            id = R.id.item_trackList_lytNotification;
            RelativeLayout lytNotification = ViewBindings.findChildViewById(rootView, id);
            if (lytNotification == null) {
                break missingId;
            }

            id = R.id.item_trackList_lytOnlineStatus;
            LinearLayout lytOnlineStatus = ViewBindings.findChildViewById(rootView, id);
            if (lytOnlineStatus == null) {
                break missingId;
            }

            id = R.id.item_trackList_lytOptions;
            LinearLayout lytOptions = ViewBindings.findChildViewById(rootView, id);
            if (lytOptions == null) {
                break missingId;
            }

            id = R.id.item_trackList_lytRemove;
            RelativeLayout lytRemove = ViewBindings.findChildViewById(rootView, id);
            if (lytRemove == null) {
                break missingId;
            }

            id = R.id.item_trackList_lytTrackingPaused;
            LinearLayout lytTrackingPaused = ViewBindings.findChildViewById(rootView, id);
            if (lytTrackingPaused == null) {
                break missingId;
            }

            id = R.id.item_trackList_phoneNumber_username;
            AppCompatTextView txtPhoneNumberUsername = ViewBindings.findChildViewById(rootView, id);
            if (txtPhoneNumberUsername == null) {
                break missingId;
            }

            id = R.id.item_trackList_txtName;
            AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.item_trackList_txtNotificationCount;
            AppCompatTextView txtNotificationCount = ViewBindings.findChildViewById(rootView, id);
            if (txtNotificationCount == null) {
                break missingId;
            }

            id = R.id.item_trackList_txtStatus;
            AppCompatTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.item_trackList_txtTrackingPaused;
            AppCompatTextView txtTrackingPaused = ViewBindings.findChildViewById(rootView, id);
            if (txtTrackingPaused == null) {
                break missingId;
            }

            // This container must exist for bind to succeed, but it is not passed to the
            // constructor and has no field.
            id = R.id.item_trackList_user_container;
            ConstraintLayout itemTrackListUserContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemTrackListUserContainer == null) {
                break missingId;
            }

            // The root is cast to CardView again here for the rootView parameter, and the earlier
            // cast supplies cardView. The remaining arguments follow the constructor's parameter
            // order exactly.
            return new ItemTrackedAccountsListBinding((CardView) rootView, imgTrackingPaused,
                imgAvatar, imgNotificationsIndicator, imgPlatform, imgStatus, imgWaitingToGetOnline,
                cardView, lytNotification, lytOnlineStatus, lytOptions, lytRemove,
                lytTrackingPaused, txtPhoneNumberUsername, txtName, txtNotificationCount, txtStatus,
                txtTrackingPaused);
        }
        // getResourceName gives the full resource name of the id that failed, which becomes part
        // of the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemTrackedAccountsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row gets no parent-derived layout parameters until
        // something adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTrackedAccountsListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can shape layout parameters; attach is always false
        // here, and attachment is done on request below.
        View root = inflater.inflate(R.layout.item_tracked_accounts_list, parent, false);
        // A true attachToParent with a null parent throws at addView. Because attachment precedes
        // bind, a failing bind still leaves the row attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
